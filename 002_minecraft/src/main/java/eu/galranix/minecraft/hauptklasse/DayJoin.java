/*
 * Runs a configured console reward command when a player joins and at least hoursCMD hours have
 * passed since the timestamp stored for their UUID, then saves the current time.
 */
package eu.galranix.minecraft.hauptklasse;

import eu.galranix.minecraft.database.MySQLDayReward;

import java.util.UUID;

import org.bukkit.Bukkit;

public class DayJoin {

	public static String DailyRewardCMD;
	public static String hoursCMD;

	public static boolean onJoin(final UUID uuid, final String Name) {

		final long unixTime = System.currentTimeMillis();
		long datum = 0;
		if (MySQLDayReward.isUserExists(uuid)) {
			datum = MySQLDayReward.getDatum(uuid);
		} else {
			datum = 0;
		}
		int h = Integer.parseInt(hoursCMD);
		// Example: hoursCMD "24" gives 86,400,000 ms, so a reward stored at time T is granted
		// again only after T + 86,400,000; an unknown user has datum 0 and always qualifies.
		if (unixTime > datum + ( 3600000 * h) ) {
			String cmd = DailyRewardCMD;
			cmd = cmd.replace("[Player]", Name);
			final String cmdRun = cmd;

			// Delayed 50 ticks on the main thread, while the timestamp below is saved at once.
			Bukkit.getScheduler().scheduleSyncDelayedTask(
					Main.instance, new Runnable() {
						public void run() {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
									cmdRun);
						}
					}, 50L);
			MySQLDayReward.update(uuid, unixTime, Name);
			return true;
		}
		return false;

	}
}
