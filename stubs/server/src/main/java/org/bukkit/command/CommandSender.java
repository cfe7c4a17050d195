// Stand-in for the Bukkit 1.12 API interface org.bukkit.command.CommandSender: the console or a player.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

	void sendMessage(String message);

	void sendMessage(String[] messages);

	String getName();

	Server getServer();

	boolean hasPermission(String name);

	boolean isOp();

	void setOp(boolean op);
}
