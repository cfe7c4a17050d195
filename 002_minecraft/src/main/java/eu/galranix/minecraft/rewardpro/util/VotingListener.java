package eu.galranix.minecraft.rewardpro.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import eu.galranix.minecraft.rewardpro.database.FriendDatabase;
import eu.galranix.minecraft.rewardpro.database.VotingDatabase;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;
import eu.galranix.minecraft.rewardpro.objects.Voting;
import eu.galranix.minecraft.rewardpro.presentman.MenuItem;

import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class VotingListener implements Listener {
	
	// slot of the VOTING menu item whose commands a vote runs (set by PresentmanConfig)
	public static int presentManVotingSlot;
	
	// Event Handler
	@EventHandler(priority = EventPriority.NORMAL)
	public void onVotifierEvent(VotifierEvent event) throws SQLException {
		if (RewardPro.isVoting){
			// Ursprungsobjekt Vote
			Vote vote = event.getVote();
			// Username des Voters
			String name = vote.getUsername();
			// UUID des Voters holen per SQL
			UUID uuid = FriendDatabase.getUuidByName(name);
			// Insofern der User nicht in der Datenbank ist -> nichts [else]
			if(uuid != null){
				// Aktuelle Zeit eruieren
				long syTime = System.currentTimeMillis();
				// Methode zum Updaten des Votes
				VotingDatabase.recordVote(uuid, syTime);
				// run the commands of the VOTING menu item with the voter's name put in
				for (String cmd : ((Voting) MenuItem.getMenuItems().get(presentManVotingSlot).getValue()).getCommands()) {
					cmd = cmd.replace("[Player]", name);
					// dispatch command
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
				}
			}
		}
	}
	
}
