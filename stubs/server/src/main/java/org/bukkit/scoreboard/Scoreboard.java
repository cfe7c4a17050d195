// Stand-in for the Bukkit 1.12 API interface org.bukkit.scoreboard.Scoreboard: objectives with entry scores, shown in display slots.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {

	Objective registerNewObjective(String name, String criteria);

	Objective getObjective(String name);

	Objective getObjective(DisplaySlot slot);

	Set<Objective> getObjectives();

	Set<String> getEntries();

	Set<Score> getScores(String entry);

	void resetScores(String entry);

	void clearSlot(DisplaySlot slot);
}
