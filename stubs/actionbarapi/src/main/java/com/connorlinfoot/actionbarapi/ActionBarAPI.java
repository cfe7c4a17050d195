// Stand-in for the ActionBarAPI plug-in's main class com.connorlinfoot.actionbarapi.ActionBarAPI: shows a text on a
// player's action bar, the line above the hotbar.
package com.connorlinfoot.actionbarapi;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ActionBarAPI extends JavaPlugin {

	public static void sendActionBar(Player player, String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
	}
}
