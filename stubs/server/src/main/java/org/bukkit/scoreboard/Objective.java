// Stand-in for the Bukkit 1.12 API interface org.bukkit.scoreboard.Objective.
package org.bukkit.scoreboard;

public interface Objective {

	String getName();

	String getDisplayName();

	void setDisplayName(String displayName);

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(String entry);

	Scoreboard getScoreboard();
}
