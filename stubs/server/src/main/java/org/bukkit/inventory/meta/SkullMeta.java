// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.meta.SkullMeta: the meta of a player skull, with its owner.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

	boolean setOwner(String owner);

	@Override
	SkullMeta clone();
}
