/*
 * Builds a request to run a command on another server from split arguments. The constructor sends
 * it at once as one '::'-joined message of tag, server, store flag, player UUID and command.
 */
package eu.galranix.minecraft.rewardpro.addons.bungee;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.logging.Level;

import org.bukkit.entity.Player;

public class BungeeReward extends BungeeHandler{

	public BungeeReward(Player p, String[] command) {
		
		String serverName = command[1];
		boolean storeCommand = Boolean.parseBoolean(command[2].toLowerCase());
		
		String execCommand="";
		// Words from index 3 onward form the command; index 0 is never read.
		int i=3;
		
		while(command.length > i) {
			execCommand+=command[i]+" ";
			i=i+1;
		}
		execCommand = execCommand.replace("[Player]", p.getName());
		RewardPro.instance.getLogger().log(Level.WARNING,"Execute command '"+execCommand+"' on server '"+serverName+"'");
		
		this.sendMessage("BUNGEEREWARDS::"+serverName+"::"+storeCommand+"::"+p.getUniqueId()+"::"+execCommand.trim());
		
		
	}
}
