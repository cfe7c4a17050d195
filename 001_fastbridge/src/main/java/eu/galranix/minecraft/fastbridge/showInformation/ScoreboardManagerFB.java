package eu.galranix.minecraft.fastbridge.showInformation;

import eu.galranix.minecraft.fastbridge.configuration.Messages;
import eu.galranix.minecraft.fastbridge.mainclasses.Main;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Per-player sidebar plus a seconds counter. listScoreboard maps each player's UUID to their
 * counter instance.
 */
public class ScoreboardManagerFB implements Messages{
	public static boolean isScoreboardEnabled;

	private int seconds;
	protected Player player;
	public BukkitTask scheduler;
	
	//HashMap für die Scoreboards
	private static HashMap<UUID, ScoreboardManagerFB> listScoreboard;

	/**
	 * Counter-only instance. It shows no board and starts counting from the given value.
	 */
	public ScoreboardManagerFB(int seconds) 
	{
		this.seconds = seconds;
	}
	
	public ScoreboardManagerFB(Player p)
	{
		// The map is created by the first player constructor, so getListBoard returns null before
		// any player was registered.
		if(listScoreboard == null)
		{
			//Erstellt ein neues HashMap
			listScoreboard = new HashMap<UUID, ScoreboardManagerFB>();
		}
		//Entfert aktuelles Scoreboard
		p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
	


		if(isScoreboardEnabled)
		{
			//Erstelle ein neues Scoreboard
			Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
			//Entfer aktuelles Scoreboard vom Spieler
			sb.clearSlot(DisplaySlot.SIDEBAR);
			//Erstellt ein neues Objekt
			Objective ob = sb.registerNewObjective("Fastbridge", "FastbridgeSB");
			//Gibt dem Objekt einen Namen
			ob.setDisplayName(prefix);
			//Setzt das Objekt auf Seite
			ob.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			addScoreboardLines(ob);

			//Setzt einen Speziellen Spielername auf seite
			ob.getScore(scoreboardPlayer + p.getDisplayName()).setScore(1);
			
			// The sidebar sorts scores in descending order: the player line at 1, selectMap at 0,
			// and the text lines at -1 to -4 beneath them.
			ob.getScore(selectMap).setScore(0);
			//Setzt Scoreboard auf seite
			p.setScoreboard(sb);

		}
		
		//Schreibt Spieler in die Map der Scoreboards
		listScoreboard.put(p.getUniqueId(), new ScoreboardManagerFB(0));
	}
	
	private void updateInGameBoard(Player p)
	{

		
		//Erstelle ein neues Scoreboard
		Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
		//Entfer aktuelles Scoreboard vom Spieler
		sb.clearSlot(DisplaySlot.SIDEBAR);
		//Erstellt ein neues Objekt
		Objective ob = sb.registerNewObjective("FastbridgeIGN", "FastbridgeIGN");
		// The in-game board drops the selectMap line and puts the player line at 0.
		ob.getScoreboard().resetScores(selectMap);
		//Setzt einen Speziellen Spielername auf seite
		ob.getScore(scoreboardPlayer + p.getDisplayName()).setScore(0);
		//Gibt dem Objekt einen Namen
		ob.setDisplayName(prefix);
		//Setzt das Objekt auf Seite
		ob.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		addScoreboardLines(ob);


		//Setzt Scoreboard auf seite
		p.setScoreboard(sb);
	}

	//BukkitTask welches die Sekunden zahlt
	public void startScheduler(final Player p) {
		if(isScoreboardEnabled)
			updateInGameBoard(p);
		// Runs immediately and then every 20 ticks, which is about once per second at 20 TPS. The
		// first run already raises seconds to 1. The task keeps running until scheduler is
		// cancelled.
		scheduler = Bukkit.getScheduler().runTaskTimer(Main.instance, new Runnable() {
			@Override
			public void run() {
				seconds++;
				new ActionBarHandler(p, seconds);
			}
		}, 0, 20);
	}

	public int getTime() {
		return seconds;
	}

	public void resetTime() {
		seconds = 0;
	}
	
	public static HashMap<UUID,ScoreboardManagerFB> getListBoard()
	{
		return listScoreboard;
	}
	
	/**
	 * Negative scores keep these four lines below the player and map lines.
	 */
	private void addScoreboardLines(Objective ob)
	{

		ob.getScore(scoreboardTextLine1).setScore(-1);
		ob.getScore(scoreboardTextLine2).setScore(-2);
		ob.getScore(scoreboardTextLine3).setScore(-3);
		ob.getScore(scoreboardTextLine4).setScore(-4);
	}


}
