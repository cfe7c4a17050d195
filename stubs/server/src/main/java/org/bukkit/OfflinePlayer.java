// Stand-in for the Bukkit 1.12 API interface org.bukkit.OfflinePlayer: a player known by name and UUID, maybe not online.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean isOnline();

	boolean isOp();

	void setOp(boolean op);

	Player getPlayer();
}
