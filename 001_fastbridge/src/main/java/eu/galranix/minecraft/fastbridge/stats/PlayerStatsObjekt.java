/*
 * Each constructor does all of its work at once: one records a finished run in the stats tables,
 * and the other prints a named player's stored stats for a map.
 */
package eu.galranix.minecraft.fastbridge.stats;

import eu.galranix.minecraft.fastbridge.configuration.MapConfig;
import eu.galranix.minecraft.fastbridge.configuration.Messages;
import eu.galranix.minecraft.fastbridge.mainclasses.Main;
import eu.galranix.minecraft.fastbridge.showInformation.ActionBarHandler;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PlayerStatsObjekt implements Messages {
	
	private static ArrayList<PlayerStatsObjekt> playerStats;
	
	public PlayerStatsObjekt(Player p , int mapID, long time, int blocksPlaced) {
		if(playerStats == null) playerStats = new ArrayList<PlayerStatsObjekt>();
		if(!InsertManager.isPlayerInDB(p.getUniqueId())) InsertManager.insertPlayer(p.getUniqueId(), p.getName());
		if(!InsertManager.hasPlayerPlayedMap(p.getUniqueId(), mapID)) {
			InsertManager.insertMap(p.getUniqueId(), mapID, time, blocksPlaced);
			new ActionBarHandler(p, statsBestTimeActionBar + String.valueOf(time));
			p.sendMessage(prefix+statsBestTimeChat.replace("[time]",String.valueOf(time)));
		} else {
			// Only a strictly lower time counts as a new best: with 5200 stored, a run of 4800 is
			// announced and saved, while 6000 keeps 5200 but still adds a play and its blocks.
			long dbtime = InsertManager.getBestTime(p.getUniqueId(), mapID);
			if(time < dbtime) {
				dbtime = time;
				new ActionBarHandler(p, statsBestTimeActionBar + String.valueOf(dbtime));
				p.sendMessage(prefix+statsBestTimeChat.replace("[time]",String.valueOf(dbtime)));
			}
			InsertManager.updateMap(p.getUniqueId(), mapID,dbtime, blocksPlaced);
		}
	}
	
	public PlayerStatsObjekt(Player p , int mapID , String name) {
		p.sendMessage(Main.prefix+statsTitel);
		p.sendMessage(statsPlayerName + name);
		// The name is read from the key Map<id>.Name, so map 3 reads Map3.Name.
		p.sendMessage(statsMapName+ MapConfig.getFileConfiguration().getString("Map" + mapID + ".Name"));
		ArrayList<String> stats = InsertManager.getStats(name, mapID);
		// When no row is stored, only the three header lines are sent.
		if(stats != null) {
			p.sendMessage(statsBestTime + stats.get(0));
			p.sendMessage(statsBlocks + stats.get(1));
			p.sendMessage(statsTimesPlayed + stats.get(2));
		}
	}

}
