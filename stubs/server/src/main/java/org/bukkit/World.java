// Stand-in for the Bukkit 1.12 API interface org.bukkit.World: blocks and entities of one world.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public interface World {

	String getName();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	Entity spawnEntity(Location location, EntityType type);

	List<Entity> getEntities();

	List<Player> getPlayers();

	Location getSpawnLocation();

	void spawnParticle(Particle particle, Location location, int count);
}
