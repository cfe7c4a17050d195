// Stand-in implementation of the Bukkit 1.12 API interfaces org.bukkit.scoreboard.Scoreboard, Objective and Score.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

class StubScoreboard implements Scoreboard {

	private final Map<String, StubObjective> objectives = new LinkedHashMap<>();

	final class StubObjective implements Objective {
		private final String name;
		private final String criteria;
		private String displayName;
		private DisplaySlot slot;
		private final Map<String, Integer> scores = new LinkedHashMap<>();

		StubObjective(String name, String criteria) {
			this.name = name;
			this.criteria = criteria;
			this.displayName = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String displayName) {
			// CraftObjective rejects a null display name or one over 32 characters; this stub
			// takes any value.
			this.displayName = displayName;
		}

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			if (slot != null) {
				clearSlot(slot);
			}
			this.slot = slot;
		}

		@Override
		public Score getScore(String entry) {
			return new Score() {

				@Override
				public void setScore(int score) {
					scores.put(entry, score);
				}
			};
		}

		@Override
		public Scoreboard getScoreboard() {
			return StubScoreboard.this;
		}

		/** The sidebar as shown: "Title": entries by score, highest first. */
		String describe() {
			List<Map.Entry<String, Integer>> list = new ArrayList<>(scores.entrySet());
			list.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
			List<String> parts = new ArrayList<>();
			for (Map.Entry<String, Integer> e : list) {
				parts.add(e.getKey() + "=" + e.getValue());
			}
			return "\"" + displayName + "\": " + String.join(", ", parts);
		}
	}

	@Override
	public Objective registerNewObjective(String name, String criteria) {
		// CraftScoreboard also rejects names over 16 characters and a null criteria; neither is
		// checked here.
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		StubObjective o = new StubObjective(name, criteria);
		objectives.put(name, o);
		return o;
	}

	@Override
	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	@Override
	public Objective getObjective(DisplaySlot slot) {
		for (StubObjective o : objectives.values()) {
			if (o.slot == slot) {
				return o;
			}
		}
		return null;
	}

	@Override
	public void resetScores(String entry) {
		for (StubObjective o : objectives.values()) {
			o.scores.remove(entry);
		}
	}

	@Override
	public void clearSlot(DisplaySlot slot) {
		for (StubObjective o : objectives.values()) {
			if (o.slot == slot) {
				o.slot = null;
			}
		}
	}

	String describeSidebar() {
		StubObjective o = (StubObjective) getObjective(DisplaySlot.SIDEBAR);
		return o == null ? null : o.describe();
	}
}
