/*
 * Drives one presentman named Bob through its life on a server with Citizens loaded and the
 * respawn option switched on, so the four tests must run in their @Order sequence and share its
 * state. Each step types console lines through RewardServer.run and then checks three views: the
 * non-player entities the console lists, the Presentman rows of RewardPro_Settings read back over
 * JDBC, and the lines the players were shown. The first test spawns Bob and restarts the server,
 * the second opens and claims from the menu, the third clicks through Citizens, and the fourth
 * removes Bob and spawns a fresh one.
 */
package eu.galranix.minecraft.rewardpro;

import static eu.galranix.minecraft.rewardpro.RewardServer.assertSaw;
import static eu.galranix.minecraft.rewardpro.RewardServer.join;
import static eu.galranix.minecraft.rewardpro.RewardServer.rows;
import static eu.galranix.minecraft.rewardpro.RewardServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.galranix.minecraft.rewardpro.presentman.PresentManRespawner;
import eu.galranix.minecraft.rewardpro.presentman.Presentman;

import java.util.List;
import java.util.UUID;

import net.citizensnpcs.Citizens;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Villager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * /presentman spawn and respawn after a restart, the present menu, a Citizens NPC click and remove mode, in that order,
 * on one presentman "Bob", in H2, with Function.RespawnPresentMan on and Citizens loaded.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PresentmanTest {

	/**
	 * Every way of opening Bob's menu is checked against this line; its title is the presentman's
	 * name.
	 */
	static final String BOB_MENU = "opens inventory \"Bob\" (27 slots)";

	@BeforeAll
	static void start() throws Exception {
		// Added to PLUGINS before start, so both launches load Citizens: the first one and the one
		// after the config edit.
		RewardServer.PLUGINS.add(Citizens.class);
		// The first start writes config.yml with RespawnPresentMan false. This edit turns it on
		// before the second start, and the respawn on join in the first test depends on it.
		RewardServer.start(false, "config.yml", "RespawnPresentMan: false", "RespawnPresentMan: true");
		join("Steve op");
		join("Alex");
	}

	@AfterAll
	static void stop() {
		RewardServer.server.stop();
	}

	/** The entities other than players, as the console lists them: "TYPE uuid name x y z". */
	static List<String> entities() {
		// Players are dropped, so an empty list means no presentman entities are left.
		return run("entities").stream().filter(l -> !l.startsWith("PLAYER")).toList();
	}

	static String uuidOf(String type) {
		// Takes the first listed entity of that type and returns its second space-separated field,
		// the UUID. If there is none, orElseThrow fails the test.
		return entities().stream().filter(l -> l.startsWith(type + " ")).findFirst().orElseThrow().split(" ")[1];
	}

	/** The stored presentman settings: SettingID and JSON. */
	static List<String> settings() throws Exception {
		// The CAST makes the JSON column come back as plain text, so each row reads
		// SettingID/JSON, for example 1/{"PresentmanID":...
		return rows("SELECT SettingID, CAST(Setting AS VARCHAR(1000)) FROM RewardPro_Settings WHERE Type = 'Presentman'");
	}

	/** Stops and starts the server with the same folder; a real restart (a new JVM) also starts these statics empty. */
	static void restart() {
		RewardServer.server.stop();
		Presentman.getPresentmen().clear();
		PresentManRespawner.presentmenSpawned = false;
		RewardServer.launch();
	}

	@Test
	@Order(1)
	void spawnStoresThePresentmanAndTheFirstJoinAfterARestartRespawnsIt() throws Exception {
		// Before any spawn, the remove command reports that there is nothing to remove.
		assertSaw(run("cmd Steve presentman remove"), "[Steve] [RewardPro] There are no presentmans anymore!");
		// An unknown profession is refused, and as the next check shows it leaves no entity
		// behind.
		assertSaw(run("cmd Steve presentman spawn Bob WIZARD"), "[Steve] [RewardPro] This is not a correct Villager profession ");
		assertEquals(List.of(), entities());

		// The presentman is spawned where the player stands. Moving first fixes the position 10.5
		// 64 20.5, which the entities and the stored X, Y and Z are checked against.
		assertSaw(run("move Steve 10.5 64 20.5", "cmd Steve presentman spawn Bob butcher"), "[Steve] [RewardPro] Presentman is ready");
		String villager = uuidOf("VILLAGER");
		// One presentman is two entities at the same spot: the villager and an armor stand
		// carrying the name Bob.
		assertEquals(List.of("VILLAGER " + villager + " Villager 10.5 64.0 20.5", "ARMOR_STAND " + uuidOf("ARMOR_STAND") + " Bob 10.5 64.0 20.5"),
				entities());
		Villager entity = (Villager) Bukkit.getWorld("world").getEntities().stream().filter(e -> e instanceof Villager).findFirst().get();
		assertEquals(Villager.Profession.BUTCHER, entity.getProfession());
		assertEquals(1, settings().size());
		// The first stored setting gets SettingID 1, and its JSON begins with the villager's UUID.
		assertTrue(settings().get(0).startsWith("1/{\"PresentmanID\":\"" + villager + "\""), settings()::toString);
		assertTrue(settings().get(0).contains("\"PresentmanName\":\"Bob\",\"Profession\":\"BUTCHER\",\"X\":10.5,\"Y\":64.0,\"Z\":20.5"));

		String stand = uuidOf("ARMOR_STAND");
		RewardServer.server.stop(); // on disable the presentmen go, as the next start spawns them again
		assertEquals(List.of(), entities());
		restart();
		// After the relaunch, the loaded presentman already holds the armor stand UUID saved
		// before the stop, though no entity exists yet.
		assertEquals(stand, String.valueOf(Presentman.getPresentmen().get(0).getArmorstandUuid()));
		// The respawn waits for a player; this first join brings the villager and the stand back.
		join("Steve op");
		String respawned = uuidOf("VILLAGER");
		// The villager is a new entity with a new UUID, and the stored JSON is rewritten to point
		// at it.
		assertNotEquals(villager, respawned);
		assertEquals(List.of("VILLAGER " + respawned + " Villager 10.5 64.0 20.5", "ARMOR_STAND " + uuidOf("ARMOR_STAND") + " Bob 10.5 64.0 20.5"),
				entities());
		assertTrue(settings().get(0).startsWith("1/{\"PresentmanID\":\"" + respawned + "\""), settings()::toString);
		// A second join must not spawn Bob again, so there are still exactly two entities.
		join("Alex");
		assertEquals(2, entities().size());
	}

	@Test
	@Order(2)
	void villagerArmorStandAndCommandsOpenThePresentMenuWhosePresentsCanBeClaimedOnce() throws Exception {
		// pushed away, the villager is put back in its place by the click
		Bukkit.getWorld("world").getEntities().stream().filter(e -> e instanceof Villager).findFirst().get()
				.teleport(new Location(Bukkit.getWorld("world"), 0, 64, 0));
		// A right click on the villager; the two ticks let the menu open before the output is
		// read.
		List<String> out = run("interact Steve " + uuidOf("VILLAGER"), "tick 2");
		assertTrue(entities().get(0).endsWith(" Villager 10.5 64.0 20.5"), entities()::toString);
		assertSaw(out, "[Steve] " + BOB_MENU,
				"  slot 2: STORAGE_MINECART x1 name=\"VIP Present\" lore=[Steve get this amazing VIP rank, Buy it at our Shop!, www.shop.com, NOW] ench=[KNOCKBACK:10]",
				"  slot 10: STORAGE_MINECART x1 name=\"Vote every Day!\" lore=[Vote 3-times every day!, You get 100 Money!, Vote now!]",
				"  slot 16: GOLDEN_APPLE x1 name=\"Daily Rewards\"", "  slot 22: SKULL_ITEM:3 x1 name=\"Steve\" owner=Steve");
		// A hit on the armor stand opens the same menu. The menu is closed first, so each check
		// sees a fresh opening.
		assertSaw(run("close Steve", "hit Steve " + uuidOf("ARMOR_STAND"), "tick 2"), "[Steve] " + BOB_MENU);
		// The command opens the menu under the title Present Man instead of the presentman's name.
		assertSaw(run("close Steve", "cmd Steve reward present", "tick 2"), "[Steve] opens inventory \"Present Man\" (27 slots)");

		// Slot 2 runs its console commands, confirms the reward, shows a flame at the presentman's
		// position and closes the menu.
		out = run("click Steve 2", "tick 2");
		assertSaw(out, "[console] ran: eco give Steve 800", "[console] ran: eco give Steve 10", "[Steve] [RewardPro] You got your reward credited!",
				"[Steve] particle FLAME at 10.5 64.0 20.5", "[Steve] closes inventory \"Present Man\"");
		// The claim is stored as one RewardPro_Presentman row for present 2.
		assertEquals(1, rows("SELECT PresentTime FROM RewardPro_Presentman WHERE PresentID = 2").size());
		// On a second try the item turns into a MINECART whose lore gives the time left, the click
		// is refused, and no payout command runs.
		out = run("cmd Steve rewards", "tick 2", "click Steve 2", "tick 2");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("  slot 2: MINECART x1 name=\"VIP Present\" lore=[Steve you already claimed that present!, "
				+ "Come back soon, 0 years 0 months 4 weeks 0 days 11 hours 59 minutes")), out::toString);
		assertSaw(out, "[Steve] [RewardPro] You can't do this again!");
		assertFalse(out.contains("[console] ran: eco give Steve 800"));

		// The player without op lacks the rank for present 2.
		assertSaw(run("interact Alex " + uuidOf("VILLAGER"), "tick 2", "click Alex 2", "tick 2"),
				"[Alex] [RewardPro] Sorry but with your Rank you can't get this Reward!");

		// Alex votes twice and Steve once. Steve's head shows only his own count of 1, and slot 10
		// answers with a vote message.
		out = run("vote Alex example.org", "vote Alex example.org", "vote Steve example.org", "cmd Steve rewards", "tick 2", "click Steve 10", "tick 2");
		assertSaw(out, "  slot 22: SKULL_ITEM:3 x1 name=\"Steve\" lore=[Player Information, Your Votes: 1] owner=Steve");
		// The regex accepts any of Test1, Test2 or Test3 as the named vote site.
		assertTrue(out.stream().anyMatch(l -> l.matches("\\[Steve\\] \\[RewardPro\\] Vote on Test[123] ")), out::toString);
		// Slot 16 leads on to the daily reward menu.
		assertSaw(run("cmd Steve rewards", "tick 2", "click Steve 16", "tick 2"), "[Steve] opens inventory \"DailyReward\" (18 slots)");
	}

	@Test
	@Order(3)
	void aCitizensNpcClickOnAPresentmanOpensItsMenu() {
		// A Citizens left click on the villager's UUID opens Bob's menu, just like a direct
		// interaction.
		assertSaw(run("close Alex", "npc " + uuidOf("VILLAGER") + " left Alex", "tick 2"), "[Alex] " + BOB_MENU);
		// A right click on an NPC that is not a presentman opens no menu.
		List<String> out = run("close Alex", "npc " + UUID.randomUUID() + " right Alex", "tick 2");
		assertFalse(out.stream().anyMatch(l -> l.contains("opens inventory")), out::toString);
	}

	@Test
	@Order(4)
	void aHitInRemoveModeRemovesThePresentmanForGood() throws Exception {
		// The command toggles remove mode, so two calls end with it off; the third call turns it
		// on again.
		assertSaw(run("cmd Steve presentman remove", "cmd Steve presentman remove"), "[Steve] [RewardPro] You disable the Presentman remove mode!");
		assertSaw(run("cmd Steve presentman remove"), "[Steve] [RewardPro] You enable the Presentman remove mode! ");
		// In remove mode a hit deletes Bob instead of opening his menu.
		List<String> out = run("hit Steve " + uuidOf("VILLAGER"), "tick 2");
		assertSaw(out, "[Steve] [RewardPro] The Presentman has been removed!");
		assertFalse(out.stream().anyMatch(l -> l.contains("opens inventory")), out::toString);
		// Both entities and the stored setting are gone, so there is nothing left to respawn.
		assertEquals(List.of(), entities());
		assertEquals(List.of(), settings());
		assertSaw(run("cmd Steve presentman remove"), "[Steve] [RewardPro] There are no presentmans anymore!");

		// Without a profession the spawn still succeeds, and the apostrophe in the name is stored
		// as typed.
		assertSaw(run("cmd Steve presentman spawn Bob's"), "[Steve] [RewardPro] Presentman is ready");
		// The new JSON holds the armor stand's UUID and a null PresentmanArmorID.
		assertTrue(settings().get(0).contains("\"ArmorstandID\":\"" + uuidOf("ARMOR_STAND") + "\",\"PresentmanArmorID\":null,\"PresentmanName\":\"Bob's\""),
				settings()::toString);
	}
}
