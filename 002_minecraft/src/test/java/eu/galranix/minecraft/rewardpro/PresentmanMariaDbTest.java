/*
 * Runs the presentman life cycle on MariaDB with RespawnPresentMan switched on, checking the
 * stored setting row after each step. The spawn command stores the row, and a restart and join
 * spawn the entities again and store their new UUIDs. A hit opens the menu, whose claim then
 * cannot be repeated, and remove mode deletes both the entities and the row.
 */
package eu.galranix.minecraft.rewardpro;

import static eu.galranix.minecraft.rewardpro.PresentmanTest.entities;
import static eu.galranix.minecraft.rewardpro.PresentmanTest.uuidOf;
import static eu.galranix.minecraft.rewardpro.RewardServer.assertSaw;
import static eu.galranix.minecraft.rewardpro.RewardServer.join;
import static eu.galranix.minecraft.rewardpro.RewardServer.rows;
import static eu.galranix.minecraft.rewardpro.RewardServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Presentman spawn, menu and remove with Database.LocalStorage: false on MariaDB (database rewardpro_test), where the
 * first setting gets SettingID 1 from AUTO_INCREMENT: the presentman is stored, respawned with its new UUID stored,
 * claimed and removed under that id.
 */
class PresentmanMariaDbTest {

	@BeforeAll
	static void start() throws Exception {
		RewardServer.start(true, "config.yml", "RespawnPresentMan: false", "RespawnPresentMan: true");
		join("Steve op");
	}

	@AfterAll
	static void stop() {
		RewardServer.server.stop();
	}

	/**
	 * Each row reads as SettingID/Setting, so a prefix check covers both the id and the first JSON
	 * key.
	 */
	static List<String> settings() throws Exception {
		return rows("SELECT SettingID, Setting FROM RewardPro_Settings WHERE Type = 'Presentman'");
	}

	@Test
	void presentmanIsStoredRespawnedClaimedAndRemovedInMariaDb() throws Exception {
		assertSaw(run("cmd Steve presentman spawn"), "[Steve] [RewardPro] Presentman is ready");
		assertTrue(settings().get(0).startsWith("1/{\"PresentmanID\":\"" + uuidOf("VILLAGER") + "\""), settings()::toString);

		PresentmanTest.restart();
		join("Steve op");
		// After the restart, the join spawns the stored presentman again, villager before armor
		// stand, and no other entity is listed.
		assertEquals(List.of("VILLAGER", "ARMOR_STAND"), entities().stream().map(l -> l.split(" ")[0]).toList());
		assertTrue(settings().get(0).startsWith("1/{\"PresentmanID\":\"" + uuidOf("VILLAGER") + "\""), settings()::toString);

		// The hit is cancelled and opens the menu; slot 2 pays 800, and the same claim through
		// /rewards is then refused.
		assertSaw(run("hit Steve " + uuidOf("VILLAGER"), "tick 2", "click Steve 2", "tick 2"), "[Steve] opens inventory \"Present Man\" (27 slots)",
				"[console] ran: eco give Steve 800", "[Steve] [RewardPro] You got your reward credited!");
		assertSaw(run("cmd Steve rewards", "tick 2", "click Steve 2", "tick 2"), "[Steve] [RewardPro] You can't do this again!");

		run("cmd Steve presentman remove", "hit Steve " + uuidOf("VILLAGER"));
		assertEquals(List.of(), entities());
		assertEquals(List.of(), settings());
	}
}
