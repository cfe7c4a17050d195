// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.entity.LivingEntity: health and potion effects.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public class StubLivingEntity extends StubEntity implements LivingEntity {

	private double health = 20;
	private final List<PotionEffect> effects = new ArrayList<>();
	private boolean ai = true;
	private boolean removeWhenFarAway = true;
	private boolean canPickupItems;

	StubLivingEntity(StubWorld world, Location location, EntityType type) {
		super(world, location, type);
	}

	StubLivingEntity(StubWorld world, Location location, EntityType type, UUID uuid) {
		super(world, location, type, uuid);
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
		}
		this.health = health;
	}

	/**
	 * Fixed at 20 for every entity type here; in Bukkit it comes from each entity's max-health
	 * attribute.
	 */
	@Override
	public double getMaxHealth() {
		return 20;
	}

	/**
	 * Replaces an effect of the same type and returns true; Bukkit keeps the existing effect and
	 * returns false.
	 */
	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.removeIf(e -> e.getType() == effect.getType());
		effects.add(effect);
		return true;
	}

	@Override
	public void setAI(boolean ai) {
		this.ai = ai;
	}

	@Override
	public void setRemoveWhenFarAway(boolean remove) {
		this.removeWhenFarAway = remove;
	}

	@Override
	public void setCanPickupItems(boolean pickup) {
		this.canPickupItems = pickup;
	}
}
