// Stand-in for the Bukkit 1.12 API class org.bukkit.event.block.BlockPlaceEvent: a player placed a block, cancellable.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {

	private final ItemStack itemInHand;
	private final Player player;
	private boolean cancel;

	public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player thePlayer) {
		super(placedBlock);
		this.itemInHand = itemInHand;
		this.player = thePlayer;
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
