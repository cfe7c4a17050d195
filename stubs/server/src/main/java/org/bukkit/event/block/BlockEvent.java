// Stand-in for the Bukkit 1.12 API class org.bukkit.event.block.BlockEvent: an event about one block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class BlockEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	protected Block block;

	public BlockEvent(Block theBlock) {
		this.block = theBlock;
	}

	public final Block getBlock() {
		return block;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
