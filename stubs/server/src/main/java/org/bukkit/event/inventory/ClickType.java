// Stand-in for the Bukkit 1.12 API enum org.bukkit.event.inventory.ClickType: how an inventory slot was clicked.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT;

	public boolean isShiftClick() {
		return this == SHIFT_LEFT || this == SHIFT_RIGHT;
	}
}
