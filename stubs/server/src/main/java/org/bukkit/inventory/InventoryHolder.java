// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.InventoryHolder: whatever owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
