// Stand-in for the Bukkit 1.12 API interface org.bukkit.block.Block: one block position of a world with type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	Material getType();

	void setType(Material type);

	byte getData();

	void setData(byte data);
}
