// Stand-in for the Bukkit 1.12 API class org.bukkit.plugin.java.JavaPlugin: the base of every plug-in's main class; the stand-in server fills it in before onLoad.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import stubserver.StubServer;

public abstract class JavaPlugin implements Plugin {

	private StubServer server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;
	private FileConfiguration newConfig;
	private File configFile;

	/** Called by the stand-in server right after it built the plug-in's main class. */
	public final void init(StubServer server, PluginDescriptionFile description, File dataFolder, Logger logger) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.logger = logger;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final Server getServer() {
		return server;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public final String getName() {
		return description.getName();
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(this, name);
	}

	@Override
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	@Override
	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	@Override
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			logger.severe("Could not save config to " + configFile + ": " + ex);
		}
	}

	@Override
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		try (InputStream in = getResource(resourcePath)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			}
			if (!out.exists() || replace) {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException ex) {
			logger.severe("Could not save " + out.getName() + " to " + out + ": " + ex);
		}
	}

	/** A file of the plug-in's own jar or classes directory. */
	public InputStream getResource(String filename) {
		return server.getResource(this, filename);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
