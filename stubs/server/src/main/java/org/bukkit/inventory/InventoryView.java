// Stand-in for the Bukkit 1.12 API class org.bukkit.inventory.InventoryView: what a player has open: top inventory over the player's own, numbered by raw slot.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract ItemStack getCursor();

	public abstract void setCursor(ItemStack item);

	public String getTitle() {
		return getTopInventory().getTitle();
	}

	/** The slot within its own inventory of a raw view slot; below the top inventory come the player's 27 main slots, then the hotbar. */
	public int convertSlot(int rawSlot) {
		int top = getTopInventory().getSize();
		if (rawSlot < top) {
			return rawSlot;
		}
		int slot = rawSlot - top;
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public ItemStack getItem(int rawSlot) {
		return rawSlot < getTopInventory().getSize() ? getTopInventory().getItem(rawSlot) : getBottomInventory().getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		if (rawSlot < getTopInventory().getSize()) {
			getTopInventory().setItem(rawSlot, item);
		} else {
			getBottomInventory().setItem(convertSlot(rawSlot), item);
		}
	}

	public void close() {
		getPlayer().closeInventory();
	}
}
