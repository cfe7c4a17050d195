/*
 * Checks a fresh start of RewardPro on H2 with Function.Voting turned off. It checks the files and
 * tables the start creates and that a vote then changes nothing. Last, because it leaves RewardPro
 * disabled, it checks that RewardPro will not stay enabled without MovingDevApi.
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

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The start (and, last, the start without MovingDevApi) and votes with Function.Voting off. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	@BeforeAll
	static void start() throws Exception {
		// The edit turns voting off before the second start.
		RewardServer.start(false, "config.yml", "Voting: true", "Voting: false");
	}

	@AfterAll
	static void stop() {
		RewardServer.server.stop();
	}

	@Test
	void startWritesTheFilesAndMakesTheTables() throws Exception {
		for (String name : List.of("message.yml", "config.yml", "presentman.yml", "refer.yml", "dailyReward.yml", "database.yml")) {
			assertTrue(new File(RewardServer.FOLDER, name).isFile(), name);
		}
		// H2 lists the ten tables in upper case under the PUBLIC schema.
		assertEquals(List.of("REWARDPRO_DAILYREWARD", "REWARDPRO_FRIEND", "REWARDPRO_IPADDRESSES", "REWARDPRO_PLAYER",
				"REWARDPRO_PLAYTIME", "REWARDPRO_PLAYTIMEREWARDS", "REWARDPRO_PRESENTMAN", "REWARDPRO_SETTINGS",
				"REWARDPRO_STOREREWARD", "REWARDPRO_VOTING"), rows("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
						+ " WHERE TABLE_SCHEMA = 'PUBLIC' ORDER BY TABLE_NAME"));
	}

	@Test
	void voteWithVotingOffDoesNothing() throws Exception {
		join("Steve");
		// Votifier still logs the vote, but RewardPro stores no Voting row.
		assertSaw(run("vote Steve example.org"), "[INFO] [Votifier] Got a vote from example.org for Steve");
		assertEquals(List.of(), rows("SELECT * FROM RewardPro_Voting"));
		// Reads the output left by the vote run, which also must hold no command run.
		assertFalse(RewardServer.server.output().stream().anyMatch(l -> l.contains("ran:")));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void withoutMovingDevApiItLogsAndDisablesItself() {
		Plugin rewardPro = Bukkit.getPluginManager().getPlugin("RewardPro");
		Plugin api = Bukkit.getPluginManager().getPlugin("MovingDevApi");
		// RewardPro is disabled first, so that enabling it alone meets a disabled MovingDevApi.
		Bukkit.getPluginManager().disablePlugin(rewardPro);
		Bukkit.getPluginManager().disablePlugin(api);
		RewardServer.server.clearOutput();
		Bukkit.getPluginManager().enablePlugin(rewardPro);
		// RewardPro logs the missing dependency and disables itself again.
		assertSaw(RewardServer.server.output(), "[SEVERE] [RewardPro] MovingDevApi not found or not enabled",
				"[INFO] [RewardPro] Disabling RewardPro v4.2.4");
		assertFalse(rewardPro.isEnabled());
	}
}
