// Stand-in for bStats' class org.bstats.bukkit.Metrics: the usage statistics of a plug-in. It sends nothing.
package org.bstats.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonObject;

public class Metrics {

	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) {
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null!");
		}
		this.plugin = plugin;
	}

	/** The server part of the data bStats would send. */
	public JsonObject getServerData() {
		JsonObject data = new JsonObject();
		data.addProperty("playerAmount", Bukkit.getOnlinePlayers().size());
		data.addProperty("onlineMode", 1);
		data.addProperty("bukkitVersion", Bukkit.getBukkitVersion().split("-")[0]);
		data.addProperty("javaVersion", System.getProperty("java.version"));
		data.addProperty("osName", System.getProperty("os.name"));
		data.addProperty("osArch", System.getProperty("os.arch"));
		data.addProperty("osVersion", System.getProperty("os.version"));
		data.addProperty("coreCount", Runtime.getRuntime().availableProcessors());
		return data;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}
}
