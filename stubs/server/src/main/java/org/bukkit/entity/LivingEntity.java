// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.LivingEntity: entities with health and potion effects.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {

	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	boolean addPotionEffect(PotionEffect effect);

	void setAI(boolean ai);

	void setRemoveWhenFarAway(boolean remove);

	void setCanPickupItems(boolean pickup);
}
