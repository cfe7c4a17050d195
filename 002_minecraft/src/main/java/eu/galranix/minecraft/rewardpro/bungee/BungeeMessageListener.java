/*
 * Listens on the shared plugin channel and ignores every other channel, reads one length-prefixed
 * UTF string from each payload and broadcasts it as chat; a read failure only prints the stack
 * trace.
 */
package eu.galranix.minecraft.rewardpro.bungee;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class BungeeMessageListener implements PluginMessageListener {

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals(BungeeMessenger.channel)) {
            return;
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(message);
        DataInputStream in = new DataInputStream(stream);
        try {
            String str = in.readUTF();
            Bukkit.broadcastMessage(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
