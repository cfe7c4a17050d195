package eu.galranix.minecraft.fastbridge;

import static eu.galranix.minecraft.fastbridge.ServerRun.assertSaw;
import static eu.galranix.minecraft.fastbridge.ServerRun.play;
import static eu.galranix.minecraft.fastbridge.ServerRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** Stats in MariaDB on 127.0.0.1:3306 with Database.useMySQL: true, in a database the test makes. */
class MariaDbTest {

	@Test
	void finishedGameIsStoredInMariaDb() throws Exception {
		// This connection names no database, so the test database can be dropped and created on
		// it.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "root", "")) {
			c.createStatement().executeUpdate("DROP DATABASE IF EXISTS fastbridge_test");
			c.createStatement().executeUpdate("CREATE DATABASE fastbridge_test");
		}
		// a fresh install: no lobby yet when the database settings are read
		ServerRun.start("Database:\n  useMySQL: true\n  Host: 127.0.0.1\n  Port: 3306\n  Database: fastbridge_test\n"
				+ "  Username: root\n  Password: ''\n", WorldEditPlugin.class);
		// The given config has no lobby, so an operator sets one at 0 100 0 before the game.
		run("join Admin op", "move Admin 0 100 0", "cmd Admin fastbridge setlobby", "quit Admin");
		play("Steve");
		// A run of 21 ticks gives a time of 2.
		assertSaw(run("wait 21", "move Steve 102 100 117", "move Steve 102.5 100 117.5"), "[Steve] [Fastbridge] New Record! You only needed 2 seconds");

		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/fastbridge_test?useSSL=false", "root", "");
				ResultSet rs = c.createStatement().executeQuery("SELECT Name, BestTime, TimesPlayed, BlocksPlaced"
						+ " FROM Fastbridge_Maps JOIN Fastbridge_Player ON ID = PlayerID WHERE MapID = 0")) {
			rs.next();
			// Player name, best time 2, 1 game played and 0 blocks placed.
			assertEquals("Steve 2 1 0", rs.getString(1) + " " + rs.getLong(2) + " " + rs.getInt(3) + " " + rs.getInt(4));
		}
	}
}
