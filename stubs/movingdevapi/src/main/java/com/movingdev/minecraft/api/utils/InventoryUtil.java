// Stand-in for MovingDevApi's inventory helper (MovingDevApi.getInventoryUtil()): named items, menus sized to
// their highest slot, and recognising clicks in a menu by its title. Titles and names take & colour codes.
package com.movingdev.minecraft.api.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtil {

	/** Sets the display name on the given stack and returns that stack. */
	public ItemStack getItemStackWithName(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		item.setItemMeta(meta);
		return item;
	}

	/** A chest menu with whole rows of nine reaching the given highest slot (at least one row, at most six). */
	public Inventory getDefaultInventory(int highestSlot, String title) {
		int rows = Math.min(6, Math.max(0, highestSlot) / 9 + 1);
		return Bukkit.createInventory(null, rows * 9, ChatColor.translateAlternateColorCodes('&', title));
	}

	/**
	 * The clicking player when the click is on an item in the menu with this title, else null. A click in that
	 * menu on any slot holding an item (or none) is cancelled, so nothing can be taken out.
	 */
	public Player isInventoryClickEventValide(InventoryClickEvent event, String title) {
		if (!(event.getWhoClicked() instanceof Player) || title == null) {
			return null;
		}
		String viewTitle = event.getView().getTitle();
		if (viewTitle == null || !viewTitle.equals(ChatColor.translateAlternateColorCodes('&', title))) {
			return null;
		}
		if (event.getCurrentItem() == null) {
			return null;
		}
		event.setCancelled(true);
		if (event.getCurrentItem().getType() == Material.AIR) {
			return null;
		}
		return (Player) event.getWhoClicked();
	}
}
