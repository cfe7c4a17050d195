/*
 * Maps player names to UUIDs, records which first-join choice each player made, and links a player
 * to the friend who recommended them in RewardPro_Friend. Both sides are resolved to
 * RewardPro_Player IDs through MySQLDayReward. getChoice totals how many players picked each
 * choice.
 */
package eu.galranix.minecraft.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MySQLFistJoin {

	// Fragt ab ob der User in der Datenbank vorhanden ist.
	public static boolean isUserExists(UUID uuid) {
		return MySQLDayReward.isUserExists(uuid);
	}

	// Gibt die UUID zu einem Spielernamen zurück, null wenn nicht gefunden
	public static String userUUIDback(String playername) {

		try (PreparedStatement ps = MySQL.getConnection()
					.prepareStatement("SELECT UUID FROM RewardPro_Player WHERE Name=?")) {
			ps.setString(1, playername);
			ResultSet rs = ps.executeQuery();
			// When no row matches, reading the column fails and the catch returns null, which is
			// the "not found" result callers check for.
			rs.next();
			String name = rs.getString("UUID");

			return name.toString();
		} catch (SQLException ex) {
			System.out.println("User not found!");
		}
		return null;
	}

	public static void update(UUID uuid, int auswahlZahl, String playernameFriend) throws Exception {
		// Wenn der Spieler vorhanden ist, wird bei Auswahl 5 der werbende Freund eingetragen
		if (isUserExists(uuid) && auswahlZahl == 5 && playernameFriend != null) {
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement("INSERT INTO RewardPro_Friend (IDRecommendation,IDFriend) VALUES (?,?)")) {
				ps.setInt(1, MySQLDayReward.getPlayerID(uuid));
				// An unknown friend name makes userUUIDback return null, so UUID.fromString throws
				// and the exception leaves this method.
				ps.setInt(2, MySQLDayReward.getPlayerID(UUID.fromString(userUUIDback(playernameFriend))));
				String UUIDFriend = MySQLFistJoin.userUUIDback(playernameFriend);
				System.out.println(UUIDFriend + " = " + playernameFriend);
				ps.executeUpdate();
			}
		} else { // Sonst wird der FirstJoin gesetzt
			try (PreparedStatement ps = MySQL.getConnection()
					.prepareStatement("UPDATE RewardPro_Player SET FirstJoin=? WHERE UUID=?")) {
				ps.setInt(1, auswahlZahl);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
			}
		}
	}
	
	public static Map<Integer,Integer> getChoice(){
		try {
			Map<Integer, Integer> erg = new HashMap<Integer, Integer>();
			PreparedStatement ps;
			ps = MySQL.getConnection().prepareStatement("Select FirstJoin, count(*) as Anzahl From RewardPro_Player where FirstJoin is not null group by FirstJoin order by FirstJoin");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Each key is a FirstJoin value and each value the number of players who chose it;
				// players whose FirstJoin is NULL are not counted.
				erg.put(rs.getInt(1), rs.getInt(2));
			} 
			return erg;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
