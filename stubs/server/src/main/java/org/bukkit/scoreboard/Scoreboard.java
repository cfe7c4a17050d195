// Stand-in for the Bukkit 1.12 API interface org.bukkit.scoreboard.Scoreboard: objectives with entry scores, shown in display slots.
package org.bukkit.scoreboard;

public interface Scoreboard {

	Objective registerNewObjective(String name, String criteria);

	Objective getObjective(String name);

	Objective getObjective(DisplaySlot slot);

	void resetScores(String entry);

	void clearSlot(DisplaySlot slot);
}
