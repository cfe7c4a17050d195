// Stand-in for the Bukkit 1.12 API class org.bukkit.event.inventory.InventoryEvent: an event on an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	protected InventoryView transaction;

	public InventoryEvent(InventoryView transaction) {
		this.transaction = transaction;
	}

	public Inventory getInventory() {
		return transaction.getTopInventory();
	}

	public InventoryView getView() {
		return transaction;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
