// Stand-in for the Bukkit 1.12 API class org.bukkit.event.player.PlayerInteractEvent: a click with the held item, cancellable.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

	private final ItemStack item;
	private boolean cancel;

	public PlayerInteractEvent(Player who, ItemStack item) {
		super(who);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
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
