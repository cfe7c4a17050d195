/*
 * Keeps the plugin's YAML configuration at plugins/uMySQL/config.yml. setStart writes defaults for
 * the update-check switch and twenty numbered connection slots. readDate then turns each slot into
 * a uMySQL entry in Main.cmdMySQLArray and sets CheckUpdate.allowCheckUpdate. Every access reloads
 * the file from disk through loadConfiguration, which moves an unreadable file aside, so setStart
 * has to run before readDate to recreate the file with every key.
 */
package eu.galranix.minecraft.umysql.hauptklasse;

import eu.galranix.minecraft.umysql.util.CheckUpdate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang.Validate;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

	public void setStart(){
		FileConfiguration cfg = ConfigFile.getFileConfiguration();
		// copyDefaults makes save write each added default the file lacks, while values already
		// present are kept.
		cfg.options().copyDefaults(true);
		cfg.addDefault("Function.CheckUpdate", true);
		for (int i = 1; i <= 20; i++){
			cfg.addDefault("uMySQL" + i + ".host", "");
			cfg.addDefault("uMySQL" + i + ".port", "3306");
			cfg.addDefault("uMySQL" + i + ".database", "");
			cfg.addDefault("uMySQL" + i + ".username", "");
			cfg.addDefault("uMySQL" + i + ".password", "");
			cfg.addDefault("uMySQL" + i + ".MySQLCommand", "");
			cfg.addDefault("uMySQL" + i + ".ConsoleCMD", "");
		}
		try {
			cfg.save(ConfigFile.getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void readDate(){
		FileConfiguration cfg = ConfigFile.getFileConfiguration();
		// Slot i lands at list index i-1, which Main.onCommand relies on when it maps argument "5"
		// to index 4.
		for (int i = 1; i <= 20; i++){
			Main.cmdMySQLArray.add(new uMySQL(cfg.getString("uMySQL" + i + ".host"), cfg.getString("uMySQL" + i + ".port"), cfg.getString("uMySQL" + i + ".database"), cfg.getString("uMySQL" + i + ".username"), cfg.getString("uMySQL" + i + ".password"), cfg.getString("uMySQL" + i + ".MySQLCommand"), cfg.getString("uMySQL" + i + ".ConsoleCMD")));
		}
		CheckUpdate.allowCheckUpdate = cfg.getBoolean("Function.CheckUpdate");
	}
	
	public static File getFile() {
		return new File("plugins/uMySQL", "config.yml");
	}

	public static FileConfiguration getFileConfiguration() {
		return ConfigFile.loadConfiguration(ConfigFile.getFile());
	}

	public static void errorMessage(){
		// The renamed copy is config_<seconds since epoch>.yml, so the next save writes a fresh
		// file in its place.
		ConfigFile.getFile().renameTo(new File("plugins/uMySQL", "config_" + System.currentTimeMillis() / 1000L + ".yml"));
	}
	
	public static YamlConfiguration loadConfiguration(File file) {
		Validate.notNull(file, "File cannot be null");

		YamlConfiguration config = new YamlConfiguration();

		// If the file is missing, unreadable or malformed, the empty configuration is still
		// returned rather than null.
		try {
			config.load(file);
		} catch (FileNotFoundException ex) {
			errorMessage();
		} catch (IOException ex) {
			errorMessage();
		} catch (InvalidConfigurationException ex) {
			errorMessage();
		}

		return config;
	}
}
