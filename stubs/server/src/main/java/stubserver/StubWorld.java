// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.World: blocks (AIR unless set) and entities in memory.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class StubWorld implements World {

	private final StubServer server;
	private final String name;
	private final Map<String, Object[]> blocks = new ConcurrentHashMap<>();
	private final List<Entity> entities = new CopyOnWriteArrayList<>();

	StubWorld(StubServer server, String name) {
		this.server = server;
		this.name = name;
	}

	StubServer server() {
		return server;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new StubBlock(this, x, y, z);
	}

	@Override
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	Material typeAt(int x, int y, int z) {
		Object[] b = blocks.get(x + "," + y + "," + z);
		return b == null ? Material.AIR : (Material) b[0];
	}

	byte dataAt(int x, int y, int z) {
		Object[] b = blocks.get(x + "," + y + "," + z);
		return b == null ? 0 : (Byte) b[1];
	}

	void setAt(int x, int y, int z, Material type, byte data) {
		if (type == Material.AIR) {
			blocks.remove(x + "," + y + "," + z);
		} else {
			blocks.put(x + "," + y + "," + z, new Object[] {type, data});
		}
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		StubEntity entity;
		switch (type) {
		case VILLAGER:
			entity = new StubVillager(this, location);
			break;
		case ARMOR_STAND:
			entity = new StubArmorStand(this, location);
			break;
		// Only villagers and armor stands spawn here; Bukkit spawns any spawnable entity type.
		default:
			throw new IllegalArgumentException("Cannot spawn an entity for " + type);
		}
		if (entity instanceof LivingEntity) {
			CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) entity);
			server.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				entity.dead = true;
				return entity;
			}
		}
		entities.add(entity);
		return entity;
	}

	StubItem dropItem(Location location, org.bukkit.inventory.ItemStack stack) {
		StubItem item = new StubItem(this, location, stack);
		entities.add(item);
		return item;
	}

	void add(Entity entity) {
		entities.add(entity);
	}

	void remove(Entity entity) {
		entities.remove(entity);
	}

	@Override
	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> result = new ArrayList<>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				result.add((Player) e);
			}
		}
		return result;
	}

	@Override
	public Location getSpawnLocation() {
		// Always the same point here; Bukkit returns the world's stored spawn point, which
		// setSpawnLocation can move.
		return new Location(this, 0.5, 64, 0.5);
	}

	@Override
	public void spawnParticle(Particle particle, Location location, int count) {
		// Every player in the world gets the particles, however far; Bukkit sends them only to
		// players within 32 blocks.
		for (Player p : getPlayers()) {
			p.spawnParticle(particle, location, count);
		}
	}
}
