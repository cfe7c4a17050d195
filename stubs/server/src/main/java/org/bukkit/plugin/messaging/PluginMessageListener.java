// Stand-in for the Bukkit 1.12 API interface org.bukkit.plugin.messaging.PluginMessageListener: receives messages from the proxy.
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

public interface PluginMessageListener {

	void onPluginMessageReceived(String channel, Player player, byte[] message);
}
