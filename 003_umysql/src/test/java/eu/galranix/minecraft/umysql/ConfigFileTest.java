/*
 * Runs the plug-in twice in a stub server rooted at the working directory. The first run starts
 * from an empty folder and checks the written config.yml. The second run follows replacing
 * config.yml with unparsable text and checks that the old file is kept under a seconds stamp and a
 * full config is written again.
 */
package eu.galranix.minecraft.umysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import eu.galranix.minecraft.umysql.hauptklasse.Main;
import stubserver.StubServer;

/** The first start writes config.yml; a config.yml that is no YAML is moved aside and written anew. */
class ConfigFileTest {

	/**
	 * Relative to the working directory, the same root the stub server is started with.
	 */
	private final File folder = new File("plugins/uMySQL");

	private void startAndStop() {
		StubServer server = StubServer.start(new File("."), List.of(StubServer.sourceOf(Main.class)));
		server.console("stop");
	}

	@Test
	void firstStartWritesAllSlotsAndBrokenFileIsMovedAside() throws Exception {
		FileUtils.deleteDirectory(folder);
		startAndStop();
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
		assertTrue(cfg.getBoolean("Function.CheckUpdate"));
		for (int i = 1; i <= 20; i++) {
			assertEquals("3306", cfg.getString("uMySQL" + i + ".port"));
			assertEquals("", cfg.getString("uMySQL" + i + ".MySQLCommand"));
		}

		// The unclosed flow sequence makes the YAML parse fail.
		String broken = "uMySQL1: [broken\n";
		Files.writeString(new File(folder, "config.yml").toPath(), broken);
		// Taken before the second start and in whole seconds, so it bounds the stamp in the kept
		// file's name from below.
		long before = System.currentTimeMillis() / 1000L;
		startAndStop();
		File[] aside = folder.listFiles((dir, name) -> name.matches("config_\\d+\\.yml"));
		assertEquals(1, aside.length);
		// Drops every non-digit, so config_123.yml gives 123.
		long stamp = Long.parseLong(aside[0].getName().replaceAll("\\D", ""));
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis() / 1000L);
		assertEquals(broken, Files.readString(aside[0].toPath()));
		assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "config.yml")).getKeys(false).contains("uMySQL20"));
	}
}
