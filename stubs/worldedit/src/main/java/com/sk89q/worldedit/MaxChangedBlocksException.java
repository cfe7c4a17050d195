// Stand-in for WorldEdit's com.sk89q.worldedit.MaxChangedBlocksException: an edit session reached its block limit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends Exception {
	private static final long serialVersionUID = 1L;

	public MaxChangedBlocksException(int maxBlocks) {
		super("Max. blocks changed in an operation reached (" + maxBlocks + ").");
	}
}
