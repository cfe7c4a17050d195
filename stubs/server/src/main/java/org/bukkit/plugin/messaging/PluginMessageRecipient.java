// Stand-in for the Bukkit 1.12 API interface org.bukkit.plugin.messaging.PluginMessageRecipient: what can send plug-in messages to the proxy.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface PluginMessageRecipient {

	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
