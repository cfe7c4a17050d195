// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.Entity: anything with a place in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public interface Entity {

	UUID getUniqueId();

	int getEntityId();

	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	void remove();

	boolean isDead();

	boolean isValid();

	String getCustomName();

	void setCustomName(String name);

	boolean isCustomNameVisible();

	void setCustomNameVisible(boolean visible);

	String getName();

	Server getServer();

	void setInvulnerable(boolean flag);

	boolean isInvulnerable();

	void setSilent(boolean flag);

	void setGravity(boolean gravity);
}
