package eu.galranix.minecraft.rewardpro.hauptklasse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import eu.galranix.minecraft.rewardpro.configuration.ConfigFile;
import eu.galranix.minecraft.rewardpro.configuration.ConfigPresentman;
import eu.galranix.minecraft.rewardpro.configuration.ConfigRefer;
import eu.galranix.minecraft.rewardpro.configuration.MessageFile;
import eu.galranix.minecraft.rewardpro.configuration.Messages;
import eu.galranix.minecraft.rewardpro.configuration.MySQLFile;
import eu.galranix.minecraft.rewardpro.database.MySQL;
import eu.galranix.minecraft.rewardpro.database.MySQLDayReward;
import eu.galranix.minecraft.rewardpro.database.MySQLFistJoin;
import eu.galranix.minecraft.rewardpro.database.MySQLSettings;
import eu.galranix.minecraft.rewardpro.presentman.PresentmanInventory;
import eu.galranix.minecraft.rewardpro.presentman.Presentmans;
import eu.galranix.minecraft.rewardpro.presentman.VillagerPresent;
import eu.galranix.minecraft.rewardpro.refer.FriendRefer;
import eu.galranix.minecraft.rewardpro.refer.ReferInventory;
import eu.galranix.minecraft.rewardpro.util.CheckUpdate;
import eu.galranix.minecraft.rewardpro.util.Metrics;
import eu.galranix.minecraft.rewardpro.util.Utill;
import eu.galranix.minecraft.rewardpro.util.VotingListener;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It loads the config files, keeps the database connection refreshed on a
 * timer, dispatches the reward, friend and presentman commands, and handles player joins.
 */
public class Main extends JavaPlugin implements Listener, Messages {

	// Plugin prefix for console

	public static String prefixConsole = ChatColor.translateAlternateColorCodes('&', "&3&lRewardPro >>> ");

	// Plugin Version

	public static Main instance;
	public static String pluginVersion = "3.16";
	private boolean pluginNeedUpdate = false;

	// Plugin Info

	private static String pluginInfo = "&9&lPlugin by &c&lPluginAuthor&9&l, you get Support Online on Spigot: &chttp://support.example!\n &e&lVersion: &7&l";

	// SQL

	public static Connection con;
	private Connection sql;
	/**
	 * Guards the one-time load of stored presentmen inside the repeating connect task.
	 */
	private boolean isPresentmanLoad = false;

	// Settings of the plugin

	public static boolean isReferSystem, isDailyReward, isVoting, isUseMySQL, isDebug;

	public static String prefix;

	@Override
	public void onEnable() {
		new Metrics(this);

		// Must be set before connect(), because its asynchronous task logs through instance and
		// disables the plugin through it on failure.
		instance = this;

		new MessageFile().setStart();

		new ConfigFile().setStart();

		new ConfigPresentman().setStart();

		new ConfigFile().readDate();

		new ConfigPresentman().readDate();

		new ConfigRefer().setStart();

		new ConfigRefer().readDate();

		// This check must stay after the config reads above. Those are the only steps before it
		// that can set isUseMySQL, which otherwise keeps its default of false.
		if (isUseMySQL) {
			MySQLFile mySQLFile = new MySQLFile();
			mySQLFile.setStart();
			mySQLFile.readDate();
		}

		connect();

		this.getServer().getPluginManager().registerEvents(this, this);

		registerEvents();


		// Plugin enable
		Bukkit.getConsoleSender()
				.sendMessage(prefixConsole + "Plugin RewardPro is enabled with version: " + pluginVersion);
		// Info lines such as the connection messages are hidden unless debug is on.
		getLogger().setLevel(Level.WARNING);
        
		if (isDebug) {
			getLogger().setLevel(Level.INFO);
        }

		// connect()'s timer reads this flag on every run, so its broadcast starts with the first
		// run after it is set.
		if (new CheckUpdate().isUpdateNeed()) {
			pluginNeedUpdate = true;
		}
	}

	@Override
	public void onDisable() {
		// Presentmen are removed on disable. onJoin can later respawn them from the stored list.
		new VillagerPresent().removeAllPresentmans();

		MySQL.disconnect();

		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin RewardPro is diabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		// Commands only work for players. From the console they only log a warning.
		if (sender instanceof Player) {
			Player p = (Player) sender;

			//
			// RewardPro Commands
			//
			if (cmd.getName().equalsIgnoreCase("reward") || cmd.getName().equalsIgnoreCase("rewardpro")) {

				if (args.length > 0) {

					// INFO command

					if (args[0].equalsIgnoreCase("info")) {
						// info and help also accept operators without the permission. The other
						// permission checks in this method test the permission alone.
						if (p.hasPermission("rewardpro.info") || p.isOp()) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
									"&l" + prefix + pluginInfo + pluginVersion));
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
						}
					}

					// HELP command

					else if (args[0].equalsIgnoreCase("help")) {
						if (p.hasPermission("rewardpro.help") || p.isOp()) {
							String help = ChatColor.translateAlternateColorCodes('&', "&l>>>>> " + prefix + "&f&l<<<<<"
									+ "\n&r&c/onlineplayer &7| &fShow all players that have played on the Server." + "\n"
									+ "&c/friendrefer &7| &fReferred by a Friend, reward your friend." + "\n"
									+ "&c/presentman &7| &fCommands to spawn or remove the presentman." + "\n"
									+ "&c/reward refer &7| &fSee where the players come from UI" + "\n"
									+ "\n"
									+ "&c/reward log &7| &fChange log level to debug" + "\n"
									+ "&c/reward present &7| &fOpens the Presentman UI." + "\n"
									+ "&c/reward reset &7| &fResets the rewards of a player.");
							p.sendMessage(help);
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
						}
					}

					// ONLINE PLAYERS command

					else if (args[0].equalsIgnoreCase("onlineplayer")) {

						if (p.hasPermission("rewardpro.onlineplayer")) {

							Utill.onlinePlayer(p, 24);

						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
						}

					}

					// DEBUG mode command

					else if (args[0].equalsIgnoreCase("log")) {

						if (p.hasPermission("rewardpro.log")) {

							if (isDebug) {
								getLogger().setLevel(Level.WARNING);

								isDebug = false;

								ConfigFile.changeLogLevel(isDebug);
							} else {
								getLogger().setLevel(Level.INFO);

								isDebug = true;

								ConfigFile.changeLogLevel(isDebug);
							}

							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
									prefix + "&cYou change the LogLevel! Use this only for debug!"));

						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
						}

					}

					// RESET player

					else if (args[0].equalsIgnoreCase("reset")) {
						if (p.hasPermission("rewardpro.reset")) {

							if (args.length > 1) {
								// A null result means no stored player matches the name, and
								// nothing is reset.
								UUID uuid = MySQLFistJoin.userUUIDback(args[1].toString());

								if (uuid != null) {
									MySQLDayReward.removePlayerID(uuid);
									p.sendMessage(
											ChatColor
													.translateAlternateColorCodes('&',
													prefix + "&7User with Name &8" + args[1].toString()
															+ "&7 and UUID &8" + uuid + "&7 has been reseted!"));

									// Check if a player is online
									Player onlinePlayer = Bukkit.getPlayer(uuid);

									//
									// Player is online, kick him so he reconnects
									//
									if (onlinePlayer != null) {
										// The kick message asks the player to reconnect so the
										// reset takes effect.
										onlinePlayer
												.kickPlayer(
														ChatColor
																.translateAlternateColorCodes('&',
																prefix + "&cPlease reconnect, so we can reset the reward config"));
									}

								} else {
									p.sendMessage(
											ChatColor.translateAlternateColorCodes('&',
													prefix + "&cCould not found the given player!"));
								}

							} else {
								p.sendMessage(
										ChatColor.translateAlternateColorCodes('&',
												prefix + "&7Use &c/reward reset [PlayerName] "
														+ "&7to reset the rewards of the given player."));
							}

						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
						}
					}

					// Open the PRESENTMAN GUI
					else if (args[0].equalsIgnoreCase("present")) {

						new PresentmanInventory(p,
								ChatColor.translateAlternateColorCodes('&', "&3&lPresent Man"));
					}

					// Open the FIRSTJOIN GUI or CHOICE
					else if (args[0].equalsIgnoreCase("firstjoin") || args[0].equalsIgnoreCase("choice")
							|| args[0].equalsIgnoreCase("refer")) {

						if (p.hasPermission("rewardpro.firstjoin")) {
							new ReferInventory(p, Messages.guiTitleFirstJoinAdmin);
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
						}

					}

				} else {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', "&l" + prefix + pluginInfo + pluginVersion));
				}

			}

			//
			// Friend command
			//

			else if(cmd.getName().equals("friendpromote") || cmd.getName().equals("friendrefer")){

					if(p.hasPermission("rewardpro.friendrefer")){
						if (args.length > 0) {
							// Any failure from FriendRefer shows the same choice message as a
							// missing argument.
							try {
								FriendRefer.onPlayerChat(args[0].toString(), p);
							} catch (Exception e) {
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', ReferInventory.answerChoiceFriend));
							}
						} else {
							p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', ReferInventory.answerChoiceFriend));
						}

					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
					}

			}

			//
			// Presentman commands
			//

			else if (cmd.getName().equals("presentman")) {

				String presentmanCMDFalse = ChatColor.translateAlternateColorCodes('&',
						"&l>>>>> " + prefix + "&f&l<<<<<" + "\n&r&c/presentman spawn &7| &fSpawns a default Presentman."
								+ "\n" + "&c/presentman spawn <Name> &7| &fSpawns a Presentman with a custom name."
								+ "\n"
								+ "&c/presentman spawn <Name> <Profession> &7| &fSpawns a Presentman with a custom profession."
								+ "&c/presentman remove &7| &fEnter this command to go into the remove mode.");

				if (p.hasPermission("rewardpro.presentman")) {
					if (args.length > 0) {
						//
						// Remove Presentmans
						//
						if (args[0].equalsIgnoreCase("remove")) {
							// Remove mode can only be turned on while presentmen exist. With none
							// left, it is forced off.
							if (Presentmans.getPresentmans().size() > 0) {
								if (VillagerPresent.isRemovePresentManEnabled) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&',
											prefix + "&aYou disable the Presentman remove mode!"));
									VillagerPresent.isRemovePresentManEnabled = false;
								} else {
									VillagerPresent.isRemovePresentManEnabled = true;
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix
											+ "&cYou enable the Presentman remove mode! \n&7Hit a Presentman to remove him."));
								}
							} else {
								VillagerPresent.isRemovePresentManEnabled = false;

								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										prefix + "&cThere are no presentmans anymore!"));
							}

						}

						//
						// Spawn a new Presentman
						//
						else if (args[0].equalsIgnoreCase("spawn")) {
							// Setting this flag stops onJoin from respawning the stored
							// presentmen.
							VillagerPresent.isRespawnPresent = true;
							String name = "&3&lPresent Man";
							String profession = "LIBRARIAN";

							if (args.length > 1) {
								// Bukkit splits arguments on spaces, so a custom name is a single
								// word. The & colour codes in it are passed on untranslated here.
								name = args[1].toString();
							}

							if (args.length > 2) {
								String check = args[2].toString().toUpperCase();
								// The input is matched case-insensitively against every
								// Villager.Profession, e.g. "farmer" becomes FARMER. Only when the
								// last profession also fails to match is the error sent, and the
								// command stops without spawning.
								for (int i = 0; i < Villager.Profession.values().length; i++) {
									if (check.equals(Villager.Profession.values()[i].toString().toUpperCase())) {
										profession = check;
										break;
									} else if (i == Villager.Profession.values().length - 1) {
										p.sendMessage(ChatColor.translateAlternateColorCodes('&',
												prefix + "&cThis is not a correct Villager profession \n"
														+ " &cCheck out: "
														+ "&7https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/entity/Villager.Profession.html"));
										return false;
									}
								}
							}

							try {
								VillagerPresent.spawnPressentman(p.getLocation().getWorld(), p.getLocation().getX(),
										p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getPitch(),
										p.getLocation().getYaw(), name, profession);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aPresentman is ready"));
							} catch (Exception e) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										prefix + "&cAn error has occurred, check your Database!"));
							}

						}

						else {
							p.sendMessage(presentmanCMDFalse);

						}

					} else {
						p.sendMessage(presentmanCMDFalse);
					}

				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
				}

			}

		} else {
			instance.getLogger().warning(Main.class.getName() + " All commands are only available for online players!");
		}

		return false;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) throws Exception {
		final Player p = e.getPlayer();


		
		if(MySQL.isConnected()){

			//
			// Respawn the presentmans
			//
			if ((!VillagerPresent.isRespawnPresent) && (VillagerPresent.isRespawnPresentManEnabled)) {

				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					@Override
					public void run() {
						for (Presentmans pres : Presentmans.getPresentmans()) {
							try {

								VillagerPresent.respawnPressentman(Bukkit.getWorld(pres.getWorld()), pres.getX(),
										pres.getY(), pres.getZ(), pres.getPitch(), pres.getYaw(),
										pres.getPresentmanName(), pres.getProfession(), pres.getId());

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}, 35);
			}

			// Players without a stored record get the refer inventory after the same delay, but
			// only when the refer system is on.
			if (!MySQLDayReward.isUserExists(p.getUniqueId())) {
				if (isReferSystem) {
					//
					// Open the inventory
					//
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

						@Override
						public void run() {
							new ReferInventory(e.getPlayer(), guiTitleFirstJoinPlayer);
						}
					}, 35);
				}
			}

			//
			// DAY REWARD SYSTEM
			//
			if (DayJoin.onJoin(p.getUniqueId(), p.getName(), isDailyReward)) {
				String join1 = firstJoinOnDay1;
				String join2 = firstJoinOnDay2;

				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + join1));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + join2));
			} else {
				if (isDailyReward) {
					String join = secondJoinOnDay;

					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + join));
				}
			}
		} else {
		onJoin(e);
		}

		// The update notice goes to operators and to holders of rewardpro.update.
		if ((p.isOp() && pluginNeedUpdate) || (p.hasPermission("rewardpro.update") && pluginNeedUpdate)) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7RewardPro is not up to Date! \n"
					+ "&7Please download the new Version here: \n" + "&chttps://www.spigotmc.org/resources/update.24346/"));
		}

	}

	public void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();

		//
		// INVENTORY
		//
		pm.registerEvents(new ReferInventory(), this);
		// The voting listener is registered only when voting is enabled, so toggling isVoting
		// later has no effect until the next enable.
		pm.registerEvents(new VillagerPresent(), this);

		instance.getLogger().info(Main.class.getName() + ": - isVoting: " + isVoting);
		if (Main.isVoting) {
			pm.registerEvents(new VotingListener(), this);

		}

		pm.registerEvents(new PresentmanInventory(), this);
	}

	public void connect() {

		// Runs at once and then every 24000 ticks, which is about 20 minutes at 20 ticks per
		// second. Each run drops the connection and opens a new one, and it also rebuilds con.
		Bukkit.getScheduler().runTaskTimerAsynchronously(this,new Runnable()
		{

			@Override
			public void run() {
				try {
					// Closes whatever connection the previous run left open before a new one is
					// assigned to con.
					MySQL.disconnect();

					Statement executesql = null;

					// This broadcast repeats on every timer run while pluginNeedUpdate is true.
					if (pluginNeedUpdate) {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
								prefix + "&7RewardPro is not up to Date! \n"
										+ "&7Please download the new Version here: \n"
										+ "&chttps://www.spigotmc.org/resources/update.24346/"));
					}

					if (isUseMySQL) {
						Class.forName("com.mysql.jdbc.Driver");
						sql = DriverManager
								.getConnection("jdbc:mysql://" + MySQL.host + ":" + MySQL.port + "/" + MySQL.database,
										MySQL.username, MySQL.password);
					} else {
						Class.forName("org.sqlite.JDBC");
						sql = DriverManager
								.getConnection("jdbc:sqlite:" + new File("plugins/RewardPro/database.db").getAbsolutePath());

					}

					// From here on, sql names the local query string declared below, not the
					// connection field, so the connection is only reached through con.
					con = sql;

					executesql = con.createStatement();

					String sql;
					String sql1;
					String sql2;
					String sql3;
					String sql4;
					String sql5;

					sql = "CREATE TABLE IF NOT EXISTS RewardPro_Player (ID int AUTO_INCREMENT PRIMARY KEY, UUID VARCHAR(100), Name VARCHAR(100), LastJoin LONG, FirstJoin LONG)";
					executesql.executeUpdate(sql);

					sql1 = "CREATE TABLE IF NOT EXISTS RewardPro_Friend (IDRecommendation int PRIMARY KEY, IDFriend int, IDVoting int)";
					executesql.executeUpdate(sql1);

					sql2 = "CREATE TABLE IF NOT EXISTS RewardPro_Voting (ID int, VotingGes TINYINT, LastVote LONG, VotesTOD TINYINT, PRIMARY KEY (VotingGes, ID))";
					executesql.executeUpdate(sql2);

					sql3 = "CREATE TABLE IF NOT EXISTS RewardPro_Presentman (PlayerID int, PresentID TINYINT, PresentTime LONG, PRIMARY KEY (PlayerID, PresentID))";
					executesql.executeUpdate(sql3);

					sql4 = "CREATE TABLE IF NOT EXISTS RewardPro_Settings (SettingID int AUTO_INCREMENT PRIMARY KEY, Type VARCHAR(20), Setting VARCHAR(500))";
					executesql.executeUpdate(sql4);

					boolean isStructureRight = true;

					// Check if SQL Structure is correct
					try {
						// The probe is inverted: a successful SELECT means the legacy
						// RewardPro_Present table still exists and needs migrating, while an
						// SQLException means it is already gone, which is the expected state.
						executesql.execute("SELECT ID FROM RewardPro_Present LIMIT 1");
						isStructureRight = false;

					} catch (SQLException e) {
						instance.getLogger().info("The SQL Structure is correct.");
					}

					// Old SQL Structure is not correct, we need to update it
					if (!isStructureRight) {
						instance.getLogger().warning("You have tables which are not korrekt anymore!");
						instance.getLogger().warning("Fix the table structure, please wait!");

						// Each RankN column and the Present column become their own
						// RewardPro_Presentman row, with PresentID 11 to 15 in that order. Null
						// columns are skipped, so a player with only Rank1 and Present set gets
						// two rows.
						sql5 = "INSERT INTO RewardPro_Presentman (" + "SELECT ID as PlayerID, 11 as PresentID, Rank1 as PresentTime "
								+ "from RewardPro_Present " + "WHERE Rank1 IS NOT NULL) " + "UNION ALL "
								+ "(SELECT ID as PlayerID, 12 as PresentID, Rank2 as PresentTime "
								+ "from RewardPro_Present " + "WHERE Rank2 IS NOT NULL) " + "UNION ALL "
								+ "(SELECT ID as PlayerID, 13 as PresentID, Rank3 as PresentTime "
								+ "from RewardPro_Present " + "WHERE Rank3 IS NOT NULL) " + "UNION ALL "
								+ "(SELECT ID as PlayerID, 14 as PresentID, Rank4 as PresentTime "
								+ "from RewardPro_Present " + "WHERE Rank4 IS NOT NULL) " + "UNION ALL "
								+ "(SELECT ID as PlayerID, 15 as PresentID, Present as PresentTime "
								+ "from RewardPro_Present " + "WHERE Present IS NOT NULL)";
						executesql.executeUpdate(sql5);

						sql5 = "INSERT INTO RewardPro_Voting (" + "SELECT DISTINCT ID, VotingGes, LastVote, VotesTOD "
								+ "from RewardPro_Present " + "WHERE VotingGes > 0)";
						executesql.executeUpdate(sql5);

						// The legacy table is dropped only after both copies succeed, so the probe
						// above fails on every later timer run and this migration runs at most
						// once.
						sql5 = "DROP TABLE RewardPro_Present";
						executesql.executeUpdate(sql5);
						instance.getLogger().warning("Table structure is fixed!");
					}

					// Check if the IDVoting column of the Friend table exists
					try {
						executesql.execute("SELECT IDVoting FROM RewardPro_Friend LIMIT 1");
						// This resets the flag from the previous check, so the two migrations are
						// decided independently.
						isStructureRight = true;
					} catch (SQLException e) {
						instance.getLogger().warning("The SQL Structure is not correct.");
						isStructureRight = false;
					}

					if (!isStructureRight) {
						sql5 = "ALTER TABLE RewardPro_Friend " + "ADD IDVoting tinyint";
						executesql.executeUpdate(sql5);

						// The inserted columns map to IDRecommendation, IDFriend and IDVoting. The
						// left join with IDFriend IS NULL limits the insert to players without a
						// Friend row. This must run before the FirstJoin overwrite below, because
						// it copies the current FirstJoin value into IDVoting.
						sql5 = "INSERT INTO RewardPro_Friend (SELECT ID,0,FirstJoin " + "FROM `RewardPro_Player`"
								+ "left join RewardPro_Friend on ID = IDRecommendation "
								+ "WHERE `FirstJoin` in (1,2,3,4,5)  " + "and IDFriend IS NULL "
								+ "ORDER BY `RewardPro_Player`.`ID`)";
						executesql.executeUpdate(sql5);

						sql5 = "UPDATE RewardPro_Friend SET IDVoting = 5 WHERE IDFriend > 0";
						executesql.executeUpdate(sql5);

						sql5 = "ALTER TABLE RewardPro_Player MODIFY COLUMN FirstJoin LONG";
						executesql.executeUpdate(sql5);

						// FirstJoin is only overwritten after its old values were copied into
						// RewardPro_Friend above. Reordering these steps would lose them.
						sql5 = "UPDATE RewardPro_Player SET FirstJoin=LastJoin";
						executesql.executeUpdate(sql5);


					}

					instance.getLogger().info("Successfully connected to MySQL server!");

				}

				catch (Exception e) {
					instance.getLogger().warning("");
					instance.getLogger().warning("");
					instance.getLogger().warning("");
					instance.getLogger().warning(prefixConsole + "Could not connect to MySQL server!");
					instance.getLogger().warning("");
					instance.getLogger().warning(ChatColor.translateAlternateColorCodes('&', "&c&lError:"));
					instance.getLogger().warning(prefixConsole + "Could not connect to SQL server!");
					e.printStackTrace();
					Bukkit.getPluginManager().disablePlugin(instance);
				}

				// The timer repeats, but stored presentmen must be added to the list only once, or
				// each run would duplicate them.
				if (!isPresentmanLoad) {
					isPresentmanLoad = true;

					JsonArray ja = MySQLSettings.getSettingByType("Presentman");

					for (int i = 0; i < ja.size(); i++) {
						JsonObject jo = (JsonObject) ja.get(i);
						instance.getLogger().info(Main.class.getName() + "- Presentman: '" + jo + "'");
						// Gson's toString() returns JSON text, so string values keep their quotes
						// and need them stripped before parsing, e.g. "\"LIBRARIAN\"" becomes
						// LIBRARIAN. Numbers have no quotes and are parsed as they are.
						Presentmans.getPresentmans()
								.add(new Presentmans(Integer.parseInt(jo.get("SettingID").toString()),
										UUID.fromString(jo.get("PresentmanID").toString().replaceAll("\"", "")),
										UUID.fromString(jo.get("ArmorstandID").toString().replaceAll("\"", "")),
										UUID.fromString(jo.get("PresentmanArmorID").toString().replaceAll("\"", "")),
										jo.get("PresentmanName").toString().replaceAll("\"", ""),
										jo.get("Profession").toString().replaceAll("\"", ""),
										Double.parseDouble(jo.get("X").toString()),
										Double.parseDouble(jo.get("Y").toString()),
										Double.parseDouble(jo.get("Z").toString()),
										Float.valueOf(jo.get("Pitch").toString()),
										Float.valueOf(jo.get("Yaw").toString()),
										jo.get("World").toString().replaceAll("\"", "")));
					}
				}
			}
		},0L,24000L);


	}

}
