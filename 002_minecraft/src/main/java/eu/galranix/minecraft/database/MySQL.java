package eu.galranix.minecraft.database;

import eu.galranix.minecraft.hauptklasse.Main;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Connection settings from mysql.yml (set by MySQLFile.readDate) and access to the connection
 * that Main.connect keeps in Main.con.
 */
public class MySQL {

	public static String host;
	public static String port;
	public static String database;
	public static String username;
	public static String password;

	public static Connection getConnection() {
		return Main.con;
	}

	public static boolean isConnected() {
		return Main.con != null;
	}

	public static void disconnect() {
		if (isConnected()) {
			try {
				Main.con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Main.con = null;
		}
	}
}
