// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.ArmorStand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {

	void setVisible(boolean visible);

	boolean isVisible();

	void setSmall(boolean small);

	void setBasePlate(boolean basePlate);

	void setMarker(boolean marker);
}
