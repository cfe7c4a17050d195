package eu.galranix.minecraft.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * Vote statistics over RewardPro_Present.
 */
public class MySQLVotes {

	//gibt die Anzahl der Votes eines Spielers wieder
	public static int votesPlayerGes(UUID uuid){
		return MySQLPresent.votingsBackIntGes(uuid);
	}
	
	//gibt die maximalen vote zurück
	public static int votesBestPlayer(){
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT max(VotingGes) FROM RewardPro_Present")) {
			ResultSet rs = ps.executeQuery();
			rs.next();
			// The column label is the unaliased aggregate text, so this depends on the database
			// naming it "max(VotingGes)".
			int votesges = rs.getInt("max(VotingGes)");
			return votesges;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	//der name des spielers mit den meisten votes wird wiedergegeben
	public static String votesBestPlayerName(int votesGes){
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Name FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID where VotingGes=?")) {
			ps.setInt(1, votesGes);
			ResultSet rs = ps.executeQuery();
			rs.next();
			String votesges = rs.getString("Name");
			return votesges;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// Returned on any failed query, including no player with that vote count.
		return "No Voters!";
		
	}
}
