// Stand-in for the Bukkit 1.12 API enum org.bukkit.scoreboard.DisplaySlot.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
