/*
 * Handles a chat message naming another player for the fifth choice. The sender must have a
 * day-reward record, and the named player is resolved to a UUID through MySQLFistJoin.userUUIDback
 * and must also have one. In that case choice 5 is stored with the name and two console commands
 * run with the names filled in. Otherwise an error is sent, and in most cases the first-join menu
 * is opened again.
 */
package eu.galranix.minecraft.hauptklasse;

import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.database.MySQLDayReward;
import eu.galranix.minecraft.database.MySQLFistJoin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FriendPlayerChat implements Messages
{
	public static String friendInviteCMD;
	public static String friendNewCMD;
	public static void onPlayerChat(String Msg, Player p) {
		if (MySQLDayReward.isUserExists(p.getUniqueId())) {

			// Naming oneself is rejected regardless of letter case.
			if (Msg.toLowerCase().equals(p.getName().toLowerCase())) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + ownName));
				new FirstJoinPlayer(p.getPlayer(), guiTitleFirstJoinPlayer);
			}else if (MySQLFistJoin.userUUIDback(Msg) == null)
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + playerNotExists));
				new FirstJoinPlayer(p.getPlayer(), guiTitleFirstJoinPlayer);
			}
			else if (MySQLDayReward.isUserExists(UUID.fromString(MySQLFistJoin.userUUIDback(Msg)))) {
				// Any exception from the update or the commands is reported as the already-friend
				// message.
				try {
					MySQLFistJoin.update(p.getUniqueId(), 5, Msg);	
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + thankFriendMsg));
					String cmd1 =  friendInviteCMD;
					cmd1 = cmd1.replace("[Player]", Msg);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cmd1);
					String cmd2 =  friendNewCMD;
					cmd2 = cmd2.replace("[Player]", p.getName());
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cmd2);
				} catch (Exception e) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + allreadyFriend));
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + playerNotExists));
				new FirstJoinPlayer(p.getPlayer(), guiTitleFirstJoinPlayer);
			}
		} else {
			// A sender without a day-reward record receives the already-friend message and no
			// menu.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + allreadyFriend));
		}
	}
}
