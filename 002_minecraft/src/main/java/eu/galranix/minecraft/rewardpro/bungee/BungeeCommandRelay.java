/*
 * Builds a relay request from command arguments: index 1 is the target server name, index 2 a flag
 * read with Boolean.parseBoolean, and every argument from index 3 on is joined into the command,
 * with "[Player]" replaced by the sender's name.
 */
package eu.galranix.minecraft.rewardpro.bungee;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.logging.Level;

import org.bukkit.entity.Player;

public class BungeeCommandRelay extends BungeeMessenger {

    public BungeeCommandRelay(Player p, String[] commandArgs) {
        String bungeeServerName = commandArgs[1];
        boolean sqlCommand = Boolean.parseBoolean(commandArgs[2].toLowerCase());

        String execCommand = "";
        for (int i =3; commandArgs.length > i; i++) {
            execCommand += commandArgs[i]+ " ";
        }
        execCommand = execCommand.replace("[Player]", p.getName());

        RewardPro.instance.getLogger().log(Level.WARNING, "Execute command '" + execCommand + "' on server '" + bungeeServerName + "'");
        // Fields are joined with "::", and trim drops the trailing space the join loop leaves.
        sendToBungee("BUNGEEREWARDS::" + bungeeServerName + "::" + sqlCommand + "::" + p.getUniqueId() + "::" + execCommand.trim());
    }
}
