// Stand-in for WorldEdit's com.sk89q.worldedit.bukkit.BukkitWorld: wraps the Bukkit world an edit session changes.
package com.sk89q.worldedit.bukkit;

import org.bukkit.World;

public class BukkitWorld {
	private final World world;

	public BukkitWorld(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
