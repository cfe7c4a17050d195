// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.entity.Villager.
package stubserver;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;

class StubVillager extends StubLivingEntity implements Villager {

	private Profession profession = Profession.FARMER;

	StubVillager(StubWorld world, Location location) {
		super(world, location, EntityType.VILLAGER);
	}

	@Override
	public Profession getProfession() {
		return profession;
	}

	@Override
	public void setProfession(Profession profession) {
		this.profession = profession;
	}
}
