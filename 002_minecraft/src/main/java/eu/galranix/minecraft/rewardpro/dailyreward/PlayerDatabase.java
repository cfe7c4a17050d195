/*
 * Reads and writes the player, daily reward and IP address rows behind the daily reward feature,
 * with each static method sending SQL through RewardPro.dbHa. Players are matched by UUID, and the
 * subqueries from PlayerSql turn that UUID into the numeric player ID that the reward tables use.
 * A player row must exist before the daily reward methods can link anything to it, so savePlayer
 * comes first for a new player. Daily reward rows are keyed by player ID and a yyyy-MM-dd day
 * string.
 */
package eu.galranix.minecraft.rewardpro.dailyreward;

import com.google.common.collect.Lists;

import eu.galranix.minecraft.rewardpro.database.PlayerNotFoundException;
import eu.galranix.minecraft.rewardpro.database.PlayerSql;
import eu.galranix.minecraft.rewardpro.objects.PlayerRecord;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class PlayerDatabase {
	/** Returns a PlayerRecord object containing the database row found in the RewardPro_Player table for the input player. Throws a PlayerNotFoundException if the player doesn't appear in the DB. **/
	public static PlayerRecord getPlayerData(UUID uuid) throws SQLException, PlayerNotFoundException {
		// The five listed columns are copied out of the single row that the PlayerSql row subquery
		// selects.
		HashMap<String, Object> oneRow = RewardPro.dbHa.selectSqlStatement(PlayerSql.getPlayerRowSubquery(uuid),Lists.newArrayList("ID","UUID","Name","LastJoin","FirstJoin"));

		// A missing ID is what marks the player as absent; the other columns are not checked.
		if(oneRow.get("ID") == null){
			throw new PlayerNotFoundException("The player couldn't be found in the database!");
		}
		Long lastJoin, firstJoin;
		// The join times can come back either as Long or as text, so text values are parsed with
		// Long.valueOf. Both fields are cast the same way, which assumes both columns share one
		// type.
		if(oneRow.get("LastJoin") instanceof Long || oneRow.get("FirstJoin") instanceof Long){
			lastJoin = (Long) oneRow.get("LastJoin");
			firstJoin = (Long) oneRow.get("FirstJoin");
		}else{
			lastJoin = Long.valueOf((String) oneRow.get("LastJoin"));
			firstJoin = Long.valueOf((String) oneRow.get("FirstJoin"));
		}
		// The ID must be an Integer for the int cast, and the UUID is rebuilt from its string
		// form.
		return new PlayerRecord((int) oneRow.get("ID"), (String) oneRow.get("Name"), UUID.fromString(oneRow.get("UUID").toString()), lastJoin, firstJoin);
	}
	/**
	 * Existence is tested by loading the full row, so this costs the same query as getPlayerData;
	 * an SQLException still propagates instead of giving false.
	 */
	public static boolean hasPlayer(UUID uuid) throws SQLException {
		try {
			getPlayerData(uuid).getPlayerId();
		} catch (PlayerNotFoundException e) {
			return false;
		}
		return true;
	}

	public static void deletePlayer(UUID playerID) throws SQLException {
		RewardPro.dbHa.updateSqlStatement("DELETE FROM RewardPro_Player WHERE UUID='" + playerID.toString() + "'");
	}

	/**
	 * A non-null record means the row exists, so only LastJoin and Name are refreshed. Otherwise a
	 * new row is created with FirstJoin and LastJoin both set to unixTime.
	 */
	public static void savePlayer(UUID uuid, long unixTime, String playername, PlayerRecord playerDataFromDB) throws SQLException {
		if(playerDataFromDB != null) {//Player gefunden, update before a session
			RewardPro.dbHa.updateSqlStatement("UPDATE RewardPro_Player SET LastJoin='" + unixTime + "', Name='" + playername + "' WHERE UUID='" + uuid.toString() + "'");
		} else {//insert new Player
			// The NOT EXISTS guard turns a second insert for the same UUID into a no-op instead of
			// a duplicate row.
			RewardPro.dbHa.updateSqlStatement("INSERT INTO RewardPro_Player (UUID,Name,LastJoin,FirstJoin) SELECT '" + uuid.toString() +"','"+ playername + "','" + unixTime + "','" + unixTime + "' FROM DUAL WHERE NOT EXISTS (SELECT * FROM RewardPro_Player WHERE UUID='" + uuid.toString() + "')");
		}
	}
	/**
	 * Creates today's unclaimed reward row for the player, with the date formatted by the local
	 * clock and time zone.
	 */
	public static void insertDailyReward(UUID uuid, String playername) throws SQLException {
		Date today = new Date();
		final SimpleDateFormat formateur = new SimpleDateFormat("yyyy-MM-dd");
		RewardPro.dbHa.updateSqlStatement("INSERT INTO RewardPro_DailyReward (ID, Day, CollectReward) VALUES (" + PlayerSql.getPlayerIdSubquery(uuid) + ",'" + formateur.format(today) + "', false)");
	}
	/**
	 * The first update flags the player's reward row for the given day as collected. The second
	 * marks the player's IP address row as claimed, but only when a reward row for that day
	 * exists.
	 */
	public static void markRewardCollected( UUID uuid, Date today) throws SQLException {
		final SimpleDateFormat formateur = new SimpleDateFormat("yyyy-MM-dd");
		RewardPro.dbHa.updateSqlStatement(
				"UPDATE RewardPro_DailyReward SET RewardPro_DailyReward.COLLECTREWARD = TRUE where RewardPro_DailyReward.ID = (SELECT RewardPro_Player.ID "
						+ "FROM RewardPro_Player WHERE RewardPro_Player.UUID='" + uuid.toString() + "' AND RewardPro_DailyReward.DAY = '" + formateur.format(today) + "' LIMIT 1);");
		RewardPro.dbHa.updateSqlStatement(
				"UPDATE rewardpro_ipaddresses SET rewardpro_ipaddresses.CLAIMED = TRUE where rewardpro_ipaddresses.ID = (SELECT RewardPro_Player.ID FROM RewardPro_Player JOIN RewardPro_DailyReward ON RewardPro_DailyReward.ID = RewardPro_Player.ID "
						+ "WHERE RewardPro_Player.UUID='" + uuid.toString() + "' AND RewardPro_DailyReward.DAY = '" + formateur.format(today) + "' LIMIT 1)");
	}
	/** returns a map of all dailyRewards a player has had. The map contains the date (as key) on which a reward was possible. The value contains a boolean which is true if the player claimed the reward.**/
	public static HashMap<Object, Object> getDailyRewards(UUID uuid) throws SQLException {
		// The map is keyed by Day with CollectReward as the value, so a player with no reward rows
		// gives an empty map.
		return RewardPro.dbHa.selectListSqlStatement("SELECT Day, CollectReward FROM RewardPro_DailyReward JOIN RewardPro_Player ON RewardPro_Player.ID = RewardPro_DailyReward.ID WHERE UUID='" + uuid.toString() + "'", "Day", "CollectReward");
	}

	/**
	 * Every reward row of the player is deleted, which leaves a single unclaimed row for today.
	 */
	public static void resetDailyReward(UUID uuid, String playername) throws SQLException {
		RewardPro.dbHa.updateSqlStatement("DELETE FROM RewardPro_DailyReward WHERE ID =" + PlayerSql.getPlayerIdSubquery(uuid));
		insertDailyReward(uuid, playername);
	}

	public static Object[] getRecentPlayers(int hours) throws SQLException {
		long unixTime = System.currentTimeMillis();
		// The window reaches back hours times 3,600,000 ms; for example, hours = 24 starts it
		// 86,400,000 ms before now.
		long unixTimeGestern = unixTime - (3600000L * hours);
		// Only the values of the ID to Name map are returned, so the array holds player names.
		return RewardPro.dbHa.selectListSqlStatement("SELECT ID, Name FROM RewardPro_Player WHERE LastJoin BETWEEN '" + unixTimeGestern + "' AND '" + unixTime + "'", "ID", "Name").values().toArray();
	}

	/**
	 * Looks up the IP address stored for this player, then finds a player at that address who
	 * joined today and has claimed. It returns that player's UUID, or the input UUID when none
	 * matches.
	 */
	public static UUID getIpClaimant(UUID uuid)  throws SQLException {
		HashMap<String, Object> uuidsPlayer = RewardPro.dbHa.selectSqlStatement("SELECT UUID FROM rewardpro_ipaddresses JOIN RewardPro_Player on rewardpro_ipaddresses.ID=RewardPro_Player.ID "
				+ "WHERE ipaddresse= (SELECT ipaddresse FROM rewardpro_ipaddresses "
				+ "JOIN RewardPro_Player on rewardpro_ipaddresses.ID=RewardPro_Player.ID WHERE UUID='" + uuid + "' LIMIT 1) AND DATE(lastjoineddate) = CURDATE() "
				+ "AND claimed = TRUE", Lists.newArrayList("UUID"));
		if(uuidsPlayer.containsKey("UUID"))
			return UUID.fromString(uuidsPlayer.get("UUID").toString());
		else
			return uuid;
	}

}
