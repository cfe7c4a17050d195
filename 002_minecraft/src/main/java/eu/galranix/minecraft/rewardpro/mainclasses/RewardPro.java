/*
 * Boots and shuts down the RewardPro Bukkit plugin, and reacts to player joins. onEnable resolves
 * the MovingDevApi dependency, sets up the database and its tables, writes and loads the configs,
 * registers listeners, commands and the plugin messaging channel, and may run an update check.
 * About 100 ticks after the database is set up, presentman entries are loaded from the settings
 * table into the shared Presentman list. Each join then schedules delayed tasks that spawn those
 * presentmen and run the refer and daily-reward join handling. Most state is shared through public
 * static fields that other classes read.
 */
package eu.galranix.minecraft.rewardpro.mainclasses;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.movingdev.minecraft.api.database.DatabaseHandler;
import com.movingdev.minecraft.api.mainclasses.MovingDevApi;
import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.bungee.BungeeMessageListener;
import eu.galranix.minecraft.rewardpro.bungee.BungeeMessenger;
import eu.galranix.minecraft.rewardpro.bungee.PlayTimeRewardsMenu;
import eu.galranix.minecraft.rewardpro.dailyreward.DailyRewardGui;
import eu.galranix.minecraft.rewardpro.dailyreward.DailyRewardJoinHandler;
import eu.galranix.minecraft.rewardpro.dailyreward.PlayerDatabase;
import eu.galranix.minecraft.rewardpro.config.DailyRewardConfig;
import eu.galranix.minecraft.rewardpro.config.DatabaseConfig;
import eu.galranix.minecraft.rewardpro.config.MainConfig;
import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.config.MessageFile;
import eu.galranix.minecraft.rewardpro.config.PresentmanConfig;
import eu.galranix.minecraft.rewardpro.config.ReferConfig;
import eu.galranix.minecraft.rewardpro.database.PlayerNotFoundException;
import eu.galranix.minecraft.rewardpro.database.SettingsDatabase;
import eu.galranix.minecraft.rewardpro.objects.DayReward;
import eu.galranix.minecraft.rewardpro.objects.PlayerRecord;
import eu.galranix.minecraft.rewardpro.presentman.MenuItem;
import eu.galranix.minecraft.rewardpro.presentman.NpcClickListener;
import eu.galranix.minecraft.rewardpro.presentman.PresentManMenu;
import eu.galranix.minecraft.rewardpro.presentman.PresentManRespawner;
import eu.galranix.minecraft.rewardpro.presentman.Presentman;
import eu.galranix.minecraft.rewardpro.presentman.PresentManSpawner;
import eu.galranix.minecraft.rewardpro.refer.ReferInventory;
import eu.galranix.minecraft.rewardpro.refer.ReferItem;
import eu.galranix.minecraft.rewardpro.api.ApiServer;
import org.bstats.bukkit.Metrics;
import eu.galranix.minecraft.rewardpro.util.VotingListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RewardPro extends JavaPlugin implements Messages, Listener {

	/**
	 * The §-codes are Minecraft colour and format codes for console output.
	 */
	public static String prefixConsole = "§3§lRewardPro >>> ";
	/**
	 * Set at the start of onEnable so that scheduled tasks and static methods can reach the plugin
	 * object.
	 */
	public static RewardPro instance;
	public static String pluginVersion = "4.2.4";

	public static boolean isReferSystem;
	public static boolean isVoting;
	public static boolean isDebug;
	public static boolean isCheckUpdate;
	public static String prefix;
	/**
	 * Set only in onEnable and only when isCheckUpdate is on. onJoin reads it to decide whether to
	 * warn operators.
	 */
	private boolean pluginNeedUpdate = false;
	/**
	 * Makes the delayed presentman load in setupDatabase run once, even if that task is scheduled
	 * again.
	 */
	private boolean isPresentmanLoad = false;
	public static DatabaseHandler dbHa;
	public static MovingDevApi mda;

	public static int spigotServerVersion;
	public static boolean isCitizens = false;

	@Override
	public void onEnable() {

		Metrics serverStats = new Metrics(this);
		instance = this;

		// The bukkitVersion value has its dots and quotes removed and is parsed as an int, so
		// "1.16.5" becomes 1165. Any other leftover character makes Integer.valueOf throw, and
		// enabling stops.
		spigotServerVersion = Integer
				.valueOf(serverStats.getServerData().get("bukkitVersion").toString().replace(".", "").replace("\"", ""));

		// The API plugin has to be present and enabled before setupDatabase, which takes its
		// database handler from mda.
		if (getServer().getPluginManager().getPlugin("MovingDevApi") != null
				&& getServer().getPluginManager().getPlugin("MovingDevApi").isEnabled()) {
			mda = (MovingDevApi) Bukkit.getServer().getPluginManager().getPlugin("MovingDevApi");
		} else {
			getLogger().log(Level.SEVERE, "MovingDevApi not found or not enabled");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// Enabling continues whatever this returns; the result only decides whether the console
		// message is printed.
		if (!setupDatabase()) {
			Bukkit.getConsoleSender().sendMessage(RewardPro.prefixConsole + "Couldn't setup database connection!");
		}

		if (getServer().getPluginManager().getPlugin("Citizens") != null) {
			getLogger().log(Level.INFO, "Citizens 2.0 found.");
			isCitizens = true;
		}

		// Configs are written and loaded before registerEvents, which reads isVoting and
		// isCitizens to pick its optional listeners.
		setupConfigs();
		registerEvents();

		getCommand("reward").setExecutor(new PlayerCommandHandler());
		getCommand("rewardpro").setExecutor(new PlayerCommandHandler());
		getCommand("daily").setExecutor(new PlayerCommandHandler());
		getCommand("rewards").setExecutor(new PlayerCommandHandler());
		getCommand("onlineplayer").setExecutor(new PlayerCommandHandler());
		getCommand("friendpromote").setExecutor(new PlayerCommandHandler());
		getCommand("friendrefer").setExecutor(new PlayerCommandHandler());
		getCommand("presentman").setExecutor(new PlayerCommandHandler());
		getCommand("playtime").setExecutor(new PlayerCommandHandler());


		getServer().getMessenger().registerOutgoingPluginChannel(this, BungeeMessenger.channel);
		getServer().getMessenger().registerIncomingPluginChannel(this, BungeeMessenger.channel, new BungeeMessageListener());

		// isDebug is checked only after the configs are loaded, so debug logging follows the
		// current settings.
		getLogger().setLevel(Level.INFO);
		if (isDebug)
			getLogger().setLevel(Level.FINE);

		if (isCheckUpdate)
			if (mda.getCheckUpdate(pluginVersion, "24346").isUpdateNeed())
				pluginNeedUpdate = true;

		Bukkit.getConsoleSender().sendMessage(
				prefixConsole + "Plugin RewardPro is enabled with plugin version: '" + pluginVersion + "' and on spigot version: '"  + spigotServerVersion + "'");
	}

	/**
	 * Removes the spawned presentmen and closes the database connection, if one was created,
	 * before the API server stops.
	 */
	@Override
	public synchronized void onDisable() {

		new PresentManRespawner().cleanUp();

		if (dbHa != null)
			dbHa.disconnect();
		ApiServer.stop();
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin RewardPro is diabled");
	}

	/**
	 * Both tasks wait 35 ticks so that the player is fully in the world before spawning or opening
	 * inventories.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent event) throws Exception {

		Player player = event.getPlayer();

		// spawn the presentmen into the world if they are enabled and not spawned yet
		if (!PresentManRespawner.presentmenSpawned && PresentManSpawner.respawnPresentMan) {
			// Spawns every entry in the shared Presentman list. That list is filled by the task
			// setupDatabase schedules, so joins that come before it has run find an empty list. A
			// failure for one presentman is printed and the loop goes on with the rest.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
				public void run() {
					for (Presentman pres : Presentman.getPresentmen()) {
						try {
							PresentManRespawner.spawnPresentman(Bukkit.getWorld(pres.getWorldName()), pres.getX(), pres.getY(),
									pres.getZ(), pres.getYaw(), pres.getPitch(), pres.getName(), pres.getProfession(), pres.getSettingId());
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				}
			}, 35L);
		}


		// Stays null when both the refer system and daily rewards are off. A missing record
		// (PlayerNotFoundException) is also treated as null, meaning a player not yet in the
		// database.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				try {
					PlayerRecord playerDataFromDB = null;
					if (isReferSystem || DailyRewardJoinHandler.dailyRewardEnabled)
						try {
							playerDataFromDB = PlayerDatabase.getPlayerData(player.getUniqueId());
						} catch (PlayerNotFoundException ex) {
							playerDataFromDB = null;
						}

					// Only players with no database record get the refer choice inventory, so it
					// appears on a first join and not on later ones.
					if (isReferSystem && playerDataFromDB == null)
							new ReferInventory(event.getPlayer(), Messages.choiceGuiTitlePlayer);

					// Gets the record, or null, for every join, and decides what to do with it
					// itself.
					DailyRewardJoinHandler.handlePlayerJoin(player, playerDataFromDB);
				} catch (SQLException sqlException) {
					sqlException.printStackTrace();
				}
			}

		}, 35L);


		// This reads as (op and update needed) or (has rewardpro.update and update needed), so no
		// message is sent when pluginNeedUpdate is false.
		if (player.isOp() && pluginNeedUpdate || player.hasPermission("rewardpro.update") && pluginNeedUpdate)
			new PrepareStringWithPlayeHolders(player,
					prefix + "&7RewardPro is not up to Date! \n&7Please download the new Version here: \n&c"
							+ "https://www.spigotmc.org/resources/update.24346/")
					.sendChatMessage();

	}

	/**
	 * Core listeners are always registered. The voting, NPC-click and playtime-menu listeners
	 * depend on isVoting, isCitizens and BungeeMessenger.bungeeFound, so those flags must hold
	 * their values before this runs.
	 */
	public void registerEvents() {

		PluginManager pm = this.getServer().getPluginManager();

		// This PlayerCommandHandler listener is a separate instance from the ones set as command
		// executors in onEnable.
		pm.registerEvents(new PlayerCommandHandler(), this);
		pm.registerEvents(this, this);
		pm.registerEvents(new ReferInventory(), this);
		pm.registerEvents(new PresentManRespawner(), this);

		if (isVoting)
			pm.registerEvents(new VotingListener(), this);

		pm.registerEvents(new PresentManMenu(), this);
		pm.registerEvents(new DailyRewardGui(), this);

		pm.registerEvents(new PresentManSpawner(), this);
		if (isCitizens)
			pm.registerEvents(new NpcClickListener(), this);

		if (BungeeMessenger.bungeeFound)
			pm.registerEvents(new PlayTimeRewardsMenu(), this);

	}

	/**
	 * Each config first writes its defaults, which creates the files on a fresh install, and then
	 * readConfigs loads them.
	 */
	private void setupConfigs() {

		new MessageFile().writeDefaultMessages();
		new MainConfig().createDefaultConfig();
		new PresentmanConfig().createIfMissing();
		new ReferConfig().writeDefaults();
		new DailyRewardConfig().createDefaultFile();

		readConfigs();
	}

	/**
	 * Static so it can be called again after enabling. The three shared lists are cleared first so
	 * that a second call replaces their entries and does not add them twice.
	 */
	public static void readConfigs() {

		DayReward.getDayRewards().clear();
		ReferItem.getItems().clear();
		MenuItem.getMenuItems().clear();

		new DailyRewardConfig().loadDailyRewards();
		new ReferConfig().loadRefers();
		new PresentmanConfig().loadPresents();
		new MainConfig().loadSettings();

	}

	/**
	 * Creates every table if it is missing and connects to either local H2 or MySQL, using the
	 * settings in the database config.
	 */
	private boolean setupDatabase() {

		dbHa = mda.getDatabaseHandler();
		DatabaseConfig databaseConfig = new DatabaseConfig();
		databaseConfig.writeDefaults();
		HashMap<String, String> mySQLConnectionData = databaseConfig.getSettings();

		ArrayList<String> listTables = new ArrayList<>();
		listTables.add(
				"CREATE TABLE IF NOT EXISTS RewardPro_Player (ID int AUTO_INCREMENT PRIMARY KEY, UUID VARCHAR(100) NOT NULL, Name VARCHAR(100), LastJoin LONG, FirstJoin LONG)");
		listTables.add(
				"CREATE TABLE IF NOT EXISTS RewardPro_Friend (IDRecommendation int PRIMARY KEY, IDFriend int, IDVoting int)");
		listTables
				.add("CREATE TABLE IF NOT EXISTS RewardPro_Voting (ID int, VotingGes TINYINT, LastVote LONG, VotesTOD TINYINT, PRIMARY KEY (VotingGes, ID))");
		listTables
				.add("CREATE TABLE IF NOT EXISTS RewardPro_Presentman (PlayerID int, PresentID TINYINT, PresentTime LONG, PRIMARY KEY (PlayerID, PresentID))");
		listTables.add("CREATE TABLE IF NOT EXISTS RewardPro_Settings (SettingID int AUTO_INCREMENT PRIMARY KEY, Type VARCHAR(20), Setting MEDIUMTEXT)");
		listTables.add("CREATE TABLE IF NOT EXISTS RewardPro_DailyReward (ID int, Day DATE, CollectReward BOOLEAN NOT NULL DEFAULT false, PRIMARY KEY (ID, Day))");
		listTables.add("CREATE TABLE IF NOT EXISTS rewardpro_playtime (id int, seconds LONG, lastplayed LONG, firstjoin LONG,"
				+ " server VARCHAR(100), servergroup VARCHAR(50), PRIMARY KEY (id, server, servergroup))");
		listTables.add("CREATE TABLE IF NOT EXISTS rewardpro_ipaddresses (id int, ipaddresse VARCHAR(100), lastjoineddate TIMESTAMP, claimed boolean, "
				+ "PRIMARY KEY (id, ipaddresse))");
		listTables.add("CREATE TABLE IF NOT EXISTS rewardpro_storereward (id int NOT NULL, command VARCHAR(100) NOT NULL, server VARCHAR(50), storetype VARCHAR(25) NOT NULL)");
		listTables.add("CREATE TABLE IF NOT EXISTS rewardpro_playtimerewards (id int, rewardseconds LONG, claimed TIMESTAMP, servergroup VARCHAR(50))");


		// Runs after the CREATE statements, so a Settings table that already exists also gets
		// MEDIUMTEXT for Setting.
		listTables.add("ALTER TABLE RewardPro_Settings MODIFY COLUMN Setting MEDIUMTEXT");

		// Boolean.valueOf is true only for "true" in any letter case. A missing key gives null,
		// which selects MySQL.
		if (Boolean.valueOf(mySQLConnectionData.get("localStorage"))) {
			dbHa.setUpH2DB("rewardpro", "rewardpro", listTables, "RewardPro");
		} else {
			dbHa.setUpMySQL(mySQLConnectionData.get("host"), mySQLConnectionData.get("port"),
					mySQLConnectionData.get("database"), mySQLConnectionData.get("username"),
					mySQLConnectionData.get("password"), Boolean.valueOf(mySQLConnectionData.get("ssl")), listTables);
		}

		// Runs 100 ticks after setup, which leaves time for the connection before the Presentman
		// settings rows are read.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
			@Override
			public void run() {

				try {
					if (!isPresentmanLoad) {
						isPresentmanLoad = true;
						JsonArray ja = SettingsDatabase.getSettings("Presentman");

						for (int i = 0; i < ja.size(); i++) {
							JsonObject jo = (JsonObject) ja.get(i);
							instance.getLogger().info(RewardPro.class.getName() + "- Presentman: '" + jo + "'");
							UUID uuidArmorstandID = null;
							UUID uuidPresentmanArmorID = null;

							// The two armour UUIDs may be JSON null and then stay null. A key that
							// is absent entirely makes jo.get return null and throws a
							// NullPointerException, which the catch below handles.
							if (!jo.get("ArmorstandID").isJsonNull())
								uuidArmorstandID = UUID
										.fromString(jo.get("ArmorstandID").toString().replaceAll("\"", ""));

							if (!jo.get("PresentmanArmorID").isJsonNull())
								uuidPresentmanArmorID = UUID
										.fromString(jo.get("PresentmanArmorID").toString().replaceAll("\"", ""));

							// Pitch is passed before Yaw here, while onJoin reads the stored
							// values back with getYaw and getPitch.
							Presentman.getPresentmen()
									.add(new Presentman(Integer.parseInt(jo.get("SettingID").toString()),
											UUID.fromString(jo.get("PresentmanID").toString().replaceAll("\"", "")),
											uuidArmorstandID, uuidPresentmanArmorID,
											jo.get("PresentmanName").toString().replaceAll("\"", ""),
											jo.get("Profession").toString().replaceAll("\"", ""),
											Double.parseDouble(jo.get("X").toString()),
											Double.parseDouble(jo.get("Y").toString()),
											Double.parseDouble(jo.get("Z").toString()),
											Float.valueOf(jo.get("Pitch").toString()),
											Float.valueOf(jo.get("Yaw").toString()), jo.get("World").toString()
													.replaceAll("\"", "")));
						}
					}

				} catch (SQLException | NullPointerException exception) {
					// A SQL failure or a missing field disables the whole plugin. Other
					// exceptions, such as a malformed UUID or number, are not caught here.
					exception.printStackTrace();
					Bukkit.getPluginManager().disablePlugin(instance);
				}

			}
		}, 100L);


		// Returned on every path; the presentman load scheduled above has not run yet at this
		// point.
		return true;

	}

}
