// Stand-in for WorldEdit's com.sk89q.worldedit.CuboidClipboard: a box of legacy block ids and data values, as loaded
// from a schematic, that can be pasted into a world.
package com.sk89q.worldedit;

public class CuboidClipboard {
	private final int width, height, length;
	private final byte[] blocks, data;
	private final Vector offset;

	/**
	 * Blocks and data are indexed (y * length + z) * width + x; offset is added to the paste position.
	 */
	public CuboidClipboard(int width, int height, int length, byte[] blocks, byte[] data, Vector offset) {
		this.width = width;
		this.height = height;
		this.length = length;
		this.blocks = blocks;
		this.data = data;
		this.offset = offset;
	}

	/**
	 * Sets every block of the box into the session's world, starting at newOrigin plus the offset. With noAir the
	 * air blocks are skipped, so what stands there stays.
	 */
	public void paste(EditSession editSession, Vector newOrigin, boolean noAir) throws MaxChangedBlocksException {
		int ox = newOrigin.getBlockX() + offset.getBlockX();
		int oy = newOrigin.getBlockY() + offset.getBlockY();
		int oz = newOrigin.getBlockZ() + offset.getBlockZ();
		for (int y = 0; y < height; y++) {
			for (int z = 0; z < length; z++) {
				for (int x = 0; x < width; x++) {
					int index = (y * length + z) * width + x;
					int id = blocks[index] & 0xFF;
					if (noAir && id == 0) {
						continue;
					}
					editSession.setBlock(ox + x, oy + y, oz + z, id, data[index] & 0x0F);
				}
			}
		}
	}
}
