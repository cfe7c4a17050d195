// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.meta.ItemMeta: an item's display name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {

	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	List<String> getLore();

	void setLore(List<String> lore);

	boolean hasEnchants();

	boolean hasEnchant(Enchantment ench);

	int getEnchantLevel(Enchantment ench);

	Map<Enchantment, Integer> getEnchants();

	boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

	boolean removeEnchant(Enchantment ench);

	void addItemFlags(ItemFlag... flags);

	void removeItemFlags(ItemFlag... flags);

	Set<ItemFlag> getItemFlags();

	boolean hasItemFlag(ItemFlag flag);

	boolean isUnbreakable();

	void setUnbreakable(boolean unbreakable);

	ItemMeta clone();
}
