/*
 * Handles Votifier vote events only while Main.isVoting is true. It looks up the voter's UUID by
 * name in the database and stores the vote time there. It then runs two configured console
 * commands with the voter's name filled in. A vote is skipped when no UUID is found for its name.
 */
package eu.galranix.minecraft.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import eu.galranix.minecraft.database.MySQLFistJoin;
import eu.galranix.minecraft.database.MySQLPresent;
import eu.galranix.minecraft.hauptklasse.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CustomEventListener implements Listener {

	public static String voteCMD1;
	public static String voteCMD2;
/**
 * 
 * Votifier event mit spieler offline abfrage
 *
 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onVotifierEvent(VotifierEvent event) {

		if (Main.isVoting) {

			Vote vote = event.getVote();

			String name = vote.getUsername();
			String uuid = MySQLFistJoin.userUUIDback(name);

			// A null result means the name has no stored UUID, so neither the database update nor
			// the commands run.
			if (uuid != null) {
				long syTime = System.currentTimeMillis();
				// add in database
				MySQLPresent.updateVoting(UUID.fromString(uuid), syTime, name);

				String cmd1 = voteCMD1;
				// Every "[Player]" in the command is replaced by the voter's name. voteCMD1 and
				// voteCMD2 must be set before a vote arrives, because replace on a null command
				// throws.
				cmd1 = cmd1.replace("[Player]", name);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd1);
				
				String cmd2 = voteCMD2;
				cmd2 = cmd2.replace("[Player]", name);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd2);
			}

		}

	}

}
