// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.inventory.PlayerInventory: 36 slots (0-8 the hotbar), armour and the held slot.
package stubserver;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class StubPlayerInventory extends StubInventory implements PlayerInventory {

	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	StubPlayerInventory() {
		// Only the 36 main slots count here; Bukkit 1.12 adds armour and off-hand, 41 in all.
		super(36, "container.inventory");
	}

	@Override
	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(held);
		return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
	}

	@Override
	public void setItemInMainHand(ItemStack item) {
		setItem(held, item);
	}

	@Override
	public int getHeldItemSlot() {
		return held;
	}

	@Override
	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		this.held = slot;
	}

	@Override
	public void clear() {
		super.clear();
		java.util.Arrays.fill(armor, null);
	}
}
