/*
 * Records each join and keeps a player's daily-reward streak in the database, driven by public
 * static switches. handlePlayerJoin compares the newest stored reward date with today and
 * yesterday to continue, keep or restart the streak. scheduleConsoleCommands runs reward commands
 * for DailyRewardGui.
 */
package eu.galranix.minecraft.rewardpro.dailyreward;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.bungee.BungeeMessenger;
import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.objects.PlayerRecord;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DailyRewardJoinHandler implements Messages {

	public static boolean dailyRewardEnabled;
	public static boolean rewardCheckEnabled;
	public static boolean sendJoinChatMessage;
	public static boolean restrictClaimToOwner;
	public static boolean autoResetRewards = false;

	public static void handlePlayerJoin(Player player, PlayerRecord playerDataFromDB) throws SQLException {

		// The join time is saved here only when bungeeFound is false.
		if(!BungeeMessenger.bungeeFound) {
			PlayerDatabase.savePlayer(player.getUniqueId(), System.currentTimeMillis(), player.getName(), playerDataFromDB);
		}
		
		if (dailyRewardEnabled) {
			SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
			Calendar yesterday = Calendar.getInstance();
			yesterday.setTime(new Date());
			// Moved back one day, to tell whether the streak continues.
			yesterday.add(Calendar.DATE, -1);

			Date lastDayOfUserJoin = null;
			HashMap<Object, Object> dailyRewardsList = PlayerDatabase.getDailyRewards(player.getUniqueId());

			// Finds the newest stored date, the player's last counted day.
			for(Object object : new ArrayList<>(dailyRewardsList.keySet())) {
				if(lastDayOfUserJoin == null) {
					lastDayOfUserJoin = (Date) object;
				}else {
					if(lastDayOfUserJoin.before((Date) object)) {
						lastDayOfUserJoin = (Date) object;
					}
				}
			}
			boolean isDBUpdateAllreadyDone = false;
			if(lastDayOfUserJoin != null) {
				// Dates are compared as yyyy-MM-dd strings in the default time zone, so the time
				// of day does not matter.
				if(dt.format(new Date()).equals(dt.format(lastDayOfUserJoin))){
					RewardPro.instance.getLogger().log(Level.INFO, DailyRewardJoinHandler.class.getName() +": Player already joined today.'");
					isDBUpdateAllreadyDone=true; // player already joined today
				}else if(!(dt.format(yesterday.getTime()).equals(dt.format(lastDayOfUserJoin)))) {
					// last join was before yesterday, so the daily rewards start over
					PlayerDatabase.resetDailyReward(player.getUniqueId(),player.getName());
					// After a reset, no row is inserted here and no join message is sent. Only a
					// last day of exactly yesterday, or no rows at all, leads to the insert below.
					isDBUpdateAllreadyDone=true;
				}
			}
			if(!isDBUpdateAllreadyDone) {
				PlayerDatabase.insertDailyReward(player.getUniqueId(),player.getName());
				if(sendJoinChatMessage) {
					new PrepareStringWithPlayeHolders(player, RewardPro.prefix + dailyRewardClaimMessage).sendChatMessage();
				}
			}
		}

	}

	protected static void scheduleConsoleCommands(ArrayList<String> commands, Player player) {
		// Runs on the main thread 25 ticks after the call, with placeholders filled for the given
		// player.
		Bukkit.getScheduler().scheduleSyncDelayedTask(RewardPro.instance, new Runnable() {
			@Override
			public void run() {
				new PrepareStringWithPlayeHolders(player, commands).executeConsoleCommands();
			}
		}, 25L);
	}
	
}
