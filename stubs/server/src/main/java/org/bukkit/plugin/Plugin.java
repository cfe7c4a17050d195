// Stand-in for the Bukkit 1.12 API interface org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

/**
 * In Bukkit this extends TabExecutor.
 */
public interface Plugin extends CommandExecutor {

	PluginDescriptionFile getDescription();

	Server getServer();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	void onDisable();

	Logger getLogger();

	String getName();
}
