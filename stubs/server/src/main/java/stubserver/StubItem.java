// Part of the stand-in server: a dropped item stack lying in the world (a Bukkit 1.12 Item entity).
package stubserver;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

class StubItem extends StubEntity {

	private ItemStack stack;

	StubItem(StubWorld world, Location location, ItemStack stack) {
		super(world, location, EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	@Override
	public String getName() {
		return "item." + stack.getType().name();
	}
}
