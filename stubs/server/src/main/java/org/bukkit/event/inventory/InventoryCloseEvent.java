// Stand-in for the Bukkit 1.12 API class org.bukkit.event.inventory.InventoryCloseEvent: a player closed an inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {

	public InventoryCloseEvent(InventoryView transaction) {
		super(transaction);
	}

	public HumanEntity getPlayer() {
		return transaction.getPlayer();
	}
}
