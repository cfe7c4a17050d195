package eu.galranix.minecraft.rewardpro.util;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtil {

	/*
	 * Getting the appropriate inventory size
	 */
	public static Inventory getDefaultInventory (int inventoryMaxSlotsCount, String inventoryTitle) {
		// The argument is the highest 0-based slot ID, rounded up to whole rows of nine: 8 gives 9
		// slots, 20 gives 27. Anything above 35 is capped at 45, and zero or negative gives 9.
		int inventorySlotCount = 9;

		if (inventoryMaxSlotsCount > 8 && inventoryMaxSlotsCount <= 17) {
			inventorySlotCount = 18;
		} else if (inventoryMaxSlotsCount > 17 && inventoryMaxSlotsCount <= 26) {
			inventorySlotCount = 27;
		} else if (inventoryMaxSlotsCount > 26 && inventoryMaxSlotsCount <= 35) {
			inventorySlotCount = 36;
		} else if (inventoryMaxSlotsCount > 35) {
			inventorySlotCount = 45;
		}

		// Create new inventory
		RewardPro.instance.getLogger().log(Level.FINE, InventoryUtil.class + ": - Create new UI with highestSlotID: '" + inventoryMaxSlotsCount + "' and InvSlots: '" + inventorySlotCount + "'");
		return Bukkit.createInventory(null, inventorySlotCount, inventoryTitle);
	}

	/**
	 * Check if inventory click is valid
	 * Returns player if yes, else null
	 * @return the clicking player, or null
	 */
	@SuppressWarnings("deprecation")
	public static Player isInventoryClickEventValide(InventoryClickEvent event, String inventoryTitle) {
		if (!(event.getWhoClicked() instanceof Player)) return null;

		@SuppressWarnings("deprecation")
		InventoryView inv = event.getView();

		try {
			// Check if title is set and matches
			if (event.getView().getTitle().length() <= 0 || !inv.getTitle().equalsIgnoreCase(inventoryTitle)) return null;

			// Get player from event
			Player player = (Player) event.getWhoClicked();

			// Check if an item was clicked
			if(event.getCurrentItem() == null) return null;

			// Cancelling comes before the AIR check, so clicks on empty slots are blocked too. A
			// null item returns without cancelling.
			event.setCancelled(true); // Clicks in own inventory are cancelled too

			// Ignore clicks on empty slots
			if (event.getCurrentItem().getType() == Material.AIR) return null;

			return player;
		} catch (IllegalStateException e) {
			// A title lookup that throws counts as an invalid click.
			return null;
		}
	}
	
	/**
	 * Changes the given stack in place and returns that same stack.
	 */
	public static ItemStack nameItem(ItemStack item, String name) {

		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}
