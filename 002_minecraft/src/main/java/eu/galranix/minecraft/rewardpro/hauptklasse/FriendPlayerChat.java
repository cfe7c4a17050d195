/*
 * Handles a chat message from a player who picked the friend option, treating it as the name of
 * the player who invited them. Their own name, a name with no stored UUID, and a UUID without a
 * MySQLDayReward entry are all rejected, and the first-join menu reopens so the player can choose
 * again. If the name passes, choice 5 is stored with that name, then two configured console
 * commands run. A player for whom FriendDatabase.hasFriendVoted is true only gets the
 * allreadyFriend message.
 */
package eu.galranix.minecraft.rewardpro.hauptklasse;

import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.database.MySQLDayReward;
import eu.galranix.minecraft.database.MySQLFistJoin;
import eu.galranix.minecraft.hauptklasse.Main;
import eu.galranix.minecraft.rewardpro.database.FriendDatabase;

import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Check if a written message belongs to a player UUID.
 * 
 *
 */

public class FriendPlayerChat implements Messages {

	/**
	 * Console command template; "[Player]" is replaced by the friend name typed in chat.
	 */
	public static String friendInviteCMD;
	/**
	 * Console command template; "[Player]" is replaced by the new player's own name.
	 */
	public static String friendNewCMD;


	/**
	 * Check the entered friend name and register the friendship.
	 * 
	 * @param message
	 *            String
	 * @param p
	 *            Player
	 * @throws SQLException
	 *             if a database query fails
	 */


	public static void onPlayerChat(String message, Player p)
			throws SQLException {
		if (!FriendDatabase.hasFriendVoted(p.getUniqueId())) {

			// The comparison ignores case, so typing your own name in any case is rejected.
			if (message.toLowerCase().equals(p.getName().toLowerCase())) {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.prefix + ownName));

				new FirstJoinPlayer(p.getPlayer(), guiTitleFirstJoinPlayer);

				return;
			} else if (MySQLFistJoin.userUUIDback(message) == null) {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.prefix + playerNotExists));

				new FirstJoinPlayer(p.getPlayer(), guiTitleFirstJoinPlayer);

				return;

			} else if (MySQLDayReward.isUserExists(UUID
					.fromString(MySQLFistJoin.userUUIDback(message)))) {

				try {

					// Choice 5 marks the friend option, with the typed message stored as the
					// friend's name.
					MySQLFistJoin.update(p.getUniqueId(), 5, message);

					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.prefix + thankFriendMsg));

					String cmd1 = friendInviteCMD;
					cmd1 = cmd1.replace("[Player]", message);
					// Both commands run with console rights, in order: first the invite command
					// for the friend, then the new command for the player.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd1);

					String cmd2 = friendNewCMD;
					cmd2 = cmd2.replace("[Player]", p.getName());
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd2);

				}catch (Exception e){

					// Any exception from the update or the commands is reported to the player as
					// allreadyFriend.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.prefix + allreadyFriend));

				}


			} else {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.prefix + playerNotExists));

				new FirstJoinPlayer(p.getPlayer(), guiTitleFirstJoinPlayer);

				return;
			}
		} else {

			p.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.prefix + allreadyFriend));

		}
	}


}
