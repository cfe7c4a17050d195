// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.block.Block: a position in a StubWorld.
package stubserver;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

class StubBlock implements Block {

	private final StubWorld world;
	private final int x;
	private final int y;
	private final int z;

	StubBlock(StubWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public Material getType() {
		return world.typeAt(x, y, z);
	}

	@Override
	public void setType(Material type) {
		world.setAt(x, y, z, type, (byte) 0);
	}

	@Override
	public byte getData() {
		return world.dataAt(x, y, z);
	}

	@Override
	public void setData(byte data) {
		world.setAt(x, y, z, getType(), data);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StubBlock)) {
			return false;
		}
		StubBlock b = (StubBlock) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "StubBlock{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}";
	}
}
