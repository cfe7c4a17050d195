/*
 * Exercises the player-facing reward jobs on one H2 server: the join, the daily reward menu, the
 * refer menu with its friend referral command, and votes. Each test joins its own players, drives
 * menus with console lines and tick counts, and checks payouts through the eco give commands the
 * console ran. It checks stored state by reading the RewardPro tables. Two tests write
 * RewardPro_DailyReward rows directly to set up days that lie in the past.
 */
package eu.galranix.minecraft.rewardpro;

import static eu.galranix.minecraft.rewardpro.RewardServer.assertSaw;
import static eu.galranix.minecraft.rewardpro.RewardServer.join;
import static eu.galranix.minecraft.rewardpro.RewardServer.rows;
import static eu.galranix.minecraft.rewardpro.RewardServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Join, /daily, the refer menu, /friendrefer and votes with Function.ReferSystem on, in H2. */
class RewardJobsTest {

	/**
	 * With ReferSystem on, a player's first join opens this menu, so tests close it before opening
	 * another.
	 */
	static final String REFER_MENU = "opens inventory \"How did you find us?\" (9 slots)";

	@BeforeAll
	static void start() throws Exception {
		// Turns ReferSystem on and sets a shift-click preview command in dailyReward.yml, so a
		// preview shows up as a console line.
		RewardServer.start(false, "config.yml", "ReferSystem: false", "ReferSystem: true",
				"dailyReward.yml", "ShiftClickPreviewCommands: []", "ShiftClickPreviewCommands: ['say preview for [Player]']");
	}

	@AfterAll
	static void stop() {
		RewardServer.server.stop();
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	@Test
	void joinStoresThePlayerStartsTheDayAndOpensTheReferMenuOnce() throws Exception {
		// The first join opens the refer menu and tells the player about /daily.
		List<String> out = join("Alice");
		assertSaw(out, "[Alice] " + REFER_MENU, "[Alice] [RewardPro] You can claim your daily reward with the command: /daily");
		// On a first join, LastJoin and FirstJoin hold the same value.
		assertEquals(List.of("true"), rows("SELECT LastJoin = FirstJoin FROM RewardPro_Player WHERE Name = 'Alice'"));
		// A row for today is started with CollectReward false.
		assertEquals(List.of(today() + "/false"), rows("SELECT Day, CollectReward FROM RewardPro_DailyReward d"
				+ " JOIN RewardPro_Player p ON p.ID = d.ID WHERE Name = 'Alice'"));
		// Rejoining after a quit shows neither the refer menu nor the daily hint again.
		run("quit Alice");
		out = join("Alice");
		assertFalse(out.contains("[Alice] " + REFER_MENU), out::toString);
		assertFalse(out.contains("[Alice] [RewardPro] You can claim your daily reward with the command: /daily"), out::toString);
	}

	@Test
	void dailyClaimsTodayOnceAndRefusesLaterDays() throws Exception {
		join("Dora");
		// Closes the refer menu that the join opened.
		run("close Dora");
		List<String> out = run("cmd Dora daily", "tick 1");
		assertSaw(out, "[Dora] opens inventory \"DailyReward\" (18 slots)", "  slot 1: STORAGE_MINECART x1 name=\"Reward Day #1\""
				+ " lore=[Join this server every day, You get every day a bigger reward!, , You get this reward today!] ench=[KNOCKBACK:10]");
		// A shift click only runs the preview command, and CollectReward stays false.
		assertSaw(run("click Dora 1 shift", "tick 30"), "[console] ran: say preview for Dora");
		assertEquals(List.of("false"), rows("SELECT CollectReward FROM RewardPro_DailyReward d JOIN RewardPro_Player p ON p.ID = d.ID WHERE Name = 'Dora'"));
		// A plain click on today's slot pays the reward and sets CollectReward to true.
		out = run("cmd Dora daily", "tick 1", "click Dora 1", "tick 30");
		assertSaw(out, "[console] ran: eco give Dora 100", "[console] ran: eco give Dora 10");
		assertEquals(List.of("true"), rows("SELECT CollectReward FROM RewardPro_DailyReward d JOIN RewardPro_Player p ON p.ID = d.ID WHERE Name = 'Dora'"));
		// Claiming day 1 again and clicking day 2 both pay nothing, and the day 1 item turns into
		// a MINECART.
		out = run("cmd Dora daily", "tick 1", "click Dora 1", "tick 30", "cmd Dora daily", "tick 1", "click Dora 2", "tick 2");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("  slot 1: MINECART x1 name=\"Reward Day #1\"")), out::toString);
		assertFalse(out.stream().anyMatch(l -> l.startsWith("[console] ran: eco give")), out::toString);
		assertSaw(out, "[Dora] [RewardPro] You cannot claim this reward today!");
	}

	@Test
	void aClickIsDecidedOnTheClickersOwnMenuNotOnTheLastOneBuilt() throws Exception {
		join("Alex");
		join("Steve");
		// Steve's round began yesterday, so his day 2 is today while Alex's is tomorrow
		RewardServer.sql("INSERT INTO RewardPro_DailyReward (ID, Day, CollectReward) SELECT ID, ?, FALSE FROM RewardPro_Player WHERE Name = 'Steve'",
				LocalDate.now().minusDays(1).toString());
		// Alex's menu is built first and Steve's last. Alex's click on slot 2 must be judged by
		// Alex's own days, so nothing is paid.
		List<String> out = run("close Alex", "close Steve", "cmd Alex daily", "tick 1", "cmd Steve daily", "tick 1", "click Alex 2", "tick 30");
		assertFalse(out.stream().anyMatch(l -> l.startsWith("[console] ran: eco give Alex")), out::toString);
		// On his own menu, Steve's day 2 pays 200.
		assertSaw(run("click Steve 2", "tick 30"), "[console] ran: eco give Steve 200");
	}

	@Test
	void theLastRewardClaimedWithNoRowForTodayStillOpensTheMenu() throws Exception {
		join("Hana");
		run("close Hana");
		// her round began 9 days ago and she claimed the last reward (day 7) 2 days ago; no row for today
		RewardServer.sql("DELETE FROM RewardPro_DailyReward WHERE ID = (SELECT ID FROM RewardPro_Player WHERE Name = 'Hana')");
		for (int daysAgo : new int[] {9, 2}) {
			RewardServer.sql("INSERT INTO RewardPro_DailyReward (ID, Day, CollectReward) SELECT ID, ?, TRUE FROM RewardPro_Player WHERE Name = 'Hana'",
					LocalDate.now().minusDays(daysAgo).toString());
		}
		// The menu still opens in this state.
		assertSaw(run("cmd Hana daily", "tick 1"), "[Hana] opens inventory \"DailyReward\" (18 slots)");
	}

	@Test
	void referMenuStoresTheChoiceAndTheAdminViewCountsIt() throws Exception {
		join("Bea");
		// Slot 1 of the refer menu, opened at join, pays and thanks the player.
		List<String> out = run("click Bea 1", "tick 2");
		assertSaw(out, "[console] ran: eco give Bea 500", "[console] ran: eco give Bea 10", "[Bea] [RewardPro] Thank you very much!");
		// The choice is stored with IDFriend -1 and IDVoting 1, the slot that was clicked.
		assertEquals(List.of("-1/1"), rows("SELECT IDFriend, IDVoting FROM RewardPro_Friend JOIN RewardPro_Player ON ID = IDRecommendation WHERE Name = 'Bea'"));
		join("Cid");
		// Slot 7 only tells the player to use /friendrefer and stores no choice.
		assertSaw(run("click Cid 7"), "[Cid] [RewardPro] Use /friendrefer NAME for NAME you should use the player name!");
		assertEquals(List.of(), rows("SELECT IDVoting FROM RewardPro_Friend JOIN RewardPro_Player ON ID = IDRecommendation WHERE Name = 'Cid'"));
		join("Boss op");
		out = run("close Boss", "cmd Boss reward refer");
		assertSaw(out, "[Boss] opens inventory \"Players selected:\" (9 slots)");
		// The op's view shows a count of 1 for the slot 1 choice.
		assertTrue(out.stream().anyMatch(l -> l.startsWith("  slot 1: BOOK_AND_QUILL") && l.endsWith(", Number: 1]")), out::toString);
	}

	@Test
	void friendReferRewardsTheNewPlayerAndTheFriendByReferralCount() throws Exception {
		join("Host");
		join("Finn");
		// Referring oneself is refused, and the refer menu opens again.
		assertSaw(run("close Finn", "cmd Finn friendrefer Finn"), "[Finn] [RewardPro] You can't use your own Name!", "[Finn] " + REFER_MENU);
		assertSaw(run("close Finn", "cmd Finn friendrefer Nobody"), "[Finn] [RewardPro] This player not existing!");
		// A name with an apostrophe is treated as an unknown player.
		assertSaw(run("close Finn", "cmd Finn friendrefer O'Neil"), "[Finn] [RewardPro] This player not existing!");
		// On Host's first referral, Finn gets 400 and Host gets 600.
		assertSaw(run("close Finn", "cmd Finn friendrefer Host"), "[Finn] [RewardPro] Thank you very much!",
				"[console] ran: eco give Finn 400", "[console] ran: eco give Host 600");
		// A player can refer only once.
		assertSaw(run("cmd Finn friendrefer Host"), "[Finn] [RewardPro] You have already used this Command!");
		join("Gail");
		// friendpromote works the same way; with its second referral, Host's payout doubles to
		// 1200.
		assertSaw(run("close Gail", "cmd Gail friendpromote Host"), "[console] ran: eco give Gail 400", "[console] ran: eco give Host 1200");
		// Both friend referrals are stored with IDVoting 7.
		assertEquals(List.of("Finn/Host/7", "Gail/Host/7"), rows("SELECT p.Name, f.Name, IDVoting FROM RewardPro_Friend"
				+ " JOIN RewardPro_Player p ON p.ID = IDRecommendation JOIN RewardPro_Player f ON f.ID = IDFriend ORDER BY p.Name"));
		// Without a name, the command shows its usage.
		assertSaw(run("cmd Gail friendrefer"), "[Gail] [RewardPro] Use /friendrefer NAME for NAME you should use the player name!");
	}

	@Test
	void voteForAStoredPlayerIsCountedAndRunsTheVotingCommands() throws Exception {
		join("Vic");
		// Each vote for a stored player pays and is broadcast.
		assertSaw(run("vote Vic example.org"), "[console] ran: eco give Vic 100", "[console] ran: broadcast Vic has voted!");
		run("vote Vic example.org");
		// After two votes, both VotingGes and VotesTOD read 2.
		assertEquals(List.of("2/2"), rows("SELECT VotingGes, VotesTOD FROM RewardPro_Voting v JOIN RewardPro_Player p ON p.ID = v.ID WHERE Name = 'Vic'"));
		// A vote for a name that never joined runs no command.
		List<String> out = run("vote Nobody example.org");
		assertFalse(out.stream().anyMatch(l -> l.contains("ran:")), out::toString);
	}
}
