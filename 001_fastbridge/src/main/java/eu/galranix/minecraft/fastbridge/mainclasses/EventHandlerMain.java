/*
 * Routes Bukkit player, block and inventory events into the game logic of FastBridge and
 * HandleMaps. Joining players are sent to the lobby with a watch item. The map menu leads to a
 * block menu whose title carries the map ID, and choosing a block there starts a Game and an
 * arena. During a run, movement checks reset the player when they fall, leave the arena's X range
 * or die, and finish the run on the finish block. Clicks, block edits and drops are blocked unless
 * an admin has build mode on, and drops are always blocked.
 */
package eu.galranix.minecraft.fastbridge.mainclasses;

import eu.galranix.minecraft.fastbridge.configuration.MapConfig;
import eu.galranix.minecraft.fastbridge.configuration.Messages;
import eu.galranix.minecraft.fastbridge.showInformation.ScoreboardManagerFB;
import eu.galranix.minecraft.fastbridge.util.CheckUpdate;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * This Class is for the Eventhandler from the whole Plugin
 */
public class EventHandlerMain implements Listener, Messages {

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		if (Main.lobbyLocation != null)
			p.teleport(Main.lobbyLocation);
		p.getInventory().clear();
		p.getInventory().setItem(0, new ItemStack(Material.WATCH, 1));
		// The scoreboard created here is the one that the FastBridge constructor and the reset
		// methods later fetch by UUID, so it must exist before a game starts.
		new ScoreboardManagerFB(p);
		if (p.hasPermission(Main.pexAdmin)) {
			// Only players with the admin permission trigger the update check, but the notice is
			// broadcast to everyone online.
			if (new CheckUpdate().isUpdateNeed()) {
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + "&7Fastbridge is not up to Date! "
								+ "\n&7Please download the new Version here: \n"
								+ "&chttps://www.spigotmc.org/resources/update.42088/"));
			}
		}
	}

	@EventHandler
	public void onDisconect(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		// Leaving goes through the same command a player would type instead of calling FastBridge
		// directly.
		p.performCommand("fastbridge leave");

	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player p = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();

		// The map menu is recognised by its title, and slot i of it holds the configured item of
		// Map i, so the first config entry whose item type matches the clicked item gives the map
		// ID to pass on.
		if (inventory.getName().equals(FastBridge.myInventory.getName())) {
			event.setCancelled(true);

			for (int i = 0; i < 8; i++) {
				try {
					// A map with no configured item, or a click on an empty slot, ends in the
					// caught exception and is skipped.
					if (clicked.getType() == MapConfig.getFileConfiguration().getItemStack("Map" + i + ".ItemStack")
							.getType()) {
						p.closeInventory();
						FastBridge.setBlockOfGame(p, i);
						break;
					}
				} catch (NullPointerException e) {
				}
			}

		} else if (inventory.getName().contains(FastBridge.inventoryTitleBlock)) {
			event.setCancelled(true);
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

			// Locked slots show the tenth material, which this loop over indices 0 to 8 never
			// reaches, so clicking one does nothing beyond the cancel.
			for (int i = 0; i < 9; i++) {
				try {
					if (FastBridge.getMaterial().get(i) == clicked.getType()) {
						if (p.hasPermission(pexBlocks.get(i).toString())) {
							// The block menu title ends in '#' plus the map ID, so a title ending
							// in #3 gives split[1] of 3.
							String[] split = inventory.getName().split("#");
							p.closeInventory();
							try {
								// The Game must be registered first, because HandleMaps looks it
								// up to store the arena location.
								new FastBridge(p, clicked.getType(), Integer.parseInt(split[1]));
								new HandleMaps(p, Integer.parseInt(split[1]));
							} catch (Exception e) {
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
										"&cCan't find the Map! Please inform an Admin!"));
								e.printStackTrace();
							}
						} else {
							p.sendMessage(prefix + noPermissions);
						}
					}
				} catch (NullPointerException e) {
				}
			}

		}
		// Runs after both menu branches, so every other inventory click is cancelled too unless
		// build mode is on and the clicker is an admin.
		if (!Main.isBuildModeOn || !p.hasPermission(Main.pexAdmin)) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player p = event.getEntity();
		// Respawning at once skips the death screen, and for a player in a game the run restarts
		// as on a fall.
		p.spigot().respawn();
		FastBridge.playerFallDown(p);

	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		try {
			final Player player = event.getPlayer();
			// Health and food are refilled on each move, which keeps players topped up while they
			// move.
			player.setHealth(20.0);
			player.setFoodLevel(20);
			// The checks run in this order: falling to or below the height limit, then standing on
			// the finish block, then straying past the arena's X bounds.
			if (player.getLocation().getBlockY() <= Main.playerFalldown
					&& FastBridge.isPlayerInGame(player)) {
				FastBridge.playerFallDown(player);
			}

			// block id 147 (gold pressure plate) marks the finish
			else if (player.getLocation().getBlock().getType().getId() == 147) {
				FastBridge.playerFinish(player);
			} else if (HandleMaps.isPlayerOverMap(player.getLocation().getBlockX(), player)) {
				player.sendMessage(prefix + stayOnYourIsland);
				FastBridge.playerFallDown(player);

			}
		} catch (Exception e) {	}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		if (FastBridge.isPlayerInGame(event.getPlayer())) {
			for (Game g : FastBridge.getAktiveGames()) {
				if (g.getPlayer().getUniqueId().equals(event.getPlayer().getUniqueId())) {
					// Each placed block is recorded on the player's Game so that falling or
					// leaving can turn it back to air, and slot 0 is refilled to 64 so the supply
					// does not run out.
					g.setblock(event.getBlock());
					event.getPlayer().getInventory()
							.setItem(0, new ItemStack(g.getMaterial(), 64));
				}
			}
		} else {
			// Outside a game only admins in build mode may place blocks, and the same rule guards
			// breaking below.
			if (!event.getPlayer().hasPermission(Main.pexAdmin) || !Main.isBuildModeOn) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if (!event.getPlayer().hasPermission(Main.pexAdmin) || !Main.isBuildModeOn) {
			event.setCancelled(true);
		}		
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerUse(PlayerInteractEvent event) {
		try {
			// An empty hand gives a null item, and its exception is caught, so the click is
			// ignored. The barrier is the leave item put in slot 8 at game start, and the watch is
			// the lobby item given on join.
			if (event.getItem().getType() == Material.BARRIER) {
				FastBridge.playerLeaveGame(event.getPlayer());
				event.setCancelled(true);		
			} else if (event.getItem().getType() == Material.WATCH) {
				event.getPlayer().performCommand("fastbridge play");
				event.setCancelled(true);
			}
		} catch (Exception e) {
		}
	}
}
