// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.Inventory: numbered slots of item stacks, with a title.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public interface Inventory extends Iterable<ItemStack> {

	int getSize();

	String getName();

	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	boolean contains(Material material);

	boolean contains(ItemStack item);

	boolean containsAtLeast(ItemStack item, int amount);

	int first(Material material);

	int first(ItemStack item);

	int firstEmpty();

	void remove(Material material);

	void remove(ItemStack item);

	void clear(int index);

	void clear();

	List<HumanEntity> getViewers();

	InventoryHolder getHolder();
}
