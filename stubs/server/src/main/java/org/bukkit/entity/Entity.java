// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.Entity: anything with a place in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public interface Entity {

	UUID getUniqueId();

	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	void remove();

	boolean isDead();

	void setCustomName(String name);

	void setCustomNameVisible(boolean visible);

	String getName();

	Server getServer();

	void setGravity(boolean gravity);
}
