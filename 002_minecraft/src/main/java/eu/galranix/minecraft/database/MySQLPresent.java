/*
 * Stores and checks vote and reward state per player in RewardPro_Present, whose ID equals the
 * player's RewardPro_Player ID, so every lookup joins the two tables or resolves the ID from the
 * UUID. updateVoting counts votes and stamps LastVote every third vote, and isVotingTrue allows a
 * vote only after a 10-hour gap from that stamp. The Rank1 to Rank4 and Present columns hold the
 * time each reward was last granted. updateRank writes them, and isRankTrue and getTimePres
 * compare them against the shared timeDays wait.
 */
package eu.galranix.minecraft.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class MySQLPresent {

	/**
	 * Wait in days between two grants of the same reward, shared by isRankTrue and getTimePres; it
	 * is 0 until something assigns it.
	 */
	public static int timeDays;
	// Gleicher Aufbau der Methoden. Gehen die Datenbank nach dem gefragten
	// durch und geben ihn zurück.
	public static int votingsBackIntTD(UUID uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement(
					"SELECT VotesTOD FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			// With no joined row, reading the column fails and the catch returns 0; the two
			// readers below behave the same way.
			rs.next();
			int votingTD = rs.getInt("VotesTOD");
			return votingTD;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public static int votingsBackIntGes(UUID uuid) {

		try (PreparedStatement ps = MySQL.getConnection().prepareStatement(
					"SELECT VotingGes FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			rs.next();
			int voting = rs.getInt("VotingGes");
			return voting;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public static long votingsBackTime(UUID uuid) {

		try (PreparedStatement ps = MySQL.getConnection().prepareStatement(
					"SELECT LastVote FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			rs.next();
			long voting = rs.getLong("LastVote");
			return voting;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public static ArrayList<Long> getVotingsRank(UUID uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement(
					"SELECT Rank1, Rank2, Rank3, Rank4, Present FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			// The five values come back in the order Rank1, Rank2, Rank3, Rank4, Present; a NULL
			// column reads as 0 through getLong.
			rs.next();
			ArrayList<Long> ranks = new ArrayList<Long>();
			ranks.add(rs.getLong("Rank1"));
			ranks.add(rs.getLong("Rank2"));
			ranks.add(rs.getLong("Rank3"));
			ranks.add(rs.getLong("Rank4"));
			ranks.add(rs.getLong("Present"));
			return ranks;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	// Updatet wenn ein Spieler gevotet hat
	public static void updateVoting(UUID uuid, long time, String playername) {
		if (MySQLDayReward.isUserExists(uuid)) {
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement(
						"UPDATE RewardPro_Present SET LastVote=?, VotesTOD=?, VotingGes=? WHERE ID=(SELECT ID FROM RewardPro_Player WHERE UUID=?)")) {
				// The three current values are read through separate queries before this update
				// runs.
				int votingDB = votingsBackIntTD(uuid);
				int votingGes = votingsBackIntGes(uuid);
				long votingLast = votingsBackTime(uuid);
				votingDB++;
				votingGes++;
				// Every third vote resets the counter and stamps LastVote. For example, VotesTOD 2
				// becomes 3, is reset to 0 and LastVote becomes time, while VotesTOD 0 only
				// becomes 1 and LastVote is kept.
				if (votingDB == 3) {
					votingLast = time;
					votingDB = 0;
				}
				ps.setLong(1, votingLast);
				ps.setInt(2, votingDB);
				ps.setInt(3, votingGes);
				ps.setString(4, uuid.toString());
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}

	// Updatet die Ranks wenn der Spieler den Rang bekommen hat
	public static void updateRank(UUID uuid, long time, String playername, String selectRank) {
		if (MySQLDayReward.isUserExists(uuid)) {
			try (PreparedStatement ps = MySQL.getConnection()
						.prepareStatement("UPDATE RewardPro_Present SET " + selectRank + "=? WHERE ID=?")) {
				ps.setLong(1, time);
				ps.setInt(2, MySQLDayReward.getPlayerID(uuid));
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	// Fragt ab ob seit dem letzten gespeicherten Vote mehr als 10h vergangen sind
	public static boolean isVotingTrue(UUID uuid, long time, String playername) {
		if (MySQLDayReward.isUserExists(uuid)) {
			long voting = votingsBackTime(uuid);
			// 10 hours is 36,000,000 ms; e.g. a LastVote of 1,000 allows a vote only once time
			// exceeds 36,001,000.
			if (time > (voting + (10 * 60 * 60 * 1000))) {
				return true;
			}
			return false;
		} else {
			updateVoting(uuid, time, playername);
			// A player without a row is never allowed to vote here.
			return false;
		}
	}

	// Prüft ob die Zeit für den Rang auch vorbei is
	public static boolean isRankTrue(UUID uuid, long time, String playername, long lastTime) {
		if (MySQLDayReward.isUserExists(uuid)) {
			// Wartezeit in Tagen aus timeDays
			long updatetime = (24L * 60 * 60 * 1000 * MySQLPresent.timeDays);
			long timeWarten = updatetime + lastTime;
			if (time > timeWarten) {
				return true;
			}
			return false;
		} else {
			updateVoting(uuid, time, playername);
			return false;
		}
	}

	// Gibt aus wann der Spieler wieder Rewardberechtigt für den jeweiligen Rang
	// ist
	public static ArrayList<String> getTimePres(UUID uuid) {

		if (MySQLDayReward.isUserExists(uuid)) {
			// Each stored millisecond stamp gets 86400000 * timeDays added, e.g. 7 days add
			// 604,800,000. The sum is then read as milliseconds for Date.
			try (PreparedStatement ps = MySQL.getConnection()
						.prepareStatement("SELECT Rank1 + 86400000 * " + MySQLPresent.timeDays + " as rang1, Rank2 + 86400000 * " + MySQLPresent.timeDays
								+ " as rang2, Rank3 + 86400000 * " + MySQLPresent.timeDays + " as rang3, Rank4 + 86400000 * " + MySQLPresent.timeDays
								+ " as rang4, Present + 86400000 * " + MySQLPresent.timeDays
								+ " as rangPres FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?")) {
				ArrayList<String> timeArray = new ArrayList<String>();

				ps.setString(1, uuid.toString());
				ResultSet rs = ps.executeQuery();
				// A NULL column stays NULL after the addition, so a reward never granted shows the
				// green "NOW!" text; otherwise the sum is parsed and shown as a Date string. The
				// entries follow the same five-column order as getVotingsRank.
				while (rs.next()) {
					String ret1 = rs.getString("rang1");
					if (ret1 != null) {
						String datum1 = new Date(Long.parseLong(ret1)).toString();
						timeArray.add(datum1.toString());
					} else {
						timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
					}
					String ret2 = rs.getString("rang2");
					if (ret2 != null) {
						String datum2 = new Date(Long.parseLong(ret2)).toString();
						timeArray.add(datum2.toString());
					} else {
						timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
					}
					String ret3 = rs.getString("rang3");
					if (ret3 != null) {
						String datum3 = new Date(Long.parseLong(ret3)).toString();
						timeArray.add(datum3.toString());
					} else {
						timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
					}
					String ret4 = rs.getString("rang4");
					if (rs.getString("rang4") != null) {
						String datum4 = new Date(Long.parseLong(ret4)).toString();
						timeArray.add(datum4.toString());
					} else {
						timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
					}
					String retPres = rs.getString("rangPres");
					if (rs.getString("rangPres") != null) {

						String datum5 = new Date(Long.parseLong(retPres)).toString();
						timeArray.add(datum5.toString());
					} else {
						timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
					}
				}
				// If the join finds no row, the loop never runs and the list is empty.
				return timeArray;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			// Bukkit.getPlayer returns null for a player who is not online, so this branch expects
			// the player to be online. It then returns five "NOW!" entries, one per reward column.
			updateVoting(uuid, 0, Bukkit.getPlayer(uuid).getDisplayName());
			ArrayList<String> timeArray = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
			}
			return timeArray;
		}
	}
}
