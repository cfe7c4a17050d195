package eu.galranix.minecraft.fastbridge.mainclasses;

import eu.galranix.minecraft.fastbridge.configuration.ConfigFile;
import eu.galranix.minecraft.fastbridge.configuration.MapConfig;
import eu.galranix.minecraft.fastbridge.configuration.MessageFile;
import eu.galranix.minecraft.fastbridge.configuration.Messages;
import eu.galranix.minecraft.fastbridge.stats.DatabaseManagement;
import eu.galranix.minecraft.fastbridge.stats.PlayerStatsObjekt;
import org.bstats.bukkit.Metrics;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point that handles the fastbridge command. It is also registered as a listener, and
 * it takes prefix and message texts from Messages.
 */
public class Main extends JavaPlugin implements Messages, Listener{

	public static String prefixConsole = "Fastbridge >>> ";
	public static String pexAdmin = "fastbridge.admin";
	public static String pexUser = "fastbridge.user";
	public static int playerFalldown = 0;
	public static Location lobbyLocation;
	public static Main instance;
	public static boolean isBuildModeOn = false;
	public static String pluginInfo = "&9&lPlugin by &c&lExampleDev&9&l, you get Support Online on Spigot: &chttp://plugin-support.example!"
            + "\n &e&lVersion: &7&l";


	public void onEnable()
	{

		//Konfigurationen Starten
		ConfigFile configFile = new ConfigFile();
		// The configuration, map and message files are prepared before the listeners are
		// registered, so events handled afterwards find them set up.
		configFile.setStart();
		//ConfigFile config laden
		configFile.readDate();
		//MapConfig starten
		MapConfig map = new MapConfig();
		map.setStart();
		//MessageFile laden
		MessageFile messageFile = new MessageFile();
		messageFile.setStart();
		//Metrics
		new Metrics(this);
		// Other classes read Main.instance, for example for the plugin lookup and the scheduler.
		// It is assigned before the listeners are registered so that their handlers see it set.
		instance = this;
		//Listener Setzen
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
		pm.registerEvents(new EventHandlerMain(), this);
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin Fastbridge is enabled");
		
		//Überprüfen ob Worldedit installiert ist,  wenn nicht wird das Plugin direkt abgeschalten 
		
			if(!Bukkit.getPluginManager().isPluginEnabled("WorldEdit")){
			Bukkit.getConsoleSender().sendMessage(prefixConsole+ "Can't find Worldedit!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}

			//Erstellt die Datebank
			new DatabaseManagement();

	}


	public void onDisable() {
		// Each online player is first taken out of their game and only then kicked, so game state
		// is cleaned up while the player is still online.
		for (Player p: Bukkit.getServer().getOnlinePlayers())
		{
			//Spieler werden aus dem Spiel geschmissen
			FastBridge.playerLeaveGame(p);
			//Spieler werden vom Server gekickt
			p.kickPlayer(Main.prefix + "Server Restart");
		}
		
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin Fastbridge is diabled");
		//Plugin wird entladen
		Bukkit.getPluginManager().disablePlugin(this);
	}

	//Commands  Starten
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
	{
		// The console and command blocks are no player: they get this reply instead of a failed cast.
		if (!(sender instanceof Player))
		{
			sender.sendMessage(prefixConsole + "This command can only be used by players!");
			return true;
		}
		Player p = (Player) sender;
		
		// With no arguments the command shows the plugin info. Unknown subcommands send nothing.
		if (cmd.getName().equalsIgnoreCase("fastbridge")) 
		{
			//Wenn args von Command mehr als 0
			if(args.length>0)
			{
				//Überprüft ob Spieler info eingegeben hat
				if (args[0].equalsIgnoreCase("info"))
				{
					// The prefix, info text and version are joined before translating, so '&'
					// colour codes in any of them take effect.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&l" + prefix + pluginInfo + instance.getDescription().getVersion()));
				}
				//Überprüft ob Spieler Help eingegeben hat
				else if (args[0].equalsIgnoreCase("help"))
				{
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&l>>>>> " + prefix+ "&f&l<<<<<"
							+ "\n&r" +
							"&c/fastbridge info &7| &fInformation for the Plugin Version" + "\n" +
							"&c/fastbridge setlobby &7| &fSets the Lobby Spawn Position" + "\n" +
							"&c/fastbridge build &7| &fActivate build mode for admins" + "\n" +
							"&c/fastbridge stats &7| &fShows your Stats on the Map" + "\n" +
							"&c/fastbridge play &7| &fOpens the Map Selection"));
				}
				//Überprüft ob Spieler setlobby eingegeben hat
				else if (args[0].equalsIgnoreCase("setlobby"))
				{
					// Only holders of pexAdmin may move the lobby. The position goes both into the
					// config file and into lobbyLocation.
					if(p.hasPermission(pexAdmin))
					{
						//Lobby-Position wird in der config mit Welt, X, Y, Z, Yaw und Pitch gespeichert und mit einem speicherbefehl übermittelt
						FileConfiguration cfg = ConfigFile.getFileConfiguration();
						cfg.options().copyDefaults(true);
						cfg.set("lobby.location.X", p.getLocation().getX());
						cfg.set("lobby.location.World", p.getLocation().getWorld().getName());
						cfg.set("lobby.location.Y", p.getLocation().getY());
						cfg.set("lobby.location.Z", p.getLocation().getZ());
						cfg.set("lobby.location.Yaw", p.getLocation().getYaw());
						cfg.set("lobby.location.Pitch", p.getLocation().getPitch());


						// The in-memory lobby changes even if saving fails. In that case only the
						// stack trace is printed and no confirmation is sent.
						lobbyLocation = p.getLocation();
						try {
							cfg.save(ConfigFile.getFile());
							p.sendMessage(prefix + lobbySpawn);
							
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else
					{
						p.sendMessage(prefix+ noPermissions);
					}

				}

				//Überprüft ob Spieler build eingegeben hat
				else if (args[0].equalsIgnoreCase("build"))
				{
					if (p.hasPermission(pexAdmin))
					{
						//Aktiviert oder deaktiviert Build Mode
						if (!isBuildModeOn)
						{
							// Build mode is one static flag for the whole server, so one admin
							// toggling it switches it for everyone.
							isBuildModeOn = true;
							p.sendMessage(prefix+ buildModeActivated);
						}
						else
						{
							isBuildModeOn = false;
							p.sendMessage(prefix+ buildModeDeactivated);
						}
					}
					else
					{
						p.sendMessage(prefix+ noPermissions);
					}
				}
				//Überprüft ob Spieler play eingegben hat
				else if (args[0].equalsIgnoreCase("play"))
				{
					//Erstellt das Inventory für das Spiel
					FastBridge.createInv();
					//Sendet das Inventory an den Spieler
					p.openInventory(FastBridge.myInventory);
				}
				//Überprüft ob Spieler leave eingegebn hat
				else if (args[0].equalsIgnoreCase("leave"))
				{
					//Verlässt das Spiel, aber bleibt auf dem Server
					FastBridge.playerLeaveGame(p);
				}
				//Überprüft ob Spieler stats eingegeben hat
				else if (args[0].equalsIgnoreCase("stats"))
				{
					//Überprueft ob der Spieler auf einer Map ist
					for (Game g:FastBridge.getAktiveGames())
					{
						// Stats work only for a sender who is a player in an active game. Stats
						// are shown for that game's map, and args[1], when given, names the player
						// to look up.
						if(g.getPlayer().equals(p))
						{
							//Wenn er einen name eingegeben hat
							if (args.length>1)
								//Zeigt die Stats des eingegebenen Spielers
								new PlayerStatsObjekt(p, g.getMapID(), args[1].toString());
							//Wenn kein Name eingegeben wurde, werden die eigenen Stats gezeigt
							else
								new PlayerStatsObjekt(p, g.getMapID(), p.getName());
							// Returning here skips the statsOnlyOnMap message below.
							return true;					
						}
					}
					//Wenn der Spieler nicht auf einer Map ist kommt diese Message
					p.sendMessage(prefix + statsOnlyOnMap );
				}
			}
			else
			{
				//Gibt Version und den Link zum Support aus
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&l" + prefix + pluginInfo + instance.getDescription().getVersion()));

			}
		}
		return true;
	}		

}
