// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.inventory.Inventory: slots with a title, stacking up to each material's stack size.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StubInventory implements Inventory {

	private final String title;
	final ItemStack[] items;

	StubInventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			// A null element fails here with a NullPointerException, where Bukkit rejects it with
			// an IllegalArgumentException.
			ItemStack item = add[i];
			int amount = item.getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				ItemStack here = items[slot];
				if (here != null && here.isSimilar(item) && here.getAmount() < here.getMaxStackSize()) {
					int move = Math.min(amount, here.getMaxStackSize() - here.getAmount());
					here.setAmount(here.getAmount() + move);
					amount -= move;
				}
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					ItemStack put = item.clone();
					put.setAmount(Math.min(amount, item.getMaxStackSize()));
					items[slot] = put;
					amount -= put.getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	@Override
	public ItemStack[] getContents() {
		return Arrays.copyOf(items, items.length);
	}

	@Override
	public boolean contains(Material material) {
		return first(material) >= 0;
	}

	@Override
	public int first(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				items[i] = null;
			}
		}
	}

	@Override
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				items[i] = null;
			}
		}
	}

	@Override
	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(getContents()).iterator();
	}

	/** One line per filled slot: "  slot 3: DIAMOND x1 name="..." lore=[...]". */
	List<String> describeSlots() {
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				lines.add("  slot " + i + ": " + describe(items[i]));
			}
		}
		return lines;
	}

	static String describe(ItemStack item) {
		String meta = item.hasItemMeta() ? ((StubItemMeta) item.getItemMeta()).describe() : "";
		return item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " x" + item.getAmount() + meta;
	}
}
