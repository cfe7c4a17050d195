/*
 * Starts one shared server on MariaDB with the refer system switched on by rewriting config.yml.
 * It then checks the created tables, and a full player flow through the rows that flow leaves
 * behind. The two tests share the server and database, but the table check reads only the schema,
 * so it holds whichever test runs first.
 */
package eu.galranix.minecraft.rewardpro;

import static eu.galranix.minecraft.rewardpro.RewardServer.assertSaw;
import static eu.galranix.minecraft.rewardpro.RewardServer.join;
import static eu.galranix.minecraft.rewardpro.RewardServer.rows;
import static eu.galranix.minecraft.rewardpro.RewardServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The tables, join, refer, daily reward, friend, vote, player list and reset with Database.LocalStorage: false on
 * MariaDB (database rewardpro_test).
 */
class MariaDbTest {

	@BeforeAll
	static void start() throws Exception {
		RewardServer.start(true, "config.yml", "ReferSystem: false", "ReferSystem: true");
	}

	@AfterAll
	static void stop() {
		RewardServer.server.stop();
	}

	@Test
	void tablesAreMadeInMariaDb() throws Exception {
		// ORDER BY BINARY sorts by byte value, so the capitalised RewardPro_ tables come before
		// the lower-case rewardpro_ ones.
		assertEquals(List.of("RewardPro_DailyReward", "RewardPro_Friend", "RewardPro_Player", "RewardPro_Presentman", "RewardPro_Settings",
				"RewardPro_Voting", "rewardpro_ipaddresses", "rewardpro_playtime", "rewardpro_playtimerewards", "rewardpro_storereward"),
				rows("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = 'rewardpro_test' ORDER BY BINARY TABLE_NAME"));
	}

	@Test
	void joinReferDailyFriendVoteListAndResetWorkOnMariaDb() throws Exception {
		assertSaw(join("Anna op"), "[Anna] " + RewardJobsTest.REFER_MENU);
		assertSaw(run("click Anna 4", "tick 2"), "[console] ran: eco give Anna 500");
		join("Ben");
		assertSaw(run("close Ben", "cmd Ben friendrefer Anna"), "[console] ran: eco give Ben 400", "[console] ran: eco give Anna 600");
		assertSaw(run("cmd Ben daily", "tick 1", "click Ben 1", "tick 30"), "[console] ran: eco give Ben 100");
		assertSaw(run("vote Ben example.org"), "[console] ran: broadcast Ben has voted!");
		// Each row reads as its columns joined by slashes. Anna has no voting row, so the LEFT
		// JOIN yields null, while Ben's one vote shows VotingGes 1.
		assertEquals(List.of("Anna/-1/4/null", "Ben/1/7/1"), rows("SELECT Name, IDFriend, IDVoting, VotingGes FROM RewardPro_Player p"
				+ " JOIN RewardPro_Friend ON p.ID = IDRecommendation LEFT JOIN RewardPro_Voting v ON v.ID = p.ID ORDER BY Name"));
		// Adding 0 makes MariaDB return the collected flag as a number, here 1 after Ben's claim.
		assertEquals(List.of("1"), rows("SELECT CollectReward + 0 FROM RewardPro_DailyReward d JOIN RewardPro_Player p ON p.ID = d.ID WHERE Name = 'Ben'"));
		assertSaw(run("cmd Anna onlineplayer 1 d"), "[Anna] [RewardPro] 2 these players were online within the last 24 hours!");
		assertSaw(run("cmd Anna reward reset Ben"), "[Ben] kicked: [RewardPro] Please reconnect, so we can reset the reward config");
		// The reset deletes Ben's player row, leaving only Anna.
		assertEquals(List.of("Anna"), rows("SELECT Name FROM RewardPro_Player"));
	}
}
