/*
 * Creates the database connection settings file with defaults for host, port, schema, user and
 * credentials, and copies the stored values into the static fields of MySQL. setStart should run
 * before readDate so that the keys exist. readDate reads all five values as strings, the port
 * included.
 */
package eu.galranix.minecraft.configuration;

import eu.galranix.minecraft.database.MySQL;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQLFile {

	public void setStart(){
		FileConfiguration cfg = getFileConfiguration();
		cfg.options().copyDefaults(true);
			
		cfg.addDefault("Database.Host", "localhost");
		cfg.addDefault("Database.Port", "3306");
		cfg.addDefault("Database.Database", "rewards");
		cfg.addDefault("Database.Username", "localhost");
		cfg.addDefault("Database.Password", "password");
		
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Values reach MySQL only through this call, so a later edit to the file needs another call.
	 */
	public void readDate(){
		FileConfiguration cfg = getFileConfiguration();
			
		MySQL.host = cfg.getString("Database.Host");
		MySQL.port = cfg.getString("Database.Port");
		MySQL.database = cfg.getString("Database.Database");
		MySQL.username = cfg.getString("Database.Username");
		MySQL.password = cfg.getString("Database.Password");
	}
	
	private File getFile() {
        return new File("plugins/RewardPro", "mysql.yml");
    }

    private FileConfiguration getFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getFile());
    }
}
