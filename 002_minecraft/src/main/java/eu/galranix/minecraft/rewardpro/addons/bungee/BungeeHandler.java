/*
 * Packs one string with DataOutputStream.writeUTF and sends it as a plugin message on the
 * rewardpro:channel channel, where BungeeListener reads it back with readUTF. Subclasses such as
 * BungeeReward build the text and call sendMessage.
 */
package eu.galranix.minecraft.rewardpro.addons.bungee;

import com.google.common.collect.Iterables;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BungeeHandler {
	
	public static boolean isBungeeAddon=false;
	public static final String RewardProMessageChannel="rewardpro:channel";
	public static final String rewardProBungeeNotFound=RewardPro.prefix+"§cCan't locate the RewardProBungee Addon! |<>| §7This is a premium addon for RewardPro, you could buy it on §8https://link.example/addon";
	
	public void sendMessage(String message) {
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    DataOutputStream out = new DataOutputStream(stream);
	    try  {
	        out.writeUTF(message);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    // plugin messages have to be sent through an online player's connection
	    Player player = Iterables.getLast(Bukkit.getOnlinePlayers());
	    // Needs at least one online player, because Iterables.getLast throws
	    // NoSuchElementException on an empty collection and then nothing is sent.
	    player.getServer().sendPluginMessage(RewardPro.instance, "rewardpro:channel", stream.toByteArray());
	    
	}

}
