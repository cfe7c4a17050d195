/*
 * Reports vote statistics: one player's total through MySQLPresent, the highest VotingGes in
 * RewardPro_Present, and a name holding a given total. On SQLException the trace is printed and 0
 * or "No Voters!" is returned.
 */
package eu.galranix.minecraft.rewardpro.database;

import eu.galranix.minecraft.database.MySQL;
import eu.galranix.minecraft.database.MySQLPresent;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class MySQLVotes 
{
	public static int votesPlayerGes(UUID uuid)
	{
		int votesges = MySQLPresent.votingsBackIntGes(uuid);
		return votesges;
	}
	public static int votesBestPlayer()
	{
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT max(VotingGes) FROM RewardPro_Present"))
		{
			ResultSet rs = ps.executeQuery();
			rs.next();
			int votesges = rs.getInt("max(VotingGes)");
			return votesges;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
	public static String votesBestPlayerName(int votesGes)
	{
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Name FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID where VotingGes=?"))
		{
			ps.setInt(1, votesGes);
			ResultSet rs = ps.executeQuery();
			// If several players share the total, the name comes from whichever row the database
			// returns first.
			rs.next();
			String votesges = rs.getString("Name");
			return votesges;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			return "No Voters!";
		}
	}
}
