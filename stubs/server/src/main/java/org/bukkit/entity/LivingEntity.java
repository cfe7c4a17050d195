// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.LivingEntity: entities with health and potion effects.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {

	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	void setAI(boolean ai);

	boolean hasAI();

	void setCollidable(boolean collidable);

	void setRemoveWhenFarAway(boolean remove);

	void setCanPickupItems(boolean pickup);

	boolean getCanPickupItems();
}
