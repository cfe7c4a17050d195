// Stand-in for the maker's library plug-in MovingDevApi (main class com.movingdev.minecraft.api.mainclasses.MovingDevApi),
// written from RewardPro's calls: the database handler, inventory/skull/placeholder/hidden-string helpers and the update check.
package com.movingdev.minecraft.api.mainclasses;

import com.movingdev.minecraft.api.database.DatabaseHandler;
import com.movingdev.minecraft.api.date.format.DateString;
import com.movingdev.minecraft.api.mcitems.Skulls;
import com.movingdev.minecraft.api.utils.CheckUpdate;
import com.movingdev.minecraft.api.utils.HiddenStringUtils;
import com.movingdev.minecraft.api.utils.InventoryUtil;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MovingDevApi extends JavaPlugin {

	private final InventoryUtil inventoryUtil = new InventoryUtil();
	private final HiddenStringUtils hiddenStringUtils = new HiddenStringUtils();

	/** A new handler (own connection) for each plug-in that asks. */
	public DatabaseHandler getDatabaseHandler() {
		return new DatabaseHandler(getLogger());
	}

	public InventoryUtil getInventoryUtil() {
		return inventoryUtil;
	}

	public HiddenStringUtils getHidenStringUtils() {
		return hiddenStringUtils;
	}

	/** Time left until the given moment (milliseconds since the epoch). */
	public DateString getDateStringUtils(String format, long timestamp) {
		return new DateString(format, timestamp);
	}

	/** Time left until the played time reaches the given total (both in the same unit, milliseconds). */
	public DateString getDateStringUtils(String format, long seconds, long played) {
		return new DateString(format, seconds, played);
	}

	/** The player's own head, named with the given text. */
	public ItemStack getPlayerSkulls(Player player, String name, int version) {
		ItemStack skull = headItem(version);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		meta.setOwner(player.getName());
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		skull.setItemMeta(meta);
		return skull;
	}

	/** One of the decorative heads, named with the given text (its skin texture can't be shown without a client). */
	public ItemStack getPlayerSkulls(Skulls skull, String name, int version) {
		ItemStack item = headItem(version);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		item.setItemMeta(meta);
		return item;
	}

	public CheckUpdate getCheckUpdate(String version, String resourceId) {
		return new CheckUpdate(version, resourceId);
	}

	// 1.13 renamed the player head; before it the skull item with data 3 is the player head
	private static ItemStack headItem(int version) {
		if (version >= 1130) {
			return new ItemStack(Material.getMaterial("PLAYER_HEAD"));
		}
		return new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
	}
}
