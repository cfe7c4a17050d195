/*
 * Shows a text line in a player's action bar through ActionBarAPI, but only while the shared
 * switch is on. Each call checks that the plugin is installed; if it is missing, it warns the
 * player and turns the switch off.
 */
package eu.galranix.minecraft.fastbridge.showInformation;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import eu.galranix.minecraft.fastbridge.configuration.Messages;
import eu.galranix.minecraft.fastbridge.mainclasses.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionBarHandler implements Messages{

	/**
	 * Static, so one player's failed call turns the action bar off for every player.
	 */
	public static boolean isActionBarEnabled = false;
	public ActionBarHandler(Player p, int seconds) {
		if(isActionBarEnabled)
		{
			if (Main.instance.getServer().getPluginManager().getPlugin("ActionBarAPI") != null) 
			{
			// The seconds value goes after a space, e.g. 5 gives actionBarSeconds + " 5".
			ActionBarAPI.sendActionBar(p, actionBarSeconds + " " + seconds);
			}
			else
			{
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', "&cYou have enabled the ActionBar, but you haven't installed the ActionBarAPI!"));
				// Later calls then do nothing until the switch is set to true again.
				isActionBarEnabled = false;
			}
		}
	}
	public ActionBarHandler(Player p, String text) {
		if(isActionBarEnabled)
		{
			if (Main.instance.getServer().getPluginManager().getPlugin("ActionBarAPI") != null) 
			{
			ActionBarAPI.sendActionBar(p, text);
			}
			else
			{
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', "&cYou have enabled the ActionBar, but you haven't installed the ActionBarAPI!"));
				isActionBarEnabled = false;
			}
		}
	}
}
