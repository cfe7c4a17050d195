/*
 * Holds the shared game state in static fields: the list of active Game objects, the map-selection
 * inventory and the lazily built list of bridge materials. A run starts when the constructor
 * registers a Game and equips the player, after which HandleMaps attaches the arena location.
 * playerFallDown restarts a run by clearing placed blocks and teleporting back, and playerFinish
 * records stats and leaves. playerLeaveGame removes the Game, frees the arena and rebuilds the
 * scoreboard. Lookups scan the active list for the player.
 */
package eu.galranix.minecraft.fastbridge.mainclasses;

import eu.galranix.minecraft.fastbridge.configuration.MapConfig;
import eu.galranix.minecraft.fastbridge.configuration.Messages;
import eu.galranix.minecraft.fastbridge.showInformation.ScoreboardManagerFB;
import eu.galranix.minecraft.fastbridge.stats.PlayerStatsObjekt;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * This class handle the whole Game
 */
public class FastBridge implements Messages {

	/**
	 * Running games shared by all players, scanned linearly by every lookup below.
	 */
	private static ArrayList<Game> games = new ArrayList<>();
	private static ArrayList<Material> blockMaterial;
	public static Inventory myInventory = Bukkit.createInventory(null, 9, "Fastbridge");

	public FastBridge() {
	}

	public FastBridge(Player p, Material mat, int mapID) {
		if (games == null) {
			games = new ArrayList<>();
		}
		// Slot 0 gets a stack of the chosen block, and slot 8 gets the barrier that the interact
		// handler treats as leave.
		games.add(new Game(p, mat, mapID));

		p.getInventory().clear();
		Inventory inv = p.getInventory();
		inv.setItem(0, new ItemStack(mat, 64));
		inv.setItem(8, new ItemStack(Material.BARRIER));
		// Assumes the join handler already created this player's scoreboard entry.
		ScoreboardManagerFB sm = ScoreboardManagerFB.getListBoard().get(p.getUniqueId());
		sm.startScheduler(p);
	}

	public static void createInv() {
		try {
			// Slots 0 to 7 mirror config entries Map0 to Map7, and any failure, such as a missing
			// entry, stops the filling of the remaining slots.
			for (int i = 0; i < 8; i++) {
				ItemStack is = MapConfig.getFileConfiguration().getItemStack("Map" + i + ".ItemStack");
				ItemMeta meta = is.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
						MapConfig.getFileConfiguration().getString("Map" + i + ".Name")));
				is.setItemMeta(meta);

				myInventory.setItem(i, is);
			}
		} catch (Exception e) {
		}

	}

	public static void playerFallDown(Player p) {
		for (Game g : getAktiveGames()) {
			if (g.getPlayer().equals(p)) {
				// Clearing the placed blocks resets the bridge before the player is sent back to
				// the arena start, and both the game and scoreboard times restart.
				for (Block bl : g.getBlocks()) {
					bl.setType(Material.AIR);
				}
				p.teleport(g.getMapLocation());
				g.resetTime();
				ScoreboardManagerFB.getListBoard().get(p.getUniqueId()).resetTime();
				break;
			}
		}
	}

	public static void playerFinish(Player p) {
		for (Game g : getAktiveGames()) {
			if (g.getPlayer().equals(p)) {
				ScoreboardManagerFB sm = ScoreboardManagerFB.getListBoard().get(p.getUniqueId());
				// Stats get the scoreboard time and the number of blocks placed in this run.
				int time = sm.getTime();

				new PlayerStatsObjekt(p, g.getMapID(), time, g.getBlocks().size());
				p.sendMessage(Main.prefix + gameFinished);
				p.performCommand("fastbridge leave");
			}
		}
	}

	public static boolean isPlayerInGame(Player p) {
		if (getAktiveGames() != null) {
			for (Game g : getAktiveGames()) {
				// Matches by UUID, while the other lookups compare Player objects with equals.
				if (g.getPlayer().getUniqueId().equals(p.getUniqueId())) {
					return true;
				}
			}
		}
		return false;
	}

	public static ArrayList<Game> getAktiveGames() {
		return games;
	}

	public static ArrayList<Material> getMaterial() {
		// Null until setBlockOfGame has run at least once.
		return blockMaterial;
	}

	public static void setBlockOfGame(Player p, int mapID) {

		// Built once on first use. The tenth entry, BARRIER, is never offered as a choice and only
		// fills locked slots.
		if (blockMaterial == null) {
			blockMaterial = new ArrayList<>();
			blockMaterial.add(Material.SANDSTONE);
			blockMaterial.add(Material.GOLD_BLOCK);
			blockMaterial.add(Material.DIRT);
			blockMaterial.add(Material.DIAMOND_BLOCK);
			blockMaterial.add(Material.SANDSTONE_STAIRS);
			blockMaterial.add(Material.STONE);
			blockMaterial.add(Material.HAY_BLOCK);
			blockMaterial.add(Material.REDSTONE_BLOCK);
			blockMaterial.add(Material.EMERALD_BLOCK);
			blockMaterial.add(Material.BARRIER);
		}

		ArrayList<String> pexBlocks = new ArrayList<>();
		pexBlocks.add(pexBlock0);
		pexBlocks.add(pexBlock1);
		pexBlocks.add(pexBlock2);
		pexBlocks.add(pexBlock3);
		pexBlocks.add(pexBlock4);
		pexBlocks.add(pexBlock5);
		pexBlocks.add(pexBlock6);
		pexBlocks.add(pexBlock7);
		pexBlocks.add(pexBlock8);

		// The map ID goes in the title after '#' so the click handler can recover it, and slot i
		// shows material i only if the player holds permission i.
		Inventory inv = Bukkit.createInventory(null, 9, inventoryTitleBlock + "#" + mapID);
		for (int i = 0; i < 9; i++) {
			if (p.hasPermission(pexBlocks.get(i).toString())) {
				inv.setItem(i, new ItemStack(blockMaterial.get(i), 1));
			} else {
				ItemStack is = new ItemStack(blockMaterial.get(blockMaterial.size() - 1), 1);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(youDontHaveTheBlock);
				is.setItemMeta(im);
				inv.setItem(i, is);
			}
		}
		p.openInventory(inv);
	}

	public static void playerLeaveGame(Player p) {
		if (Main.lobbyLocation != null)
			p.teleport(Main.lobbyLocation);
		p.getInventory().clear();
		try {
			for (int i = 0; i < getAktiveGames().size(); i++) {
				if (getAktiveGames().get(i).getPlayer().equals(p)) {
					HandleMaps.playerLeaveGame(p);
					for (Block bl : getAktiveGames().get(i).getBlocks()) {
						bl.setType(Material.AIR);
					}
					// The loop breaks right after removing by index, so the shifted list is never
					// read further.
					getAktiveGames().remove(i);
					// The watch puts the player back in the lobby state set up on join. The
					// scoreboard's scheduler is then stopped and the scoreboard is replaced with a
					// fresh one.
					p.getInventory().setItem(0, new ItemStack(Material.WATCH, 1));
					ScoreboardManagerFB sm = ScoreboardManagerFB.getListBoard().get(p.getUniqueId());
					if (sm != null) {
						sm.scheduler.cancel();
						ScoreboardManagerFB.getListBoard().remove(p.getUniqueId());
						new ScoreboardManagerFB(p);
					}
					break;
				}
			}
		} catch (NullPointerException e) {
		}
	}

}
