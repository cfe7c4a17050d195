// Stand-in for bStats' class org.bstats.bukkit.Metrics: the usage statistics of a plug-in. It sends nothing.
package org.bstats.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonObject;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null!");
		}
	}

	/** The server part of the data bStats would send. */
	public JsonObject getServerData() {
		JsonObject data = new JsonObject();
		data.addProperty("bukkitVersion", Bukkit.getBukkitVersion().split("-")[0]);
		return data;
	}
}
