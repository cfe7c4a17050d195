/*
 * Manages config.yml under plugins/RewardPro. createDefaultConfig fills in any missing keys with
 * defaults and saves the file. loadSettings copies the values into static fields on RewardPro,
 * DailyRewardJoinHandler, PresentManMenu, PresentManSpawner and BungeeMessenger, and starts the
 * REST API server when it is enabled. setDebugMode rewrites one key on disk. Each method reads the
 * file again, so loadSettings sees what createDefaultConfig saved only when it is called after it.
 */
package eu.galranix.minecraft.rewardpro.config;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.bungee.BungeeMessenger;
import eu.galranix.minecraft.rewardpro.dailyreward.DailyRewardJoinHandler;
import eu.galranix.minecraft.rewardpro.presentman.PresentManMenu;
import eu.galranix.minecraft.rewardpro.presentman.PresentManSpawner;
import eu.galranix.minecraft.rewardpro.api.ApiServer;
import eu.galranix.minecraft.rewardpro.api.PlayerApi;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MainConfig {

	public void createDefaultConfig() {

		// Unlike the daily reward file, this runs on every call and saves every time. copyDefaults
		// only fills in keys that are absent, so values already in the file are kept.
		FileConfiguration cfg = loadConfig();

		cfg.options().copyDefaults(true);

		// ------------------------------- Header ------------------------------- //
		cfg.options().header(
				"==================================== #\n" + //
						"\n" + //
						"RewardPro " + RewardPro.pluginVersion + "\n" + //
						"A complete reward solution.\n" + //
						"(c) ExampleDev\n" + //
						"\n" + //
						"==================================== #\n" + //
						"\n" + //
						"Thank you for using the plugin! \n" + //
						"If you like the plugin, please rate it with 5 stars on SpigotMc!\n" + //
						"\n" + //
						"==================================== #\n" + //
						"          Settings \n" + //
						"==================================== #\n" + //
						"You see the full documentation of this file here: \n" + //
						"https://docs.example/rewardpro/config\n");

		cfg.addDefault("Prefix", "&0[&3RewardPro&0]&f");

		cfg.addDefault("DefaultPresentManName", "&3&lPresent Man");

		cfg.addDefault("Function.Voting", true);
		cfg.addDefault("Function.ReferSystem", false);
		cfg.addDefault("Function.CheckUpdate", true);
		cfg.addDefault("Function.PlayerHead", true);
		cfg.addDefault("Function.Debug", false);
		cfg.addDefault("Function.RespawnPresentMan", false);
		cfg.addDefault("Function.DailyRewards.Enable", true);
		cfg.addDefault("Function.DailyRewards.AnnounceDailyRewardOnJoin", true);
		cfg.addDefault("Function.DailyRewards.IPChecker", false);
		cfg.addDefault("Function.RESTfulAPI.Enable", false);
		// A new random UUID is generated on each call, but it is written only when the key is
		// missing, so the key and password are created once and then stay fixed.
		cfg.addDefault("Function.RESTfulAPI.APIKey", UUID.randomUUID().toString());
		cfg.addDefault("Function.RESTfulAPI.APIPassword", UUID.randomUUID().toString());
		cfg.addDefault("Function.RESTfulAPI.Port", 4578);

		cfg.addDefault("RewardProAddOns.Bungee", false);

		try {
			cfg.save(getConfigFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadSettings() {

		FileConfiguration cfg = loadConfig();

		// A space is appended to the prefix, so messages can concatenate the prefix and the text
		// directly.
		RewardPro.prefix = new PrepareStringWithPlayeHolders(null, cfg.getString("Prefix") + " ")
				.getFormattedMessage();
		PresentManMenu.DEFAULT_TITLE = new PrepareStringWithPlayeHolders(null, cfg.getString("DefaultPresentManName"))
				.getFormattedMessage();

		// Missing keys read as false, so features whose keys are removed from the file are turned
		// off.
		DailyRewardJoinHandler.dailyRewardEnabled = cfg.getBoolean("Function.DailyRewards.Enable");
		DailyRewardJoinHandler.sendJoinChatMessage = cfg.getBoolean("Function.DailyRewards.AnnounceDailyRewardOnJoin");
		DailyRewardJoinHandler.restrictClaimToOwner = cfg.getBoolean("Function.DailyRewards.IPChecker");

		RewardPro.isReferSystem = cfg.getBoolean("Function.ReferSystem");
		RewardPro.isVoting = cfg.getBoolean("Function.Voting");
		RewardPro.isDebug = cfg.getBoolean("Function.Debug");
		RewardPro.isCheckUpdate = cfg.getBoolean("Function.CheckUpdate");
		PresentManSpawner.respawnPresentMan = cfg.getBoolean("Function.RespawnPresentMan");

		BungeeMessenger.bungeeFound = cfg.getBoolean("RewardProAddOns.Bungee");

		// With the API disabled, neither ApiServer.port nor any server is touched. With it
		// enabled, each call constructs a new ApiServer.
		if (cfg.getBoolean("Function.RESTfulAPI.Enable")) {

			// The port is assigned to the static field first, so it is in place when ApiServer is
			// constructed below.
			ApiServer.port = cfg.getInt("Function.RESTfulAPI.Port");

			PlayerApi playerApi = new PlayerApi(cfg.getString("Function.RESTfulAPI.APIKey"),
					cfg.getString("Function.RESTfulAPI.APIPassword"));

			try {
				new ApiServer(playerApi);
			} catch (IOException e) {
				// A failure to start the server is only printed, and the rest of the settings stay
				// applied.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Updates the debug mode.
	 * 
	 * @param isLogLevel whether debug mode is enabled
	 */
	public static void setDebugMode(boolean isLogLevel) {
		// Only the file is changed here. RewardPro.isDebug keeps its current value until
		// loadSettings runs again.
		FileConfiguration cfg = loadConfig();
		cfg.set("Function.Debug", isLogLevel);
		try {
			cfg.save(getConfigFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static File getConfigFile() {
		// The path is relative to the server's working directory, the same folder as
		// dailyReward.yml.
		return new File("plugins/RewardPro", "config.yml");
	}

	public static FileConfiguration loadConfig() {
		return YamlConfiguration.loadConfiguration(getConfigFile());
	}
}
