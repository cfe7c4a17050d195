/*
 * Keeps the database connection settings in plugins/RewardPro/database.yml, a path resolved
 * against the process working directory. writeDefaults merges the built-in values into whatever
 * the file already holds and saves it. getSettings rereads the file on every call and flattens it
 * into a string map, so it sees edits made since the last call.
 */
package eu.galranix.minecraft.rewardpro.config;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DatabaseConfig {

	public void writeDefaults() {

		FileConfiguration cfg = loadConfig();

		// With copyDefaults on, save writes each default whose key is missing from the file and
		// keeps values already present, so repeated calls only add keys.
		cfg.options().copyDefaults(true);

		cfg.options().header(
				"==================================== #\n\n" + 
				"RewardPro " + RewardPro.pluginVersion + "\n" + 
				"A complete reward solution.\n" + 
				"(c) ExampleDev\n\n" + 
				"==================================== #\n\n" + 
				"Thank you for using the plugin! \n" + 
				"If you like the plugin, please rate it with 5 stars on SpigotMc!\n\n" +
				"==================================== #\n" +
				"          Settings \n" + 
				"==================================== #\n");
		
		cfg.addDefault("Database.Host", "localhost");
		cfg.addDefault("Database.Port", "3306");
		cfg.addDefault("Database.Database", "rewards");
		cfg.addDefault("Database.Username", "localhostUser");
		cfg.addDefault("Database.Password", "password");
		cfg.addDefault("Database.LocalStorage", true);
		cfg.addDefault("Database.SSL", true);
		
		// A failed save is only printed, and the caller gets no signal of it.
		try {
			cfg.save(getFile());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public HashMap<String, String> getSettings() {

		FileConfiguration cfg = loadConfig();

		final HashMap<String, String> returnValue = new HashMap<String, String>();

		returnValue.put("host", cfg.getString("Database.Host"));
		returnValue.put("port", cfg.getString("Database.Port"));
		returnValue.put("database", cfg.getString("Database.Database"));
		returnValue.put("username", cfg.getString("Database.Username"));
		returnValue.put("password", cfg.getString("Database.Password"));
		// Booleans become "true" or "false", and an absent key yields false; absent string keys
		// map to null because the loaded configuration has no defaults.
		returnValue.put("localStorage", String.valueOf(cfg.getBoolean("Database.LocalStorage")));
		returnValue.put("ssl", String.valueOf(cfg.getBoolean("Database.SSL")));

		return returnValue;
	}
	
	private File getFile() {
		
		return new File("plugins/RewardPro", "database.yml");
	}
	
	private FileConfiguration loadConfig() {

		return YamlConfiguration.loadConfiguration(getFile());
	}
}
