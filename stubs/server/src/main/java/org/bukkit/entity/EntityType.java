// Stand-in for the Bukkit 1.12 API enum org.bukkit.entity.EntityType: the entity kinds the plug-ins spawn or check.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, VILLAGER, ARMOR_STAND, DROPPED_ITEM
}
