/*
 * Reads and writes player rows in RewardPro_Player, keyed by the UUID string, where each player
 * has one numeric ID that RewardPro_Present shares. update is the entry point: it uses
 * isUserExists to either refresh LastJoin or create the player together with its Present row. The
 * readers return 0, false or null instead of throwing when a query fails. getOnlinePlayer filters
 * on the LastJoin millisecond stamps that update writes.
 */
package eu.galranix.minecraft.database;

import eu.galranix.minecraft.hauptklasse.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MySQLDayReward {
	
	//Fragt ab ob der User in der Datenbank vorhanden ist.
	public static boolean isUserExists(UUID uuid) {
		// Any matching row means the player exists; an SQLException is printed and reported as
		// false.
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT ID FROM RewardPro_Player WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			return rs.next();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return false;
	}

	//Gibt die DB ID eines Spielers zurück.
	public static int getPlayerID(UUID uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT ID FROM RewardPro_Player WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			// 0 stands for both "no row" and a failed query, so callers cannot tell these apart.
			if (!rs.next())
				return 0;
			else
				return rs.getInt("ID");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	//Update des Users, falls vorhanden, wenn nicht dann wird er in allen Tabellen mit Standardwerten angelegt
	public static void update(UUID uuid, long unixTime, String playername) {
		if (MySQLDayReward.isUserExists(uuid)) {
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement(
						"UPDATE RewardPro_Player SET LastJoin=? WHERE UUID=?")) {
				ps.setLong(1, unixTime);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				// The name is only rewritten when no row already carries this name, so a name
				// stored for one player is not copied onto a second row.
				if(MySQLFistJoin.userUUIDback(playername) == null){
					try (PreparedStatement ps1 = MySQL.getConnection().prepareStatement(
							"UPDATE RewardPro_Player SET Name=? WHERE UUID=?")) {
						ps1.setString(1, playername);
						ps1.setString(2, uuid.toString());
						ps1.executeUpdate();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			try {
				// With MySQL the ID column is left to the database; otherwise the ID is the row
				// count plus one, e.g. 3 existing rows give ID 4.
				if (Main.isUseMySQL) {
					PreparedStatement ps = MySQL.getConnection().prepareStatement(
							"INSERT INTO RewardPro_Player (UUID,Name,LastJoin) VALUES (?,?,?)");
					ps.setString(1, uuid.toString());
					ps.setString(2, playername);
					ps.setLong(3, unixTime);
					ps.executeUpdate();
				} else {
					PreparedStatement ps = MySQL.getConnection().prepareStatement(
							"INSERT INTO RewardPro_Player (ID,UUID,Name,LastJoin) VALUES ((Select count(*) + 1 from RewardPro_Player),?,?,?)");
					ps.setString(1, uuid.toString());
					ps.setString(2, playername);
					ps.setLong(3, unixTime);
					ps.executeUpdate();
				}
				// The Present row takes the highest player ID, so it must run after the player
				// insert above to pick up the row just added; all three counters start at 0.
				PreparedStatement ps = MySQL.getConnection().prepareStatement("INSERT INTO RewardPro_Present (ID,VotingGes,LastVote,VotesTOD) VALUES ((Select MAX(ID) from RewardPro_Player),0,0,0)");
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	// Das Datum welches in der Datenbank steht kommt bei Aufruf zurück
	public static Long getDatum(UUID uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT LastJoin FROM RewardPro_Player WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getLong("LastJoin");
			}
			return 0L;

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return 0L;
	}
	
	// Gibt die Namen der Spieler zurück, die in den letzten "hours" Stunden gejoint sind
	public static List<String> getOnlinePlayer(int hours){
		try {
			long unixTime = System.currentTimeMillis();
			// The window is hours times 3,600,000 ms, e.g. 24 hours reaches back 86,400,000 ms
			// from now; LastJoin must hold milliseconds for this to match.
			long unixTimeGestern = unixTime - 3600000 * hours;
			String sql = "SELECT Name FROM RewardPro_Player WHERE LastJoin BETWEEN " + unixTimeGestern + " AND " + unixTime;
			System.out.println(sql);
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement(sql)) {
				ResultSet rs = ps.executeQuery();
				List<String> players = new ArrayList<String>();
				while(rs.next()){
					String name = rs.getString("Name");
					players.add(name);
				}
				return players;
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// null, not an empty list, signals a failed query.
		return null;
	}
}
