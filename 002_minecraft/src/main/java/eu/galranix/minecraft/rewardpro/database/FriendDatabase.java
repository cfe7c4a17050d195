/*
 * Stores and queries friend recommendations. Each RewardPro_Friend row links the recommending
 * player, the named friend and a voting number. Player UUIDs and names are resolved to IDs by
 * joining RewardPro_Player.
 */
package eu.galranix.minecraft.rewardpro.database;

import com.google.common.collect.Lists;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

public class FriendDatabase {

	public static boolean hasFriendVoted(UUID uuid) throws SQLException {
		// True as soon as a Friend row exists where this player is the recommender and IDVoting is
		// set.
		if(RewardPro.dbHa.selectSqlStatement("SELECT IDVoting FROM RewardPro_Friend join RewardPro_Player on IDRecommendation=ID WHERE UUID='" + uuid.toString() + "'",Lists.newArrayList("IDVoting")).get("IDVoting") != null) {
			return true;
		} else {
			return false;
		}
	}

	/** looks up the player in the RewardPro database according to its playername and returns its UUID, or null if it can't be found.**/
	public static UUID getUuidByName(String playername) throws SQLException {
		try{
			// When no row matches, get("UUID") yields null and toString throws, and that exception
			// is caught below to report the name as unknown.
			return UUID.fromString(RewardPro.dbHa.selectSqlStatement("SELECT UUID FROM RewardPro_Player WHERE Name=?",Lists.newArrayList("UUID"), playername).get("UUID").toString());
		}catch(NullPointerException e){
			RewardPro.instance.getLogger().log(Level.WARNING, "Can't find player '"+playername+"' inside database!");
			return null;
		}
	}

	public static void addFriend(UUID uuid,int auswahlZahl, UUID UUIDFriend) throws SQLException {
		// The friend ID falls back to -1 when UUIDFriend is null or is not in the table. If the
		// recommending UUID has no player row, the SELECT is empty and nothing is inserted.
		RewardPro.dbHa.updateSqlStatement("INSERT INTO RewardPro_Friend (IDRecommendation,IDFriend,IDVoting) SELECT ID AS IDRecommendation, IFNULL("
				+ (UUIDFriend == null ? "NULL" : PlayerSql.getPlayerIdSubquery(UUIDFriend)) + ", -1" + ") AS IDFriend, " + auswahlZahl + " AS IDVoting FROM RewardPro_Player WHERE UUID='" + uuid.toString() + "'");
	}

	/**Counts the entries in which the given player was named as the friend.**/
	public static int countReferrals(UUID uuid) throws SQLException {
		// The count must come back as an Integer for the int cast to succeed.
		return (int) RewardPro.dbHa.selectSqlStatement("SELECT count(IDRecommendation) as refers FROM RewardPro_Friend join RewardPro_Player on IDFriend=ID WHERE UUID='" + uuid.toString() + "'",Lists.newArrayList("refers")).get("refers");
	}

	public static Map<Object, Object> getVotingCounts() throws SQLException {
		// Maps each IDVoting value to how many Friend rows chose it, in ascending IDVoting order.
		return RewardPro.dbHa.selectListSqlStatement("Select IDVoting, count(*) as Anzahl From RewardPro_Friend group by IDVoting order by IDVoting","IDVoting","Anzahl");
	}

}
