/*
 * Holds the channel name and addon state used by the proxy classes, and writes a string as one
 * modified-UTF value into a byte payload sent on that channel.
 */
package eu.galranix.minecraft.rewardpro.bungee;

import com.google.common.collect.Iterables;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BungeeMessenger {

    /**
     * Static and mutable; the playtime menu sets it to false when its settings row cannot be
     * loaded.
     */
    public static boolean bungeeFound = false;

    public static final String channel = "rewardpro:channel";

    public static final String missingAddonMessage = RewardPro.prefixConsole + "§cCan't locate the RewardProBungee Addon! |<>| §7This is a premium addon for RewardPro, you could buy it on §8https://addons.example/bungee";

    public void sendToBungee(String msgout) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        try {
            out.writeUTF(msgout);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Plugin messages need an online player to be carried over
        Player player = Iterables.getLast(Bukkit.getOnlinePlayers());
        // Sent through the last player in the online list; the payload holds only the UTF string
        // written above.
        player.getServer().sendPluginMessage(RewardPro.instance, channel, stream.toByteArray());
    }
}
