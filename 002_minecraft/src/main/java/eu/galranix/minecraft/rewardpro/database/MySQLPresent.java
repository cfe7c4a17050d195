/*
 * Reads and updates a player's row in RewardPro_Present, which is joined to RewardPro_Player on ID
 * and looked up by the UUID string. The getters return the current vote counter, the total votes,
 * the last stamped vote time and the stored claim times for four ranks and a present. On
 * SQLException they print the trace and return 0, or null for the list. updateVoting reads the
 * three vote values first and writes them back incremented. isVotingTrue checks the stamped time
 * against a ten-hour window, and getTimePres turns claim times plus per-present cooldowns into
 * display strings.
 */
package eu.galranix.minecraft.rewardpro.database;

import eu.galranix.minecraft.rewardpro.presentman.Presents;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class MySQLPresent 
{
	public static int votingsBackIntTD(UUID uuid)
	{
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT VotesTOD FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?"))
		{
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			// A matching row is expected; reading a column with no current row raises
			// SQLException, which is caught below, so 0 is returned.
			rs.next();
			int votingTD = rs.getInt("VotesTOD");
			return votingTD;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
	public static int votingsBackIntGes(UUID uuid)
	{
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT VotingGes FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?"))
		{
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			rs.next();
			int voting = rs.getInt("VotingGes");
			return voting;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
	public static long votingsBackTime(UUID uuid)
	{
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT LastVote FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?"))
		{
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			rs.next();
			long voting = rs.getLong("LastVote");
			return voting;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			return 0l;
		}
	}
	
	public static ArrayList<Long> getVotingsRank(UUID uuid)
	{
		 try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Rank1, Rank2, Rank3, Rank4, Present FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?"))
		    {

		      ps.setString(1, uuid.toString());

		      ResultSet rs = ps.executeQuery();
		      
		      rs.next();
		      
		      // The list order is fixed: indexes 0 to 3 hold Rank1 to Rank4 and index 4 holds
		      // Present. Per JDBC getLong, an SQL NULL column reads as 0.
		      ArrayList<Long> ranks = new ArrayList<Long>();
		      ranks.add(rs.getLong("Rank1"));
		      ranks.add(rs.getLong("Rank2"));
		      ranks.add(rs.getLong("Rank3"));
		      ranks.add(rs.getLong("Rank4"));
		      ranks.add(rs.getLong("Present"));
		      
		      return ranks;
		    }
		 catch (SQLException ex)
		 {
			 ex.printStackTrace();
			 return null;
		 }
	}
	
	public static void updateVoting(UUID uuid, long time, String playername)
	  {
		// The current values are read through three separate queries before the update is
		// prepared, and each is 0 if its read fails.
		int votingDB = votingsBackIntTD(uuid);
		int votingGes = votingsBackIntGes(uuid);
		long votingLast = votingsBackTime(uuid);
	    try (PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE RewardPro_Present SET LastVote=?, VotesTOD=?, VotingGes=? where ID = (Select ID from RewardPro_Player WHERE UUID=?)"))
	    {
	      votingDB ++;
	      votingGes ++;
	      // The counter wraps every third vote. For example, a stored 2 becomes 3, so LastVote
	      // takes the given time and the counter goes back to 0. Otherwise LastVote is written
	      // back unchanged.
	      if(votingDB == 3){
	    	  votingLast = time;
	    	  votingDB = 0;
	      }
	      
	      ps.setLong(1, votingLast);
	      ps.setInt(2, votingDB);
	      ps.setInt(3, votingGes);
	      ps.setString(4, uuid.toString());

	      ps.executeUpdate();
         
	    }
	    catch (SQLException e)
	    {
	      e.printStackTrace();
	    }
	  }
	
	public static void updateRank(UUID uuid, long time, String playername, int slotID)
	  {
		if(MySQLDayReward.isUserExists(uuid)){
	    try
	    {
	      // slots 11-14 map to Rank1-Rank4, slot 15 to Present
	      String select = "Rank"+(slotID-10);
	      // Slot 15 would produce "Rank5", so it is replaced with the Present column.
	      if(slotID-10 == 5){
	    	  select = "Present";
	      }
	      // A column name cannot be bound as a parameter, so the chosen name is spliced into the
	      // statement text.
	      try (PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE RewardPro_Present SET "+select+"=? WHERE ID=?"))
	      {

	        ps.setLong(1, time);
	        // Here the row is addressed by the player ID from MySQLDayReward, not through the UUID
	        // join.
	        ps.setInt(2, MySQLDayReward.getPlayerID(uuid));

	        ps.executeUpdate();
	      }
	    }
	    catch (SQLException e)
	    {
	      e.printStackTrace();
	    }
		}
	  }
	
	public static boolean isVotingTrue(UUID uuid, long time, String playername){
		if(MySQLDayReward.isUserExists(uuid)){
		long voting = votingsBackTime(uuid);
		// 1000*60*60*10 is 36,000,000 ms, or ten hours. With LastVote 0, a time of 36,000,001
		// returns true and 36,000,000 returns false.
		if(time > (voting+1000*60*60*10))
			return true;
		else
			return false;
		}
		else{
			// An unknown player gets an updateVoting call and is reported as not yet due.
			updateVoting(uuid, time, playername);
			return false;
		}
	}
	
	public static ArrayList<String> getTimePres(UUID uuid){
		if(MySQLDayReward.isUserExists(uuid)){
			  try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Rank1 + 86400000 * "+Presents.getPresentList().get(0).getCooldown()+" as rang1, Rank2 + 86400000 * "+Presents.getPresentList().get(1).getCooldown()+" as rang2, Rank3 + 86400000 * "+Presents.getPresentList().get(2).getCooldown()+" as rang3, Rank4 + 86400000 * "+Presents.getPresentList().get(3).getCooldown()+" as rang4, Present + 86400000 * "+Presents.getPresentList().get(4).getCooldown()+" as rangPres FROM RewardPro_Present join RewardPro_Player on RewardPro_Player.ID=RewardPro_Present.ID WHERE UUID=?")){
		      ArrayList<String> timeArray = new ArrayList<String>();
		      // At least five entries must be in the present list. Each stored time is offset by
		      // 86400000 ms (a day) times that present's cooldown in days.
		      ps.setString(1, uuid.toString());
		      ResultSet rs = ps.executeQuery();
		      // Each row appends five strings in the order rank 1 to 4, then present, so one
		      // matching row yields a five-entry list.
		      while (rs.next())
		      {
		    	  
		    	  String ret1 =rs.getString("rang1");
		    	  // An unclaimed slot stores NULL, and NULL plus the offset stays NULL, so it
		    	  // shows a green "NOW!". Otherwise the sum is shown as a Date string in the JVM's
		    	  // default time zone.
		    	  if(ret1 != null){
		    		  String datum1 = new Date(Long.parseLong(ret1)).toString();
		    		  timeArray.add(datum1.toString());
		    	  }
		    	  else{
		    		  timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
		    	  }
		    	  String ret2 = rs.getString("rang2");
		    	  if(ret2 != null){
		    		  String datum2 = new Date(Long.parseLong(ret2)).toString();
		    		  timeArray.add(datum2.toString());
		    	  }
		    	  else{
		    		  timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
		    	  }
		    	  String ret3 = rs.getString("rang3");
		    	  if(ret3 != null){
		    		  String datum3 = new Date(Long.parseLong(ret3)).toString();
		    		  timeArray.add(datum3.toString());
		    	  }
		    	  else{
		    		  timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
		    	  }
		    	  String ret4 = rs.getString("rang4");
		    	  if(rs.getString("rang4") != null){
		    		  String datum4 = new Date(Long.parseLong(ret4)).toString();
		    		  timeArray.add(datum4.toString());
		    	  }
		    	  else{
		    		  timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
		    	  }
		    	  String retPres = rs.getString("rangPres");
		    	  if(rs.getString("rangPres") != null){
		    		  String datum5 = new Date(Long.parseLong(retPres)).toString();
		    		  timeArray.add(datum5.toString());
		    	  }
		    	  else{
		    		  timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!")); 
		    	  }
		      }
		      return timeArray;
			  }
			  catch(SQLException e)
			  {
				e.printStackTrace();
				return null;
			  }
		}
		else{
			// The display name is taken from the online player object. updateVoting is passed time
			// 0, and all five slots are reported as available now.
			updateVoting(uuid, 0, (Bukkit.getPlayer(uuid).getDisplayName()));
			ArrayList<String> timeArray = new ArrayList<String>();
			for(int i=0;i<5;i++)
	  		timeArray.add(ChatColor.translateAlternateColorCodes('&', "&aNOW!"));
			return timeArray;
		}
	}
}
