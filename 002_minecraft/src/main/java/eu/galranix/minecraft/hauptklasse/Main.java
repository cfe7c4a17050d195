/*
 * Bukkit plugin entry point that loads the message, config and optional MySQL settings files,
 * creates the three RewardPro tables over a short-lived JDBC connection, and keeps a shared
 * connection in con that a repeating async task replaces. Player commands are sent by command name
 * through onCommand, and each branch checks its own permission. On each join, onJoin spawns the
 * presentman villager once, waits for the shared connection before running first-join and
 * daily-reward logic, and tells admins about an available update. instance must be set before
 * connect() runs, because that task's failure path schedules work on it.
 */
package eu.galranix.minecraft.hauptklasse;

import eu.galranix.minecraft.configuration.ConfigFile;
import eu.galranix.minecraft.configuration.MessageFile;
import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.configuration.MySQLFile;
import eu.galranix.minecraft.database.MySQL;
import eu.galranix.minecraft.database.MySQLDayReward;
import eu.galranix.minecraft.util.CheckUpdate;
import eu.galranix.minecraft.util.CustomEventListener;
import org.bstats.bukkit.Metrics;
import eu.galranix.minecraft.util.Utill;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, Messages{

	public static String prefix = ChatColor.translateAlternateColorCodes('&', "&3[RewardPro] ");
	private static String prefixConsole = ChatColor.translateAlternateColorCodes('&', "&3&lRewardPro >>> ");
	
	//Permissions
	public static String pexAdmin = "reward.admin";
	public static String pexUser = "reward.user";
	
	//Instance
	public static Main instance;
	
	/**
	 * The plugin version is appended when the text is sent, so it always matches the loaded plugin
	 * description.
	 */
	private static String pluginInfo = "&9&lPlugin by &c&lExampleDev&9&l, you get Support Online on Spigot: &chttps://support.example/!\n &e&lVersion: &7&l";
	
	//MySQL Connection
	public static Connection con;
	/**
	 * Holds the connection most recently opened by the timer task in connect(); it is copied into
	 * con right after opening, so both refer to the same connection.
	 */
	private Connection sql;
	/**
	 * These feature flags are read by onEnable and onJoin, but no code in this class assigns them.
	 */
	public static boolean isFirstJoin;
	public static boolean isDailyReward;
	public static boolean isVoting;
	public static boolean isUseMySQL;
	
	/**
	 * Guards the single delayed villager spawn in onJoin; it is never reset, so later joins skip
	 * the spawn for the rest of the plugin run.
	 */
	private static boolean isVillagerSpawned = false;
	
	//UpdateSystem
	private boolean pluginNeedUpdate = false;
	
	/**
	 * Order matters here: the settings files come first, then instance, then the connection task,
	 * then listeners and the update check.
	 */
	@Override
	public void onEnable() {
		
		//Create config Files
		MessageFile messageFile = new MessageFile();
		messageFile.setStart();
		
		ConfigFile configFile = new ConfigFile();
		configFile.setStart();
		configFile.readDate();
		
		// isUseMySQL is tested after the config steps above; when it is false, the MySQL settings
		// file is neither created nor read.
		if(isUseMySQL) {
			MySQLFile mySQLFile = new MySQLFile();
			mySQLFile.setStart();
			mySQLFile.readDate();	
		}
		
		new Metrics(this);
				
		// Must come before connect(), whose failure path passes instance to the scheduler.
		instance = this;
		
		try {
			Statement stmt = null;
			Connection connect = null;
			// connect() only schedules the repeating task; the tables below are created over a
			// separate connection opened here and closed at the end of this block.
			connect();
			
			if(isUseMySQL) {
				// The driver class is loaded by name before DriverManager is asked for a
				// connection; a missing driver lands in the ClassNotFoundException handler and
				// skips table creation.
				Class.forName("com.mysql.jdbc.Driver");
				connect = DriverManager.getConnection("jdbc:mysql://" + MySQL.host + ":" + MySQL.port + "/" + MySQL.database, MySQL.username, MySQL.password);
					
			} else {
				Class.forName("org.sqlite.JDBC");
				connect = DriverManager.getConnection("jdbc:sqlite:" + new File("plugins/RewardPro/database.db").getAbsolutePath());
			}
			
			stmt = connect.createStatement();
			
			// IF NOT EXISTS makes these statements harmless on every start, but existing tables
			// keep their old columns even if the definitions here change.
			String sql = "CREATE TABLE IF NOT EXISTS RewardPro_Player " +
					"(ID int AUTO_INCREMENT PRIMARY KEY, " +
					" UUID VARCHAR(100), " +
					" Name VARCHAR(100), " +
					" LastJoin LONG, " +
					" FirstJoin TINYINT)";
			
			stmt.executeUpdate(sql);
			
			// IDRecommendation is the primary key, so each recommending ID can hold only one
			// friend row.
			String sql1 = "CREATE TABLE IF NOT EXISTS RewardPro_Friend " +
					"(IDRecommendation int PRIMARY KEY, " +
					" IDFriend int)";
			
			stmt.executeUpdate(sql1);
			
			String sql2 = "CREATE TABLE IF NOT EXISTS RewardPro_Present " +
					"(ID int, " +
					" VotingGes TINYINT, " +
					" LastVote LONG, " +
					" VotesTOD TINYINT, " +
					" Rank1 LONG, " +
					" Rank2 LONG, " +
					" Rank3 LONG, " +
					" Rank4 LONG, " +
					" Present LONG)";
			
			stmt.executeUpdate(sql2);
			
			connect.close();
			
		} catch (ClassNotFoundException e2){
			e2.printStackTrace();
		}catch (SQLException e) {
				//ErrorOccured
				e.printStackTrace();
		} catch(NullPointerException e1) {
		}
		
		//Events
		getServer().getPluginManager().registerEvents(this, this);
		
		//Register Events
		registerEvents();

		//Plugin enable
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin RewardPro is enabled");
		
		//Check plugin Update
		CheckUpdate checkUpdate = new CheckUpdate();
		// This runs after connect() has scheduled its task, which reads pluginNeedUpdate on every
		// run, so a run that happens before this assignment broadcasts nothing.
		if(checkUpdate.isUpdateNeed()) {
			pluginNeedUpdate = true;
		}
	}
	
	@Override
	public void onDisable() {
		
		// Disconnect errors are ignored, so the villager is still removed and the disable message
		// still printed.
		try {
			MySQL.disconnect();
		} catch (Exception e) {
			//Nichts machen!
		}
	
		
		//Entfernt den Villager
		VillagerPresent.removePresentmanReload();
		//Plugin diabled
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin RewardPro is diabled");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		// Commands are expected from players only; any other sender gets a warning in the log.
		if (!(sender instanceof Player)) {
			getLogger().warning("All commands are only available for online players!");
			return true;
		}
		Player p = (Player) sender;
		
		// The command names are checked in separate if blocks, and a command matches only one
		// name, so at most one block runs; only reward and rewardpro ignore case.
		if(cmd.getName().equalsIgnoreCase("reward") || cmd.getName().equalsIgnoreCase("rewardpro")) {

			// With no arguments the info text is sent, as with /reward info; an unknown subcommand
			// sends nothing.
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("info")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', ("&l" + prefix) + pluginInfo + (getDescription().getVersion())));
				}
				else if(args[0].equalsIgnoreCase("help")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							"&l>>>>> " + prefix + "&f&l<<<<<" + "\n&r" +
									   "&c/onlineplayer &7| &fShow all players that have played on the Server." + "\n" +
									   "&c/friendpromote &7| &fPromote your friend, reward your friend." + "\n" +
									   "&c/presentman &7| &fCommands to spawn or remove the presentman." + "\n" +
									   "&c/reward choice &7| &fSee where the players come from UI" + "\n" +
									   "&c/reward present &7| &fOpens the Presentman UI."));
				}
				else if(args[0].equalsIgnoreCase("onlineplayer")) {
					if(p.hasPermission(pexAdmin)) {
						// The range is fixed at 24 hours here; /onlineplayer lets admins choose
						// another range.
						Utill.onlinePlayer(p, 24);
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
					}
				}
				else if(args[0].equalsIgnoreCase("present")) {
					VillagerPresent.openGui(p);
				}
				else if(args[0].equalsIgnoreCase("firstjoin") || args[0].equalsIgnoreCase("choice")) {
					if(p.hasPermission(pexAdmin)) {
						new FirstJoinPlayer(p, guiTitleFirstJoinAdmin);
					}
					else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
					}
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', ("&l" + prefix) + pluginInfo + (getDescription().getVersion())));
			}
		}
		
		if(cmd.getName().equals("onlineplayer")) {
			if(p.hasPermission(pexAdmin)) {
				if(args.length >= 1) {
					try {
						// args[0] is parsed first, so a non-numeric count fails before the unit is
						// read, and an unknown unit or a third argument leaves the count in hours.
						// Example: /onlineplayer 2 w gives 2 * 168 = 336 hours, while
						// /onlineplayer 2 x gives 2.
						int hours = Integer.parseInt(args[0].toString());
						if(args.length == 2) {
							if(args[1].equalsIgnoreCase("d")) {
								hours = Integer.parseInt(args[0].toString()) * 24;
							}
							else if(args[1].equalsIgnoreCase("w")) {
								hours = Integer.parseInt(args[0].toString()) * 168;
							}
							else if(args[1].equalsIgnoreCase("m")) {
								hours = Integer.parseInt(args[0].toString()) * 720;
							}
						}
						Utill.onlinePlayer(p, hours);
						
					} catch (NumberFormatException e) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cPlease use &a/onlineplayer <hours> \n"));
					}
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUse &a/onlineplayer <NUMBER> <D/W/M> &cyou can search for hours, days, weeks or months!"));
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}
		
		if(cmd.getName().equals("friendpromote")) {
			if(p.hasPermission(pexUser)) {
				if(args.length > 0) {
					FriendPlayerChat.onPlayerChat(args[0].toString(), p);
				} else {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', FirstJoinPlayer.answerChoiceFriend));
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}
		
		if(cmd.getName().equals("presentman")) {
			//Send chatMessage
			String presentmanCMDFalse = ChatColor.translateAlternateColorCodes('&', prefix + "&cUse &a/presentman remove &cor &a/presentman spawn");
			
			if(p.hasPermission(pexAdmin)) {
				if(args.length > 0) {
					if(args[0].equalsIgnoreCase("remove")) {
						// Removal writes 0 to each coordinate, so a presentman counts as present
						// only when none of x, y and z is 0.
						if(VillagerPresent.x != 0 && VillagerPresent.y != 0 && VillagerPresent.z != 0) {
					
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cPresentman removed!"));
							VillagerPresent.removePresentmanReload();
							ConfigFile.removeVillager();
							
							VillagerPresent.x = 0;
							VillagerPresent.y = 0;
							VillagerPresent.z = 0;
							
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cPlease spawn at first a Presentman!"));
						}

					} else if(args[0].equalsIgnoreCase("spawn")) {
						// Position and world are saved to the config first; the VillagerPresent
						// fields are updated and the villager spawned only once the save succeeds,
						// so an IOException leaves those fields unchanged.
						FileConfiguration cfg = ConfigFile.getFileConfiguration();
						
						cfg.options().copyDefaults(true);
						
						cfg.set("PresentMan.X", p.getLocation().getX());
						cfg.set("PresentMan.Y", p.getLocation().getY());
						cfg.set("PresentMan.Z", p.getLocation().getZ());
						cfg.set("PresentMan.World", p.getWorld().getName());
						
						try {
							cfg.save(ConfigFile.getFile());
							//Set X Y Z value
							VillagerPresent.world = p.getWorld();
							VillagerPresent.x = p.getLocation().getX();
							VillagerPresent.y = p.getLocation().getY();
							VillagerPresent.z = p.getLocation().getZ();
							//Spawn Villager
							VillagerPresent.spawnPressentman();
							
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aPresentman is ready"));
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {
						p.sendMessage(presentmanCMDFalse);
					}
					
				} else {
					p.sendMessage(presentmanCMDFalse);
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
			
		}
		
		// Every command is handled above, so Bukkit sends no usage text after it.
		return true;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Players are set not to collide with entities, which includes the presentman villager.
		p.spigot().setCollidesWithEntities(false);
		
		//Always has to be spawned!!
		if(VillagerPresent.world != null && !isVillagerSpawned) {
			// The flag is set before scheduling, so joins during the 50-tick delay cannot schedule
			// a second spawn.
			isVillagerSpawned = true;
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
				
				@Override
				public void run() {
					VillagerPresent.spawnPressentman();
				}
			}, 50);
		}	
		
		// When there is no connection, the whole handler runs again 20 ticks later with the same
		// event, repeating the collision setting and the update notice below on each retry.
		if(MySQL.isConnected()) {
			// Only players without a stored record get the first-join GUI, opened 35 ticks later
			// and only when isFirstJoin is set.
			if(!MySQLDayReward.isUserExists(p.getUniqueId())) {
				if(isFirstJoin) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {	
						@Override
						public void run() {
						  	new FirstJoinPlayer(e.getPlayer(), guiTitleFirstJoinPlayer);
						}
					}, 35);
				}
				 
			} 
			
			if(isDailyReward) {
				// A true result from DayJoin.onJoin sends the two first-join-of-the-day messages;
				// false sends the repeat-join message.
				if(DayJoin.onJoin(p.getUniqueId(), p.getName())) {
					String join1 = firstJoinOnDay1;
					String join2 = firstJoinOnDay2;
					
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + join1));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + join2));
					
				} else {
					String join = secondJoinOnDay;
					
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + join));
				}
			}
			
		} else {
			// Not connected yet: the join is handled again a second later.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> onJoin(e), 20);
		}	
		
		//Send update Message to player
		if(p.isOp() && pluginNeedUpdate || p.hasPermission(pexAdmin) && pluginNeedUpdate)  { 
			// The condition groups as (op and update) or (admin permission and update), so the
			// notice needs pluginNeedUpdate plus either operator status or the admin permission.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7RewardPro is not up to Date! \n&7Please download the new Version here: \n&chttps://www.spigotmc.org/resources/update.24346/"));
		}
	}
	
	/**
	 * Main itself is registered separately in onEnable; these three listeners are new instances
	 * created once per enable.
	 */
	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new FirstJoinPlayer(), this);
		pm.registerEvents(new VillagerPresent(), this);
		pm.registerEvents(new CustomEventListener(), this);
	}

	public void connect() {
		// Runs at once and then every 24000 ticks, about 20 minutes at the usual 20 ticks per
		// second, each run reopening the shared connection.
		Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable() {
			
			@Override
			public void run() {
				try {
					
					if(pluginNeedUpdate) {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7RewardPro is not up to Date! \n&7Please download the new Version here: \n&chttps://www.spigotmc.org/resources/update.24346/"));
					}
					
					// MySQL.disconnect is called before each reconnect, and the new connection is
					// published to other code through con.
					MySQL.disconnect();
					if(isUseMySQL) {
						sql = DriverManager.getConnection("jdbc:mysql://" + MySQL.host + ":" + MySQL.port + "/" + MySQL.database, MySQL.username, MySQL.password);
							
					} else {
						sql = DriverManager.getConnection("jdbc:sqlite:" + new File("plugins/RewardPro/database.db").getAbsolutePath());
					}
					
					con = sql;
					 
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");
					Bukkit.getConsoleSender().sendMessage(prefixConsole + "Successfully connected to MySQL server!");
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");

				} catch (Exception e) {
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");				
					Bukkit.getConsoleSender().sendMessage(prefixConsole +"Could not connect to MySQL server!");
					Bukkit.getLogger().info("");
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lError:"));
					// The broadcast and the plugin disable are handed to the main thread with
					// runTaskLater, because this code runs on an async thread; a failed reconnect
					// on any later run also disables the plugin.
					Bukkit.getScheduler().runTaskLater(instance, () -> Bukkit.broadcastMessage(prefixConsole + "Could not connect to MySQL server!"), 0);
					e.printStackTrace();	
					Bukkit.getScheduler().runTaskLater(instance, () -> Bukkit.getPluginManager().disablePlugin(instance), 0);
				}
			}
		}, 0, 24000);
	} 
	
}
