// Stand-in for the Bukkit 1.12 API interface org.bukkit.inventory.meta.SkullMeta: the meta of a player skull, with its owner.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {

	String getOwner();

	boolean hasOwner();

	boolean setOwner(String owner);

	OfflinePlayer getOwningPlayer();

	boolean setOwningPlayer(OfflinePlayer owner);

	@Override
	SkullMeta clone();
}
