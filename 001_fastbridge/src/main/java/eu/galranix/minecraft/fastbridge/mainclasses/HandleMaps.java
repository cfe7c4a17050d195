/*
 * Places and reuses arena copies for each map. A request first looks for an inactive arena with
 * the same map ID and sends the player there. Otherwise it pastes the map's schematic at the next
 * free spot and records it. Arenas are laid out along X in one world, and the static cursor
 * lastLocation moves past each new one. Leaving marks a player's arenas inactive so later players
 * can reuse them.
 */
package eu.galranix.minecraft.fastbridge.mainclasses;

import com.sk89q.worldedit.Vector;

import eu.galranix.minecraft.fastbridge.configuration.MapConfig;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * This Handles the Maps
 */
public class HandleMaps {

	private static ArrayList<HandleMaps> handleMaps;
	private int mapID;
	private boolean mapAktive;
	private Location mapLocation;
	private int mapsice;
	private Player player;
	private static Location lastLocation;

	private HandleMaps(Location mapLocation, int mapID, Player p) {
		this.mapID = mapID;
		this.mapLocation = mapLocation;
		this.player = p;
		// When X sits exactly on a multiple of 10000 the row moves up 200 blocks. The cursor then
		// advances by 1.5 times the schematic size plus 20, so a size of 40 takes X from 100 to
		// 180.
		if (lastLocation.getX() % 10000 == 0) {
			lastLocation = new Location(lastLocation.getWorld(), lastLocation.getX(), lastLocation.getY() + 200,
					lastLocation.getZ());
		}
		this.mapsice = MapConfig.getFileConfiguration().getInt("Map" + mapID + ".SchematicSize");
		lastLocation = new Location(lastLocation.getWorld(), (lastLocation.getX() + (mapsice * 1.5) + 20),
				lastLocation.getY(), lastLocation.getZ());

	}

	public HandleMaps(Player p, int mapID) throws IOException {
		if (handleMaps == null) {
			handleMaps = new ArrayList<>();
			// The world of the first requested map seeds the cursor at (100, 100, 100) for all
			// later arenas.
			lastLocation = new Location(
					Bukkit.getWorld(MapConfig.getFileConfiguration().getString("Map" + mapID + ".ArenaMap")), 100, 100,
					100);
		}
		boolean oldMap = false;

		for (HandleMaps hm : handleMaps) {
			if (hm.mapID == mapID && !hm.mapAktive) {
				activeMapForPlayer(p, hm);
				addLocationToGame(p, hm.mapLocation);
				oldMap = true;
				break;
			}
		}
		if (!oldMap) {
			Vector v = new Vector(lastLocation.getX(), lastLocation.getY(), lastLocation.getZ());

			new PasteArena(p, v, MapConfig.getFileConfiguration().getString("Map" + mapID + ".Schematic"),
					MapConfig.getFileConfiguration().getString("Map" + mapID + ".ArenaMap"));
			// The paste uses the cursor before this constructor advances it. The cursor is
			// replaced rather than changed, so the stored mapLocation keeps the old value.
			HandleMaps mp = new HandleMaps(lastLocation, mapID, p);

			mp.mapAktive = true;
			handleMaps.add(mp);
			addLocationToGame(p, mp.mapLocation);
		}

	}

	private void addLocationToGame(Player p, Location loc) {
		for (Game g : FastBridge.getAktiveGames()) {
			if (g.getPlayer().equals(p)) {
				g.setMapLocation(loc);
			}
		}
	}

	private void activeMapForPlayer(Player p, HandleMaps mp) {
		p.teleport(mp.mapLocation);
		mp.mapAktive = true;
		mp.player = p;

	}

	public static boolean isPlayerOverMap(int xBlock, Player p) {

		for (HandleMaps hm : handleMaps) {
			if (hm.player.equals(p) && hm.mapAktive) {
				// Bounds are the arena X plus or minus (size / 2 + 10), so arena X 180 with size
				// 40 gives 150 and 210, and any X of 150 or less, or 210 or more, counts as off
				// the island.
				int checkBlockPlus = hm.mapLocation.getBlockX() + (hm.mapsice / 2) + 10;
				int checkBlockMinus = hm.mapLocation.getBlockX() - (hm.mapsice / 2) - 10;
				if (checkBlockPlus <= xBlock) {
					return true;
				} else if (checkBlockMinus >= xBlock) {
					return true;
				}
			}
		}
		return false;
	}

	public static void playerLeaveGame(Player p) {
		for (HandleMaps hm : handleMaps) {
			if (hm.player.equals(p)) {
				hm.mapAktive = false;
			}
		}
	}
}
