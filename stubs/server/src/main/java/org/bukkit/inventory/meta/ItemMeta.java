// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.meta.ItemMeta: an item's display name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {

	String getDisplayName();

	void setDisplayName(String name);

	List<String> getLore();

	void setLore(List<String> lore);

	boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

	boolean removeEnchant(Enchantment ench);

	void addItemFlags(ItemFlag... flags);

	Set<ItemFlag> getItemFlags();

	ItemMeta clone();
}
