package eu.galranix.minecraft.rewardpro.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import eu.galranix.minecraft.rewardpro.database.MySQLFistJoin;
import eu.galranix.minecraft.rewardpro.database.MySQLPresent;
import eu.galranix.minecraft.rewardpro.hauptklasse.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CustomEventListener implements Listener {
	
	// command to execute
	public static String voteCMD1;
	public static String voteCMD2;
	
	// Event Handler
	@EventHandler(priority = EventPriority.NORMAL)
	public void onVotifierEvent(VotifierEvent event) {
		if (Main.isVoting){
			// Ursprungsobjekt Vote
			Vote vote = event.getVote();
			// Username des Voters
			String name = vote.getUsername();
			// UUID des Voters holen per SQL
			String uuid = MySQLFistJoin.userUUIDback(name);
			// Insofern der User nicht in der Datenbank ist -> nichts [else]
			if(uuid != null){
				// Aktuelle Zeit eruieren
				long syTime = System.currentTimeMillis();
				// Methode zum Updaten des Votes
				MySQLPresent.updateVoting(UUID.fromString(uuid), syTime, name);
				// ersetze name in String
				String cmd1 = voteCMD1;
				cmd1 = cmd1.replace("[Player]", name);
				// dispatch command
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd1);
				// wie oben, nur für 2tes Command
				String cmd2 = voteCMD2;
				cmd2 = cmd2.replace("[Player]", name);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd2);
			}
		}
	}
	
}
