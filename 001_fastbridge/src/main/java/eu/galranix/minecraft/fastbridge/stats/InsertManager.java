/*
 * Static queries and writes for the stats tables, all run on the shared connection from
 * DatabaseManagement. Players are stored once by UUID, and map rows refer to them by ID, so UUID
 * lookups join or sub-select through Fastbridge_Player. Each method catches SQLException, prints
 * it and falls back to false, 0 or null, so callers cannot tell a failed query from a missing row.
 */
package eu.galranix.minecraft.fastbridge.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class InsertManager {
	
	public static boolean isPlayerInDB(UUID uuid) {
		try {
			PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement("SELECT ID FROM Fastbridge_Player WHERE UUID=?");
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			return (rs.next());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public static void insertPlayer(UUID uuid, String playername) {
		try {
			if(DatabaseManagement.isMySQLUse) {
				PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement("INSERT INTO Fastbridge_Player (UUID,Name) VALUES (?,?)");
				ps.setString(1, uuid.toString());
				ps.setString(2, playername);
				ps.executeUpdate();
			} else {
				// The SQLite branch supplies the ID as the row count plus one, so with three
				// players stored the new player gets ID 4.
				PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement("INSERT INTO Fastbridge_Player (ID,UUID,Name) VALUES ((Select count(*) + 1 from Fastbridge_Player),?,?)");
				ps.setString(1, uuid.toString());
				ps.setString(2, playername);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean hasPlayerPlayedMap(UUID uuid, int mapID) {
		try {
			PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement("SELECT MapID FROM Fastbridge_Maps join Fastbridge_Player on ID = PlayerID WHERE MapID=? and UUID=?");
			ps.setInt(1, mapID);
			ps.setString(2, uuid.toString());
			ResultSet rs = ps.executeQuery();
			return rs.next();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public static void insertMap(UUID uuid , int mapID , long time , int blocksplaced) {
		try {
			// PlayerID comes from the UUID, so insertPlayer must have run first; a new row starts
			// with TimesPlayed 1 and this run's block count.
			String sql = "INSERT INTO Fastbridge_Maps (PlayerID,MapID,BestTime,TimesPlayed,BlocksPlaced) VALUES ((SELECT ID FROM Fastbridge_Player WHERE UUID='"+uuid.toString()+"'),?,?,1,?)";
			PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement(sql);
			ps.setInt(1, mapID);
			ps.setLong(2, time);
			ps.setInt(3, blocksplaced);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static long getBestTime(UUID uuid, int mapID) {
		try {
			PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement("SELECT BestTime FROM Fastbridge_Maps join Fastbridge_Player on ID=PlayerID WHERE UUID=? and MapID=?");
			ps.setString(1,uuid.toString());
			ps.setInt(2, mapID);
			ResultSet rs = ps.executeQuery();
			// The value 0 also stands for a player who has no row for this map.
			if(rs.next()) {
				return rs.getLong("BestTime");
			} else return 0L;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return 0L;
	}
	
	public static void updateMap(UUID uuid , int mapID , long time , int blocksplaced) {
		try {
			// BestTime is overwritten, not compared, while the counters accumulate: a row with 5
			// plays and 120 blocks, updated with 30 blocks, becomes 6 plays and 150 blocks.
			String sql = "UPDATE Fastbridge_Maps SET BestTime="+time+", TimesPlayed=TimesPlayed +1, BlocksPlaced=BlocksPlaced + " + blocksplaced + " where PlayerID = (Select ID from Fastbridge_Player WHERE UUID=?) and MapID=?";
			PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement(sql);
			ps.setString(1, uuid.toString());
			ps.setInt(2, mapID);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static ArrayList<String> getStats(String name, int mapID) {
		ArrayList<String> ret = new ArrayList<String>();
		try {
			// Matches on player name rather than UUID, and only the first matching row is read.
			PreparedStatement ps = DatabaseManagement.getConnection().prepareStatement("SELECT BestTime, BlocksPlaced, TimesPlayed FROM Fastbridge_Maps join Fastbridge_Player on ID=PlayerID WHERE Name=? and MapID=?");
			ps.setString(1,name);
			ps.setInt(2, mapID);
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				// The order is best time, blocks placed, times played, and PlayerStatsObjekt reads
				// them by index 0 to 2.
				ret.add(String.valueOf(rs.getLong("BestTime")));
				ret.add(String.valueOf(rs.getInt("BlocksPlaced")));
				ret.add(String.valueOf(rs.getInt("TimesPlayed")));
				return ret;
			} else return null;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
