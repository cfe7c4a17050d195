/*
 * Sets up the stats database, either MySQL or a SQLite file under plugins/Fastbridge, and keeps
 * one shared JDBC connection in con for InsertManager to read through getConnection. setDB and
 * isMySQLUse must be set before the constructor runs, because both the table setup and the
 * scheduled connect task read them. The constructor starts the repeating connect task first, then
 * opens its own short-lived connection only to create the two tables, and closes it.
 */
package eu.galranix.minecraft.fastbridge.stats;

import eu.galranix.minecraft.fastbridge.mainclasses.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class DatabaseManagement {

	private static String host;
	private static int port;
	private static String database;
	private static String username;
	private static String password;
	/**
	 * Written from the async connect task, so it stays null until that task first succeeds and can
	 * be swapped between two reads.
	 */
	public static Connection con;
	private Connection sql;
	/**
	 * True selects MySQL and false the SQLite file, both here and in the connect task.
	 */
	public static boolean isMySQLUse;

	public DatabaseManagement() {
		try {
			Statement stmt = null;
			Connection connect = null;
			connect();
			if (isMySQLUse) {
				Class.forName("com.mysql.jdbc.Driver");
				connect = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username,
						password);
			} else {
				Class.forName("org.sqlite.JDBC");
				connect = DriverManager
						.getConnection("jdbc:sqlite:" + new File("plugins/Fastbridge/database.db").getAbsolutePath());
			}
			stmt = connect.createStatement();

			// Map rows point at a player through PlayerID, which holds this ID; under SQLite,
			// InsertManager computes the ID itself.
			String createPlayerTable = "CREATE TABLE IF NOT EXISTS Fastbridge_Player " + "(ID int AUTO_INCREMENT PRIMARY KEY,"
					+ " UUID VARCHAR(100)," + " Name VARCHAR(100))";

			stmt.executeUpdate(createPlayerTable);

			// The table has no key, so callers keep one row per player and map by checking
			// hasPlayerPlayedMap before inserting.
			String createMapsTable = "CREATE TABLE IF NOT EXISTS Fastbridge_Maps " + "(PlayerID int," + " MapID int," + " BestTime LONG,"
					+ " TimesPlayed int," + " BlocksPlaced int)";

			stmt.executeUpdate(createMapsTable);

			connect.close();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
		}
	}

	public static boolean isConnected() {
		return (con == null ? false : true);
	}

	public static Connection getConnection() {
		return con;
	}

	/**
	 * The task runs off the main thread on the plugin instance, and any failure, including a later
	 * renewal, disables the plugin instead of retrying.
	 */
	public void connect() {
		// (Re)opens the shared connection right away and then every 24000 ticks
		Bukkit.getScheduler().runTaskTimerAsynchronously(Main.instance, new Runnable() {
			@Override
			public void run() {
				try {
					Connection previous = sql;
					if (isMySQLUse) {
						sql = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username,
								password);
					} else {
						sql = DriverManager.getConnection(
								"jdbc:sqlite:" + new File("plugins/Fastbridge/database.db").getAbsolutePath());
					}
					// Set only after the new connection opened, so a failed attempt leaves con on
					// the previous connection.
					con = sql;
					// The replaced connection is closed, so each renewal leaves no connection open.
					if (previous != null)
						previous.close();
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");
					Bukkit.getConsoleSender().sendMessage(Main.prefixConsole + "Successfully connected to Database server!");
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");
				} catch (Exception e) {
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");
					Bukkit.getLogger().info("");
					Bukkit.getConsoleSender().sendMessage(Main.prefixConsole + "Could not connect to MySQL server!");
					Bukkit.getLogger().info("");
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lError:"));
					Bukkit.broadcastMessage(Main.prefixConsole + "Could not connect to MySQL server!");
					e.printStackTrace();
					Bukkit.getPluginManager().disablePlugin(Main.instance);
				}
			}
		}, 0, 24000);
	}

	/**
	 * Only stores the values the MySQL URL is built from; an already open connection is left as it
	 * is.
	 */
	public static void setDB(String cfgHost, int cfgPort, String cfgUser, String cfgDB, String cfgPassword) {
		host = cfgHost;
		port = cfgPort;
		database = cfgDB;
		username = cfgUser;
		password = cfgPassword;
		System.out.println(host + " PORT: " + port + database + username);
	}

}
