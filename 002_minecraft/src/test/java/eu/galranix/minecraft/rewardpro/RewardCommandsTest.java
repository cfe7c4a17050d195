/*
 * Checks RewardPro's admin commands on a freshly started H2 server, run by an op player and by a
 * player without permission. Replies are read from the console output, and effects from config.yml
 * and the database. The last test renames a table so that commands run into a database error.
 */
package eu.galranix.minecraft.rewardpro;

import static eu.galranix.minecraft.rewardpro.RewardServer.assertSaw;
import static eu.galranix.minecraft.rewardpro.RewardServer.join;
import static eu.galranix.minecraft.rewardpro.RewardServer.rows;
import static eu.galranix.minecraft.rewardpro.RewardServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /reward (info, help, log), /onlineplayer and /reward reset, each with its refusals; a database error. */
class RewardCommandsTest {

	@BeforeAll
	static void start() throws Exception {
		RewardServer.start(false);
		join("Admin op");
		join("Guest");
	}

	@AfterAll
	static void stop() {
		RewardServer.server.stop();
	}

	/**
	 * Reads the file from disk, so the result shows what the log toggle saved rather than what the
	 * plug-in holds in memory.
	 */
	private static boolean debugInConfig() {
		return YamlConfiguration.loadConfiguration(new File(RewardServer.FOLDER, "config.yml")).getBoolean("Function.Debug");
	}

	@Test
	void rewardShowsInfoHelpAndTogglesTheLog() {
		String info = "[Admin] [RewardPro] Plugin by PluginAuthor, you get Support Online on Spigot: http://support.example!";
		// Both lines come from the bare /reward, the second with the version.
		assertSaw(run("cmd Admin reward"), info, "[Admin]  Version: 4.2.4");
		assertSaw(run("cmd Admin rewardpro info"), info);
		assertSaw(run("cmd Admin reward help"), "[Admin] >>>>> [RewardPro] <<<<<", "[Admin] /reward reset | Resets the rewards of a player.");
		// The first log call turns Function.Debug on in config.yml, and FINE log lines start to
		// appear; a second call turns both off.
		assertSaw(run("cmd Admin reward log"), "[Admin] [RewardPro] You change the LogLevel! Use this only for debug!");
		assertTrue(debugInConfig());
		assertTrue(run("cmd Admin rewards", "tick 2").stream().anyMatch(l -> l.startsWith("[FINE] [RewardPro]")));
		// Closes the menu that /rewards opened before toggling back.
		run("close Admin", "cmd Admin reward log");
		assertFalse(debugInConfig());
		assertFalse(run("cmd Admin rewards", "tick 2").stream().anyMatch(l -> l.startsWith("[FINE] [RewardPro]")));
		// Every admin subcommand, including refer and onlineplayer under /reward, is refused for
		// the guest.
		for (String sub : List.of("info", "help", "log", "reset Admin", "refer", "onlineplayer")) {
			assertSaw(run("cmd Guest reward " + sub), "[Guest] [RewardPro] You don't have permission!");
		}
		// Typed at the console with no player, the command only logs a warning.
		assertSaw(run("reward info"), "[WARNING] [RewardPro] eu.galranix.minecraft.rewardpro.mainclasses.PlayerCommandHandler"
				+ " All commands are only available for online players!");
	}

	@Test
	void onlinePlayerListsTheJoinsOfHoursDaysWeeksAndMonths() throws Exception {
		join("Old");
		long now = System.currentTimeMillis();
		// Sets Old's last join to ten days ago, which is 240 hours.
		RewardServer.sql("UPDATE RewardPro_Player SET LastJoin = ? WHERE Name = 'Old'", now - 10L * 24 * 3600000);
		List<String> out = run("cmd Admin onlineplayer 2");
		assertSaw(out, "[Admin] [RewardPro] Searching all players in Database!", "[Admin] [RewardPro] 1: Admin",
				"[Admin] [RewardPro] 2: Guest", "[Admin] [RewardPro] 2 these players were online within the last 2 hours!");
		// 9 d means 9 × 24 = 216 hours, which is less than Old's 240, so only the two recent
		// players count.
		assertSaw(run("cmd Admin onlineplayer 9 d"), "[Admin] [RewardPro] 2 these players were online within the last 216 hours!");
		// 2 w means 2 × 7 × 24 = 336 hours, which reaches Old as the third player.
		assertSaw(run("cmd Admin onlineplayer 2 w"), "[Admin] [RewardPro] 3: Old",
				"[Admin] [RewardPro] 3 these players were online within the last 336 hours!");
		// 1 m counts as 30 days, which is 720 hours.
		assertSaw(run("cmd Admin onlineplayer 1 m"), "[Admin] [RewardPro] 3 these players were online within the last 720 hours!");
		// Without a number, the /reward onlineplayer form searches the last 24 hours.
		assertSaw(run("cmd Admin reward onlineplayer"), "[Admin] [RewardPro] 2 these players were online within the last 24 hours!");
		// A count that is not a number gets the usage hint.
		assertSaw(run("cmd Admin onlineplayer two d"), "[Admin] [RewardPro] Please use /onlineplayer <hours> ");
		assertSaw(run("cmd Admin onlineplayer"),
				"[Admin] [RewardPro] Use /onlineplayer <NUMBER> <D/W/M> you can search for hours, days, weeks or months!");
		assertSaw(run("cmd Guest onlineplayer 2"), "[Guest] [RewardPro] You don't have permission!");
	}

	@Test
	void resetDeletesThePlayerAndKicksThem() throws Exception {
		join("Gone");
		List<String> out = run("cmd Admin reward reset Gone");
		// The UUID differs from run to run, so this line is matched by a regex.
		assertTrue(out.stream().anyMatch(l -> l.matches("\\[Admin\\] \\[RewardPro\\] User with Name Gone and UUID .* has been reseted!")), out::toString);
		assertSaw(out, "[Gone] kicked: [RewardPro] Please reconnect, so we can reset the reward config");
		// The player's row is deleted from RewardPro_Player.
		assertEquals(List.of(), rows("SELECT ID FROM RewardPro_Player WHERE Name = 'Gone'"));
		// Once the row is gone, a second reset finds no such player.
		assertSaw(run("cmd Admin reward reset Gone"), "[Admin] [RewardPro] Could not found the given player!");
		assertSaw(run("cmd Admin reward reset"), "[Admin] [RewardPro] Use /reward reset [PlayerName] to reset the rewards of the given player.");
	}

	@Test
	void aDatabaseErrorInACommandIsReported() throws Exception {
		// Renaming the table makes every query on RewardPro_Player fail.
		RewardServer.sql("ALTER TABLE RewardPro_Player RENAME TO Moved");
		List<String> out = run("cmd Admin reward reset Guest", "cmd Admin onlineplayer 1");
		// The table is renamed back before the assertion, so even a failed check leaves it in
		// place for the other tests.
		RewardServer.sql("ALTER TABLE Moved RENAME TO RewardPro_Player");
		assertEquals(2, out.stream().filter("[Admin] [RewardPro] An error has occurred, check your Database!"::equals).count(), out::toString);
	}
}
