/*
 * Checks the proxy message channel, the REST API and the playtime rewards menu against one server
 * that the tests share, so @Order fixes their sequence. The second test locks the API out with
 * wrong keys. The third stops the server, enables Bungee, writes the PlayTimeRewards setting and
 * playtime rows straight into the database, and relaunches. The fourth rewrites that setting and
 * relaunches again. get turns any connection failure into "closed", which is how the tests see
 * that the API stopped listening.
 */
package eu.galranix.minecraft.rewardpro;

import static eu.galranix.minecraft.rewardpro.RewardServer.FOLDER;
import static eu.galranix.minecraft.rewardpro.RewardServer.assertSaw;
import static eu.galranix.minecraft.rewardpro.RewardServer.join;
import static eu.galranix.minecraft.rewardpro.RewardServer.rows;
import static eu.galranix.minecraft.rewardpro.RewardServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import eu.galranix.minecraft.rewardpro.bungee.PlayTimeRewardsMenu;

import org.bukkit.configuration.file.YamlConfiguration;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * On MariaDB (database rewardpro_test) with the REST API on a free port: the proxy channel, the REST API, then,
 * restarted with RewardProAddOns.Bungee on and the proxy addon's rows written, the playtime rewards menu.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlaytimeProxyApiTest {

	static int port;
	static String credentials;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed again so the REST API can
		// bind it once config.yml's Port: 4578 is replaced by it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		RewardServer.start(true, "config.yml", "RESTfulAPI:\n    Enable: false",
				"RESTfulAPI:\n    Enable: true", "config.yml", "Port: 4578", "Port: " + port);
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File(FOLDER, "config.yml"));
		// Key and password are read back from the config the plugin wrote, forming the query
		// string every valid request starts with.
		credentials = "apiKey=" + cfg.getString("Function.RESTfulAPI.APIKey") + "&apiPassword=" + cfg.getString("Function.RESTfulAPI.APIPassword");
		join("Steve op");
		join("Alex");
	}

	@AfterAll
	static void stop() {
		if (!RewardServer.server.isStopped()) {
			RewardServer.server.stop();
		}
	}

	/** The API's answer, or "closed" when nothing answers. */
	static String get(String query) throws InterruptedException {
		try {
			return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/rewardpro?" + query)).build(),
					BodyHandlers.ofString()).body();
		} catch (IOException e) {
			return "closed";
		}
	}

	static String uuid(String name) {
		return RewardServer.server.getPlayer(name).getUniqueId().toString();
	}

	@Test
	@Order(1)
	void aMessageFromTheProxyIsBroadcast() {
		assertSaw(run("proxy Alex rewardpro:channel Event starts in 5 minutes"), "[Steve] Event starts in 5 minutes",
				"[Alex] Event starts in 5 minutes", "[console] Event starts in 5 minutes");
	}

	@Test
	@Order(2)
	void theRestApiAnswersThePlayerJsonAndStopsAfterTheSixthWrongKey() throws Exception {
		run("cmd Steve rewards", "tick 2", "click Steve 2", "tick 2", "vote Steve example.org");
		JSONObject json = (JSONObject) new JSONParser().parse(get(credentials + "&playerUUID=" + uuid("Steve")));
		assertEquals("Steve", json.get("Name"));
		// With a single join so far, first and last join hold the same time, set within the last
		// minute.
		assertEquals(json.get("FirstJoin"), json.get("LastJoin"));
		assertTrue((Long) json.get("FirstJoin") > System.currentTimeMillis() - 60000);
		assertEquals(false, json.get(LocalDate.now().toString()));
		// 27 days are 27 × 24 × 3600 × 1000 = 2,332,800,000 ms, so the value under "2" must lie
		// that far past now; the whole answer is shown on failure.
		assertTrue((Long) json.get("2") > System.currentTimeMillis() + 27L * 24 * 3600 * 1000, json::toString);
		assertEquals(1L, json.get("VotingGes"));

		assertEquals("{\"ERROR\":\"No Player found with that UUID!\"}", get(credentials + "&playerUUID=" + new java.util.UUID(0, 1)));
		// Five wrong-key requests are answered with an empty object; the sixth gets no answer, and
		// from then on neither do the right credentials.
		for (int i = 0; i < 5; i++) {
			assertEquals("{}", get("apiKey=guess&apiPassword=guess&playerUUID=" + uuid("Steve")));
		}
		assertEquals("closed", get("apiKey=guess&apiPassword=guess&playerUUID=" + uuid("Steve")));
		assertEquals("closed", get(credentials + "&playerUUID=" + uuid("Steve")));
	}

	static String reward(String name, int seconds, String command) {
		return "{\"" + name + "\":{\"title\":\"" + name + "\",\"dateFormat\":\"&7%hours h %minutes min left\",\"seconds\":" + seconds
				+ ",\"command\":\"" + command + "\",\"rewardClamed\":\"&aClaimed\",\"rewardCanBeClamed\":\"&eClick to claim\","
				+ "\"rewardDescription\":\"&7Reward " + name + "\"}}";
	}

	@Test
	@Order(3)
	void playtimeNeedsTheAddonAndItsSettingsThenShowsClaimsAndPagesTheRewards() throws Exception {
		assertTrue(run("cmd Steve playtime").stream().anyMatch(l -> l.contains("Can't locate the RewardProBungee Addon!")));

		RewardServer.server.stop();
		RewardServer.edit("config.yml", "Bungee: false", "Bungee: true");
		// Swaps the presentman.yml item of type DAILY_REWARDS for a PLAYTIME item. With Bungee on
		// but no PlayTimeRewards row yet, the command still reports the addon missing.
		RewardServer.edit("presentman.yml", "ItemType: DAILY_REWARDS\n  Titel: '&eDaily Rewards'", "ItemType: PLAYTIME\n  Titel: '&bPlaytime'");
		RewardServer.launch();
		join("Steve op");
		assertTrue(run("cmd Steve playtime").stream().anyMatch(l -> l.contains("Can't locate the RewardProBungee Addon!")));
		RewardServer.server.stop();
		// Eight groups with one 30 minute reward each. Page one has room for seven, Lobby to G7,
		// so G8 goes to slot 0 of page two and slot 53 offers the next page.
		String groups = Stream.of("Lobby", "SkyWars", "G3", "G4", "G5", "G6", "G7", "G8").map(g -> "{\"" + g + "\":{\"title\":\"" + g
				+ "\",\"description\":\"" + g + " time\",\"item\":\"DIAMOND_SWORD\",\"rewards\":[" + reward("30m", 1800, "give [Player] diamond 1") + "]}}")
				.collect(Collectors.joining(","));
		String id = rows("SELECT ID FROM RewardPro_Player WHERE Name = 'Steve'").get(0);
		RewardServer.sql("INSERT INTO RewardPro_Settings (Type, Setting) VALUES ('PlayTimeRewards', ?)", "{\"OverallPlayTimeReward\":{\"title\":\"&6Overall\","
				+ "\"description\":\"All servers\",\"item\":\"GOLD_PICKAXE\",\"rewards\":[" + reward("1h", 3600, "give [Player] emerald 1") + ","
				+ reward("5h", 18000, "give [Player] emerald 5") + "]},\"PlayTimeRewards\":[" + groups + "]}");
		// Steve has 7,200,000 ms (2 h) on Lobby and 600,000 ms (10 min) on SkyWars. So the Lobby
		// 30m reward is claimable, and the SkyWars one has 30 − 10 = 20 min left. Overall, 130 min
		// make 1h claimable, while 5h still has 300 − 130 = 170 min, shown as 2 h 50 min, left.
		RewardServer.sql("INSERT INTO rewardpro_playtime VALUES (?, 7200000, 0, 0, 'lobby-1', 'Lobby'), (?, 600000, 0, 0, 'sw-1', 'SkyWars')", id, id);
		RewardServer.launch();
		join("Steve op");

		List<String> out = run("close Steve", "cmd Steve playtime");
		assertSaw(out, "[Steve] opens inventory \"PlayTime Rewards\" (54 slots)", "  slot 0: GOLD_PICKAXE x1 name=\"Overall\" lore=[All servers]",
				"  slot 9: INK_SACK:2 x1 name=\"1h\" lore=[, Click to claim] ench=[KNOCKBACK:10]",
				"  slot 18: INK_SACK:8 x1 name=\"5h\" lore=[, Reward 5h, 2 h 50 min left]", "  slot 2: DIAMOND_SWORD x1 name=\"Lobby\" lore=[Lobby time]",
				"  slot 11: INK_SACK:2 x1 name=\"30m\" lore=[, Click to claim] ench=[KNOCKBACK:10]",
				"  slot 12: INK_SACK:8 x1 name=\"30m\" lore=[, Reward 30m, 0 h 20 min left]", "  slot 53: ARROW x1 name=\"Next page\" lore=[]");
		// 54 menu slots plus 27 inventory slots put raw slot 81 at the first hotbar slot; the
		// click must log no SEVERE line.
		out = run("give Steve STONE", "click Steve 81"); // an item without lore in his own hotbar
		assertFalse(out.stream().anyMatch(l -> l.startsWith("[SEVERE]")), out::toString);
		assertSaw(run("click Steve 9", "click Steve 9", "click Steve 18"), "[console] ran: give Steve emerald 1", "[Steve] You get your Reward!");
		// Clicking the 1h reward twice stores one row, its 3600 s as 3,600,000 ms. The 5h reward,
		// still 2 h 50 min short, stores none.
		assertEquals(List.of("OverallPlayTimeReward/3600000"), rows("SELECT servergroup, rewardseconds FROM rewardpro_playtimerewards"));
		out = run("cmd Steve playtime");
		assertSaw(out, "  slot 9: INK_SACK:2 x1 name=\"1h\" lore=[, Claimed]");
		assertFalse(out.contains("[console] ran: give Steve emerald 1"));

		assertSaw(run("click Steve 53"), "  slot 0: DIAMOND_SWORD x1 name=\"G8\" lore=[G8 time]");
		// Slot 45 goes back one page, and on the first page back to the Present Man menu, where
		// slot 16 holds the Playtime item from the edited presentman.yml.
		assertSaw(run("click Steve 45"), "  slot 0: GOLD_PICKAXE x1 name=\"Overall\" lore=[All servers]");
		assertSaw(run("click Steve 45", "tick 2"), "[Steve] opens inventory \"Present Man\" (27 slots)", "  slot 16: SKULL_ITEM:3 x1 name=\"Playtime\"");
		assertSaw(run("click Steve 16", "tick 2"), "[Steve] opens inventory \"PlayTime Rewards\" (54 slots)");

		assertTrue(get(credentials + "&playerUUID=" + uuid("Steve")).contains("\"Name\":\"Steve\""));
		RewardServer.server.stop();
		// The API answered again after the relaunch, so the lockout did not outlast the restart,
		// and it stops answering once the server stops.
		assertEquals("closed", get(credentials + "&playerUUID=00000000-0000-0000-0000-000000000001"));
	}

	@Test
	@Order(4)
	void withoutAnOverallRewardTheFirstPageShowsTheGroups() throws Exception {
		RewardServer.sql("UPDATE RewardPro_Settings SET Setting = ? WHERE Type = 'PlayTimeRewards'", "{\"PlayTimeRewards\":[{\"Lobby\":{\"title\":\"Lobby\","
				+ "\"description\":\"Lobby time\",\"item\":\"DIAMOND_SWORD\",\"rewards\":[" + reward("30m", 1800, "give [Player] diamond 1") + "]}}]}");
		// Relaunching in the same JVM keeps static fields, so the menu's static config is cleared
		// to make it read the rewritten row.
		Field config = PlayTimeRewardsMenu.class.getDeclaredField("config"); // a real restart starts it empty
		config.setAccessible(true);
		config.set(null, null);
		RewardServer.launch();
		join("Steve op");
		List<String> out = run("close Steve", "cmd Steve playtime");
		assertSaw(out, "[Steve] opens inventory \"PlayTime Rewards\" (54 slots)", "  slot 2: DIAMOND_SWORD x1 name=\"Lobby\" lore=[Lobby time]");
		// Without OverallPlayTimeReward nothing is placed at slot 0, while Lobby keeps slot 2.
		assertFalse(out.stream().anyMatch(l -> l.startsWith("  slot 0:")), out::toString);
	}
}
