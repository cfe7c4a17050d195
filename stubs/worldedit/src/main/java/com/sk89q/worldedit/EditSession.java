// Stand-in for WorldEdit's com.sk89q.worldedit.EditSession: changes blocks of one world, at most maxBlocks of them
// (a negative limit means no limit).
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class EditSession {
	private final BukkitWorld world;
	private final int maxBlocks;
	private int changed;

	public EditSession(BukkitWorld world, int maxBlocks) {
		this.world = world;
		this.maxBlocks = maxBlocks;
	}

	/**
	 * Sets the block at x, y, z to the legacy block id and data value.
	 */
	@SuppressWarnings("deprecation")
	public void setBlock(int x, int y, int z, int id, int data) throws MaxChangedBlocksException {
		if (maxBlocks >= 0 && changed >= maxBlocks) {
			throw new MaxChangedBlocksException(maxBlocks);
		}
		Material type = Material.getMaterial(id);
		if (type == null) {
			throw new IllegalArgumentException("Unknown block id " + id);
		}
		Block block = world.getWorld().getBlockAt(x, y, z);
		block.setType(type);
		block.setData((byte) data);
		changed++;
	}
}
