// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.PlayerInventory: a player's 36 slots (0-8 hotbar), armour and held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);

	int getHeldItemSlot();

	void setHeldItemSlot(int slot);
}
