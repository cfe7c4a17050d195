// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.Inventory: numbered slots of item stacks, with a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory extends Iterable<ItemStack> {

	int getSize();

	String getName();

	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getContents();

	boolean contains(Material material);

	int first(Material material);

	void remove(Material material);

	void remove(ItemStack item);

	void clear();
}
