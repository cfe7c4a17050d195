/*
 * Sends one player a header, then a numbered line for each name returned by the day-reward query
 * for the given number of hours, then a footer with the total.
 */
package eu.galranix.minecraft.util;

import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.database.MySQLDayReward;
import eu.galranix.minecraft.hauptklasse.Main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utill implements Messages {

	public static void onlinePlayer(Player player, int hours) {

		int count = 0;

		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + playerOnline));

		List<String> onlineplayer = MySQLDayReward.getOnlinePlayer(hours);

		// count always equals i + 1, so the lines read "1:", "2:" and so on, and count ends equal
		// to the list size.
		for (int i = 0; i < onlineplayer.size(); i++) {
			count++;
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.prefix + count + ": &7" + onlineplayer.get(i)));
		}

		// "[hours]" in the footer template becomes the hours argument, e.g. 24.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + "&c" + count + " "
				+ playerOnlineAll.replace("[hours]", String.valueOf(hours))));

	}

}
