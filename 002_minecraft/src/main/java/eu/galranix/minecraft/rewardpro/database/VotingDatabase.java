/*
 * Tracks votes per player in RewardPro_Voting: the running total, a counter for recent votes, and
 * a LastVote timestamp. recordVote updates the counters, canVote checks LastVote against a 10 hour
 * wait, and getVotingRanking reports the top total.
 */
package eu.galranix.minecraft.rewardpro.database;

import com.google.common.collect.Lists;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class VotingDatabase {
	/**Returns LastVote, VotingGes and VotesTOD of the specified player.*/
	public static HashMap<String, Object> getVotingData(UUID uuid) throws SQLException {
		return RewardPro.dbHa.selectSqlStatement(
				"SELECT LastVote, VotingGes, VotesTOD FROM RewardPro_Voting join RewardPro_Player on RewardPro_Player.ID=RewardPro_Voting.ID WHERE UUID='" + uuid.toString() + "'",
				Lists.newArrayList("LastVote", "VotingGes", "VotesTOD"));
	}

	public static void recordVote(UUID uuid, long time) throws SQLException {
		HashMap<String, Object> votings = getVotingData(uuid);

		// A missing count means there is no voting row yet, so one is inserted with both counts at
		// 1 and LastVote set to time.
		if(votings.get("VotesTOD") == null || votings.get("VotingGes") == null) {
			RewardPro.dbHa.updateSqlStatement("INSERT INTO RewardPro_Voting (ID,VotingGes,LastVote,VotesTOD) values ((Select ID from RewardPro_Player WHERE UUID='"
					+ uuid.toString() + "'),1," + time + ",1)");
		}else {
			int votingDB =0, votingGes =0;
			// Small integer columns can come back as Byte, which cannot be cast straight to int,
			// so they are widened here.
			if(votings.get("VotesTOD") instanceof Byte){
				Byte bt = (Byte) votings.get("VotesTOD");
				votingDB = bt.intValue();
			}else {
				votingDB = (int) votings.get("VotesTOD");
			}
			if(votings.get("VotingGes") instanceof Byte){
				Byte bt = (Byte) votings.get("VotingGes");
				votingGes = bt.intValue();
			}else {
				votingGes = (int) votings.get("VotingGes");
			}

			long votingLast = 0;
			if(votings.get("LastVote") instanceof Long) {
				votingLast = (long) votings.get("LastVote");
			}else {
				votingLast = Long.valueOf((String) votings.get("LastVote"));
			}

			votingDB = votingDB +1;
			votingGes = votingGes +1;
			// On the third vote LastVote is set to now and the counter restarts; for example,
			// VotesTOD 2 becomes 3, then 0. Otherwise the stored LastVote is written back
			// unchanged.
			if(votingDB == 3) {
				votingLast = time; //Save current time when having its third vote to disable him from voting till 10h later.
				votingDB = 0;
			}
			RewardPro.dbHa.updateSqlStatement("UPDATE RewardPro_Voting SET LastVote="+votingLast+", VotesTOD="+votingDB+", VotingGes="+ votingGes + " where ID ="
					+ PlayerSql.getPlayerIdSubquery(uuid));

		}
	}

	public static boolean canVote(UUID uuid, long time, String playername) throws SQLException {
		Object lastVote = VotingDatabase.getVotingData(uuid).get("LastVote");
		long voting = lastVote == null ? 0 : Long.parseLong(lastVote.toString());
		// The wait is 36,000,000 ms, which is 10 hours. A player with no row counts as LastVote 0,
		// so canVote is true for any later time.
		if(time<=(voting+36000000)){
			return false;
		}else{
			return true;
		}
	}

	/**Returns the highest total vote count (Votings) together with a player Name.**/
	public static HashMap<String, Object> getVotingRanking() throws SQLException {
		// The best total is taken per Name, and only the top row is kept.
		return RewardPro.dbHa.selectSqlStatement("SELECT max(VotingGes) AS Votings, Name FROM RewardPro_Voting join RewardPro_Player on RewardPro_Player.ID=RewardPro_Voting.ID GROUP BY NAME ORDER BY Votings DESC LIMIT 1",Lists.newArrayList("Votings", "Name"));
	}

}
