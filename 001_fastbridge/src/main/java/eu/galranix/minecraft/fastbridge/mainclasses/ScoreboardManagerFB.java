/*
 * Builds sidebar scoreboards for Fastbridge players from the Messages texts. The player
 * constructor draws the lobby board and stores a fresh zero-second instance under the player's
 * UUID in a shared static map. startScheduler increments an instance's seconds once per second and
 * redraws the board with the elapsed time.
 */
package eu.galranix.minecraft.fastbridge.mainclasses;

import eu.galranix.minecraft.fastbridge.configuration.Messages;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManagerFB implements Messages {

	private Scoreboard sb;
	private int seconds;
	protected Player player;
	protected BukkitTask scheduler;
	private static HashMap<UUID, ScoreboardManagerFB> listScoreboard;

	public ScoreboardManagerFB(int seconds) {
		this.seconds = seconds;

	}

	// Create Default Scoreboard for Lobby
	public ScoreboardManagerFB(Player p) {
		// The map is created on first use, so getListBoard returns null until a player board has
		// been built.
		if (listScoreboard == null)
			listScoreboard = new HashMap<>();

		p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
		Objective ob = getObjective();
		ob.setDisplayName(prefix);
		ob.setDisplaySlot(DisplaySlot.SIDEBAR);
		addScoreboardLines(ob);
		ob.getScore(scoreboardPlayer + p.getDisplayName()).setScore(1);
		ob.getScore(selectMap).setScore(0);
		p.setScoreboard(sb);
		listScoreboard.put(p.getUniqueId(), new ScoreboardManagerFB(0));
	}

	// Update Scoreboard
	private void updateInGameBoard(Player p) {
		Objective ob = getObjective();
		ob.setDisplayName(prefix);
		ob.setDisplaySlot(DisplaySlot.SIDEBAR);
		addScoreboardLines(ob);
		ob.getScore(scoreboardPlayer + p.getDisplayName()).setScore(1);
		ob.getScore(actionBarSeconds).setScore(seconds);
		p.setScoreboard(sb);
	}

	// Starts the Schedular
	protected void startScheduler(final Player p) {
		// A delay of 0 and a period of 20 ticks run the first update at once, then once per second
		// at 20 ticks per second.
		scheduler = Bukkit.getScheduler().runTaskTimer(Main.instance, new Runnable() {
			@Override
			public void run() {
				seconds++;
				updateInGameBoard(p);
			}
		}, 0L, 20L);

	}

	private Objective getObjective() {
		// Each call replaces sb with a brand-new scoreboard, so every redraw starts from an empty
		// board.
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		sb.clearSlot(DisplaySlot.SIDEBAR);
		return sb.registerNewObjective("Fastbridge", "FastbridgeSB");
	}

	public int getTime() {
		return seconds;
	}

	public static HashMap<UUID, ScoreboardManagerFB> getListBoard() {
		return listScoreboard;
	}

	/**
	 * The sidebar orders entries by score from high to low, so these negative scores keep the four
	 * fixed lines below the player row, in order 1 to 4.
	 */
	private void addScoreboardLines(Objective ob) {
		ob.getScore(scoreboardTextLine1).setScore(-1);
		ob.getScore(scoreboardTextLine2).setScore(-2);
		ob.getScore(scoreboardTextLine3).setScore(-3);
		ob.getScore(scoreboardTextLine4).setScore(-4);
	}

}
