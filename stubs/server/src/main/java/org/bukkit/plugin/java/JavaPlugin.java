// Stand-in for the Bukkit 1.12 API class org.bukkit.plugin.java.JavaPlugin: the base of every plug-in's main class; the stand-in server fills it in before onLoad.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import stubserver.StubServer;

public abstract class JavaPlugin implements Plugin {

	private StubServer server;
	private PluginDescriptionFile description;
	private Logger logger;
	private boolean enabled;

	/** Called by the stand-in server right after it built the plug-in's main class. */
	public final void init(StubServer server, PluginDescriptionFile description, Logger logger) {
		this.server = server;
		this.description = description;
		this.logger = logger;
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
