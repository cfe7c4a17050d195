package eu.galranix.minecraft.rewardpro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.movingdev.minecraft.api.mainclasses.MovingDevApi;
import com.vexsoftware.votifier.Votifier;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Starts the stand-in server in target/server with RewardPro, MovingDevApi and Votifier (PLUGINS), and reads what it shows
 * and what it stored.
 */
final class RewardServer {
	static final File FOLDER = new File("plugins/RewardPro");
	static final String MARIADB = "jdbc:mysql://127.0.0.1:3306/?useSSL=false";
	/** The plug-ins a start loads; a test may add or leave out one before it starts. */
	static final List<Class<?>> PLUGINS = new ArrayList<>(List.of(RewardPro.class, MovingDevApi.class, Votifier.class));
	static StubServer server;
	static String database;

	/**
	 * Starts with a fresh plugins/RewardPro. With edits (file, old text, new text, ...) the first start writes the
	 * default files, the server stops, the texts are replaced as a server owner would and it starts again. With
	 * mariaDb set, database.yml points at a fresh MariaDB database rewardpro_test instead of the local H2 file.
	 */
	static StubServer start(boolean mariaDb, String... edits) throws Exception {
		if (FOLDER.exists()) {
			try (Stream<Path> files = Files.walk(FOLDER.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// the update check asks a public host: the owner's config.yml turns it off before the first start
		FOLDER.mkdirs();
		Files.writeString(new File(FOLDER, "config.yml").toPath(), "Function:\n  CheckUpdate: false\n");
		List<String> all = new ArrayList<>(List.of(edits));
		database = null;
		if (mariaDb) {
			database = "rewardpro_test";
			try (Connection c = DriverManager.getConnection(MARIADB, "root", ""); Statement st = c.createStatement()) {
				st.execute("DROP DATABASE IF EXISTS rewardpro_test");
				st.execute("CREATE DATABASE rewardpro_test");
			}
			all.addAll(List.of("database.yml", "Host: localhost", "Host: 127.0.0.1", "database.yml", "Database: rewards",
					"Database: rewardpro_test", "database.yml", "localhostUser", "root", "database.yml", "Password: password",
					"Password: ''", "database.yml", "LocalStorage: true", "LocalStorage: false", "database.yml", "SSL: true",
					"SSL: false"));
		}
		launch();
		if (!all.isEmpty()) {
			server.stop();
			for (int i = 0; i < all.size(); i += 3) {
				edit(all.get(i), all.get(i + 1), all.get(i + 2));
			}
			launch();
		}
		return server;
	}

	/** Starts the server with PLUGINS in the same folder and runs the start tasks (the presentmen load after 100 ticks). */
	static void launch() {
		server = StubServer.start(new File("."), PLUGINS.stream().map(StubServer::sourceOf).toList());
		server.tick(101);
	}

	/** Replaces a text in a file of plugins/RewardPro as a server owner would. */
	static void edit(String name, String from, String to) throws Exception {
		Path file = new File(FOLDER, name).toPath();
		String text = Files.readString(file);
		assertTrue(text.contains(from), from + " not in " + file);
		Files.writeString(file, text.replace(from, to));
	}

	/** Types console lines ("tick N" runs N ticks) and returns what was printed meanwhile. */
	static List<String> run(String... lines) {
		server.clearOutput();
		for (String line : lines) {
			if (line.startsWith("tick ")) {
				server.tick(Integer.parseInt(line.substring(5)));
			} else {
				server.console(line);
			}
		}
		return server.output();
	}

	/** A player joins and the join tasks (35 ticks later) run. */
	static List<String> join(String name) {
		return run("join " + name, "tick 40");
	}

	static void assertSaw(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), "no line \"" + line + "\" in " + out);
		}
	}

	/** A connection to RewardPro's database, the H2 file or MariaDB. */
	private static Connection connection() throws Exception {
		return database == null
				? DriverManager.getConnection("jdbc:h2:" + new File(FOLDER, "rewardpro").getAbsolutePath() + ";MODE=MySQL", "rewardpro", "")
				: DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + database + "?useSSL=false", "root", "");
	}

	/** The rows of a query on RewardPro's database, columns joined with "/". */
	static List<String> rows(String query) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = connection(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			while (rs.next()) {
				List<String> cols = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					cols.add(String.valueOf(rs.getObject(i)));
				}
				rows.add(String.join("/", cols));
			}
		}
		return rows;
	}

	/** Runs a statement on RewardPro's database with the values of its ? parameters. */
	static void sql(String statement, Object... values) throws Exception {
		try (Connection c = connection(); PreparedStatement st = c.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				st.setObject(i + 1, values[i]);
			}
			st.execute();
		}
	}

	private RewardServer() {
	}
}
