// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.entity.ArmorStand.
package stubserver;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

class StubArmorStand extends StubLivingEntity implements ArmorStand {

	private boolean visible = true;

	StubArmorStand(StubWorld world, Location location) {
		super(world, location, EntityType.ARMOR_STAND);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
