// Stand-in for the Bukkit 1.12 API interface org.bukkit.scoreboard.Score: one entry's score on an objective.
package org.bukkit.scoreboard;

public interface Score {

	void setScore(int score);
}
