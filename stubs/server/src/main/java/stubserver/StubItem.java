// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.entity.Item: a dropped item stack.
package stubserver;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

class StubItem extends StubEntity implements Item {

	private ItemStack stack;

	StubItem(StubWorld world, Location location, ItemStack stack) {
		super(world, location, EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	@Override
	public ItemStack getItemStack() {
		return stack;
	}

	@Override
	public String getName() {
		return "item." + stack.getType().name();
	}
}
