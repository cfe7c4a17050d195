// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.entity.Entity: id, UUID, type, location and custom name.
package stubserver;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StubEntity implements Entity {

	private static final AtomicInteger IDS = new AtomicInteger();

	final StubWorld world;
	private final int id = IDS.incrementAndGet();
	private final UUID uuid;
	private final EntityType type;
	Location location;
	volatile boolean dead;
	int teleports;
	private String customName;
	private boolean customNameVisible;
	private boolean gravity = true;

	StubEntity(StubWorld world, Location location, EntityType type, UUID uuid) {
		this.world = world;
		this.location = location.clone();
		this.location.setWorld(world);
		this.type = type;
		this.uuid = uuid;
	}

	StubEntity(StubWorld world, Location location, EntityType type) {
		this(world, location, type, UUID.randomUUID());
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always moves the entity and returns true, even once it is removed; Bukkit's teleport returns
	 * false for a dead entity or one carrying passengers.
	 */
	@Override
	public boolean teleport(Location target) {
		location = target.clone();
		teleports++;
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	@Override
	public void remove() {
		dead = true;
		((StubWorld) getWorld()).remove(this);
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	@Override
	public void setCustomName(String name) {
		this.customName = name;
	}

	@Override
	public void setCustomNameVisible(boolean visible) {
		this.customNameVisible = visible;
	}

	@Override
	public String getName() {
		if (customName != null) {
			return customName;
		}
		String n = type.name().toLowerCase().replace('_', ' ');
		return Character.toUpperCase(n.charAt(0)) + n.substring(1);
	}

	@Override
	public Server getServer() {
		return world.server();
	}

	@Override
	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	/** One line of the console's entities list: type uuid name x y z. */
	String describe() {
		return type + " " + uuid + " " + getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ();
	}
}
