/*
 * Checks what the plugin does when it starts. Each test starts its own server through
 * ServerRun.start, which first deletes plugins/Fastbridge, so every start is a first install. The
 * tests check the default files, the SQLite tables, leaving and stopping before a lobby exists,
 * and how the plugin behaves when WorldEdit is missing or disabled.
 */
package eu.galranix.minecraft.fastbridge;

import static eu.galranix.minecraft.fastbridge.ServerRun.assertSaw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;

import stubserver.StubServer;

/** The start writes the files and the stats tables; without WorldEdit the plug-in does not run. */
class StartTest {

	@Test
	void firstStartWritesConfigurationAndTables() throws Exception {
		// No config text is given, so the plugin writes its defaults.
		StubServer server = ServerRun.start(null, WorldEditPlugin.class);
		assertSaw(server.output(), "[console] Fastbridge >>> Plugin Fastbridge is enabled",
				"[console] Fastbridge >>> Successfully connected to Database server!");
		String config = Files.readString(new File(ServerRun.FOLDER, "config.yml").toPath());
		// Default values that the game tests rely on, such as the reset height 80 and SQLite as
		// the storage.
		assertTrue(config.contains("PlayerResetPoint: 80") && config.contains("Permission: Fastbridge.block8")
				&& config.contains("useMySQL: false"), config);
		String maps = Files.readString(new File(ServerRun.FOLDER, "Maps/mapConfig.yml").toPath());
		assertTrue(maps.contains("Schematic: fastbridge") && maps.contains("SchematicSize: 50"), maps);
		String messages = Files.readString(new File(ServerRun.FOLDER, "message.yml").toPath());
		assertTrue(messages.contains("Prefix: '&f[&eFastbridge&f]'"), messages);

		List<String> tables = new ArrayList<>();
		// sqlite_master lists the tables in the database file, and exactly the two stats tables
		// are expected.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:plugins/Fastbridge/database.db");
				ResultSet rs = c.createStatement().executeQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name")) {
			while (rs.next()) {
				tables.add(rs.getString(1));
			}
		}
		assertEquals(List.of("Fastbridge_Maps", "Fastbridge_Player"), tables);
		server.stop();
	}

	@Test
	void leavingAndStoppingBeforeTheLobbyIsSetWorkWithoutError() throws Exception {
		ServerRun.start(null, WorldEditPlugin.class);
		// No lobby has been set, yet leaving and stopping must not log errors, and stopping still
		// kicks the player with the restart message.
		List<String> out = ServerRun.run("join Steve", "cmd Steve fastbridge leave", "stop");
		assertTrue(out.stream().noneMatch(l -> l.contains("internal error") || l.contains("Error occurred")), out.toString());
		assertSaw(out, "[Steve] kicked: [Fastbridge] Server Restart");
	}

	@Test
	void withoutWorldEditFastbridgeDoesNotRun() throws Exception {
		// plugin.yml depends on WorldEdit: the server does not load Fastbridge without it
		StubServer server = ServerRun.start(null);
		// With no WorldEdit, the plugin manager has no plugin named Fastbridge.
		assertNull(server.getPluginManager().getPlugin("Fastbridge"));
		server.stop();

		// WorldEdit loaded but disabled when Fastbridge is enabled: the plug-in's own check disables it
		server = ServerRun.start(null, WorldEditPlugin.class);
		PluginManager pm = server.getPluginManager();
		// Both plugins are disabled and only Fastbridge is enabled again, so WorldEdit is loaded
		// but disabled when Fastbridge is enabled.
		pm.disablePlugin(pm.getPlugin("Fastbridge"));
		pm.disablePlugin(pm.getPlugin("WorldEdit"));
		// Clearing the output first leaves only the lines from this enable.
		server.clearOutput();
		pm.enablePlugin(pm.getPlugin("Fastbridge"));
		assertSaw(server.output(), "[console] Fastbridge >>> Can't find Worldedit!");
		// The plugin's own check disables it again.
		assertFalse(pm.isPluginEnabled("Fastbridge"));
	}
}
