/*
 * Receives plugin messages and broadcasts the one writeUTF-encoded string they hold, as
 * BungeeHandler.sendMessage produces it, to every player on this server.
 */
package eu.galranix.minecraft.rewardpro.addons.bungee;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class BungeeListener implements PluginMessageListener {

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message) {
		// Messages on any other registered channel are ignored.
		if (!channel.equals("rewardpro:channel")) {
			return;
	    }
		ByteArrayInputStream stream = new ByteArrayInputStream(message);
	    DataInputStream in = new DataInputStream(stream);
	    
	    try {
	    	Bukkit.broadcastMessage(in.readUTF());
	    } catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
