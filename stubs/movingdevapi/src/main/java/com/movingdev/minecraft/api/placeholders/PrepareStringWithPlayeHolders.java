// Stand-in for MovingDevApi's com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders: one text or
// a list of texts with & colour codes translated and %player% / [Player] replaced by the player's name (left as
// they are without a player); sent to the player as chat or run as console commands.
package com.movingdev.minecraft.api.placeholders;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PrepareStringWithPlayeHolders {

	private final Player player;
	private final ArrayList<String> messages = new ArrayList<>();

	public PrepareStringWithPlayeHolders(String message) {
		this(null, message);
	}

	public PrepareStringWithPlayeHolders(Player player, String message) {
		this.player = player;
		messages.add(message);
	}

	public PrepareStringWithPlayeHolders(Player player, ArrayList<String> messages) {
		this.player = player;
		this.messages.addAll(messages);
	}

	public String getFormattedMessage() {
		return format(messages.get(0));
	}

	public ArrayList<String> getFormattedMessages() {
		ArrayList<String> formatted = new ArrayList<>();
		for (String message : messages) {
			formatted.add(format(message));
		}
		return formatted;
	}

	/** To the player, or to the console when there is none. */
	public void sendChatMessage() {
		for (String message : getFormattedMessages()) {
			if (player != null) {
				player.sendMessage(message);
			} else {
				Bukkit.getConsoleSender().sendMessage(message);
			}
		}
	}

	/** Each text as a command of the console (a leading / is dropped). */
	public void executeConsoleCommands() {
		for (String command : getFormattedMessages()) {
			if (command == null || command.trim().isEmpty()) {
				continue;
			}
			command = command.trim();
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.startsWith("/") ? command.substring(1) : command);
		}
	}

	private String format(String message) {
		if (message == null) {
			return null;
		}
		if (player != null) {
			message = message.replace("%player%", player.getName()).replace("[Player]", player.getName());
		}
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
