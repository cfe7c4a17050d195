// Stand-in for the Bukkit 1.12 API interface org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();

	void saveDefaultConfig();

	void reloadConfig();

	Server getServer();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	void onDisable();

	Logger getLogger();

	String getName();
}
