// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.ArmorStand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {

	void setVisible(boolean visible);
}
