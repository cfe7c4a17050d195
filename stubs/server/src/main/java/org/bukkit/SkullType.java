// Stand-in for the Bukkit 1.12 API enum org.bukkit.SkullType: skull kinds, used as the durability of SKULL_ITEM.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER, DRAGON
}
