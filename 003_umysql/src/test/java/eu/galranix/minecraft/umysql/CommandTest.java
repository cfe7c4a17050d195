/*
 * Tests the /umysql command against a live MariaDB on the local host. The start drops and
 * recreates the umysql_test database with a players table, and writes a config.yml of four slots,
 * each a connection plus an SQL statement and a console command. It then starts the server with
 * the uMySQL plug-in and two players, one holding uMySQL.admin. Each check types one console line
 * and reads back the printed output or the players table.
 */
package eu.galranix.minecraft.umysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.galranix.minecraft.umysql.hauptklasse.Main;
import stubserver.StubServer;

/** /umysql N NAME runs slot N's SQL on MariaDB and its console command; and its error paths. */
class CommandTest {

	private static final String DB = "jdbc:mysql://127.0.0.1:3306/?useSSL=false";
	private static StubServer server;

	/**
	 * Builds one YAML slot block. The SQL goes in double quotes, so its own double quotes are
	 * escaped, and the port is quoted so it stays a string.
	 */
	private static String slot(int n, String port, String user, String sql, String consoleCmd) {
		return "uMySQL" + n + ":\n  host: 127.0.0.1\n  port: '" + port + "'\n  database: umysql_test\n  username: " + user
				+ "\n  password: ''\n  MySQLCommand: \"" + sql.replace("\"", "\\\"") + "\"\n  ConsoleCMD: '" + consoleCmd + "'\n";
	}

	@BeforeAll
	static void start() throws Exception {
		try (Connection c = DriverManager.getConnection(DB, "root", ""); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS umysql_test");
			st.execute("CREATE DATABASE umysql_test");
			st.execute("CREATE TABLE umysql_test.players (name VARCHAR(64), uuid VARCHAR(64))");
		}
		File folder = new File("plugins/uMySQL");
		FileUtils.deleteDirectory(folder);
		folder.mkdirs();
		Files.writeString(new File(folder, "config.yml").toPath(), "Function:\n  CheckUpdate: false\n"
				+ slot(1, "3306", "root", "INSERT INTO players (name, uuid) VALUES ('[Player]', \"[UUID]\")", "give [Player] diamond 1")
				+ slot(2, "1", "root", "INSERT INTO players (name) VALUES ('x')", "")
				+ slot(3, "3306", "root", "INSERT INTO players name VALUES [Player]", "")
				+ slot(4, "3306", "root", "DELETE FROM players", "say [Player] was here"));
		server = StubServer.start(new File("."), List.of(StubServer.sourceOf(Main.class)));
		// Admin joins with the uMySQL.admin permission, and Guest joins with none.
		server.console("join Admin uMySQL.admin");
		server.console("join Guest");
	}

	@AfterAll
	static void stop() {
		server.console("stop");
	}

	private static List<String> run(String line) {
		server.clearOutput();
		server.console(line);
		return server.output();
	}

	private static List<String> rows() throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(DB, "root", ""); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT name, uuid FROM umysql_test.players")) {
			while (rs.next()) {
				rows.add(rs.getString(1) + "/" + rs.getString(2));
			}
		}
		return rows;
	}

	@Test
	void slotRunsWithNameBoundFromConsoleAndFromAdmin() throws Exception {
		// From the console, slot 1 runs its insert and its console command with Steve.
		List<String> out = run("umysql 1 Steve");
		assertTrue(out.contains("[console] ran: give Steve diamond 1"), out::toString);
		assertTrue(out.contains("[console] [uMySQL] MySQL Command was Successful!"), out::toString);

		// A name with an apostrophe goes into the SQL unchanged, and the insert still succeeds.
		out = run("cmd Admin /umysql 1 O'Neil");
		assertTrue(out.contains("[console] ran: give O'Neil diamond 1"), out::toString);
		assertTrue(out.contains("[Admin] [uMySQL] MySQL Command was Successful!"), out::toString);
		// The given name fills both placeholders, so each row reads name/name.
		assertEquals(List.of("Steve/Steve", "O'Neil/O'Neil"), rows());
	}

	@Test
	void errorPaths() throws Exception {
		assertTrue(run("umysql").contains("[console] [uMySQL] Use /uMySQL *NUMBER* *PLAYERNAME*/*UUID*"));
		// Slot numbers run from 1 to 20, so 21 is refused.
		assertTrue(run("umysql 21 Steve").contains("[console] [uMySQL] Please use a Number between 1 and 20!"));
		assertTrue(run("cmd Guest umysql 1 Guest").contains("[Guest] [uMySQL] You have no Permission"));

		// Slot 4 needs a player name; without one it reports missing player information and runs
		// no say command.
		List<String> out = run("cmd Admin umysql 4");
		assertTrue(out.contains("[Admin] [uMySQL] You have add Player information! >> Please Check the Configuration!"), out::toString);
		assertTrue(out.stream().noneMatch(l -> l.contains("ran: say")), out::toString);

		out = run("cmd Admin umysql 3 Steve");
		assertTrue(out.contains("[Admin] [uMySQL] MySQL Syntax in Config.yml is false!"), out::toString);
		// Port 1 brings the port hint and no success message.
		out = run("cmd Admin umysql 2 Steve");
		assertTrue(out.contains("[Admin] [uMySQL] Please Check the Configuration! >> MySQL-Port wrong?"), out::toString);
		assertTrue(out.stream().noneMatch(l -> l.contains("Successful")), out::toString);
		// The failed slot 2 insert left no row.
		assertTrue(rows().stream().noneMatch(r -> r.startsWith("x/")));
	}
}
