/*
 * Holds one player's run: the player, material, map id and a start time in epoch milliseconds
 * taken at construction. Blocks recorded through setblock are kept in order, and getBlocks returns
 * that same live list, not a copy. The map location stays null until setMapLocation is called.
 */
package eu.galranix.minecraft.fastbridge.mainclasses;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Game {
	private Player p;
	private ArrayList<Block> blocklist;
	private long startime;
	private Material mat;
	private int mapID;
	private Location mapLocation;
	
	public Game(Player p, Material mat, int mapID) {
		this.p = p;
		this.mat = mat;
		startime = System.currentTimeMillis();
		this.mapID = mapID;
		blocklist = new ArrayList<Block>();
	}

	public Material getMaterial() {
		return mat;
	}

	public long getStartTime() {
		return startime;
	}
	
	public void setblock(Block block) {
		this.blocklist.add(block);
	}
	
	public ArrayList<Block> getBlocks() {
		return this.blocklist;
	}

	public Player getPlayer() {
		return p;
	}

	public int getMapID() {
		return mapID;
	}

	public Location getMapLocation() {
		return mapLocation;
	}

	public void setMapLocation(Location mapLocation) {
		this.mapLocation = mapLocation;
	}

	/**
	 * Restarts the clock without clearing the recorded blocks.
	 */
	public void resetTime() {
		startime = System.currentTimeMillis();
	}
}
