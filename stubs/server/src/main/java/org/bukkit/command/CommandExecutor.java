// Stand-in for the Bukkit 1.12 API interface org.bukkit.command.CommandExecutor: handles a plug-in command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
