/*
 * Plays whole Fastbridge games on the test map by typing console lines through ServerRun, from the
 * watch's menus to the finish. One server, with WorldEdit, ActionBarAPI and a lobby at 0 100 0, is
 * started before all tests and shared by them. Every test ends or leaves its games, so the next
 * player is again sent to the arena at 100 100 100. Finished games are checked in the SQLite stats
 * database through stats(). The last step stops the server with a game still running.
 */
package eu.galranix.minecraft.fastbridge;

import static eu.galranix.minecraft.fastbridge.ServerRun.assertAt;
import static eu.galranix.minecraft.fastbridge.ServerRun.assertSaw;
import static eu.galranix.minecraft.fastbridge.ServerRun.block;
import static eu.galranix.minecraft.fastbridge.ServerRun.play;
import static eu.galranix.minecraft.fastbridge.ServerRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A game on the test map, from the watch's menus to the finish, with stats in SQLite. */
class GameTest {

	@BeforeAll
	static void start() throws Exception {
		// ActionBarAPI is loaded here because the timer and record lines asserted below are sent
		// to the action bar.
		ServerRun.startWithLobby(ActionBarAPI.class);
	}

	@AfterAll
	static void stopTakesPlayersOutOfTheirGameAndKicksThem() {
		play("Carl");
		// The player's game must end when the server stops: they are kicked with the restart
		// message, and the block placed in the arena is removed.
		run("place Carl 101 99 104 SANDSTONE");
		assertSaw(run("stop"), "[Carl] kicked: [Fastbridge] Server Restart");
		assertEquals(Material.AIR, block(101, 99, 104));
	}

	@Test
	void watchOpensMenusAndClickingABlockStartsTheGame() {
		// The joining player gets the watch in hotbar slot 0, and holding it and right-clicking
		// opens the map menu.
		run("join Steve");
		assertSaw(run("hold Steve 0", "rightclick Steve"), "[Steve] opens inventory \"Fastbridge\" (9 slots)",
				"  slot 0: DIRT x1 name=\"FirstMap\"");
		// The first click picks map 0, FirstMap, and the block menu then shows sandstone and a
		// barrier for a block the player doesn't have.
		assertSaw(run("click Steve 0"), "[Steve] opens inventory \"Select Block#0\" (9 slots)", "  slot 0: SANDSTONE x1",
				"  slot 1: BARRIER x1 name=\"You don't have the block!\"");
		// The second click picks sandstone. By these tests' numbers, a run of 21 ticks gives a
		// time of 2 and 41 ticks gives 3, so the 41 + 20 = 61 ticks up to the later check show 4.
		run("click Steve 0", "wait 41");
		// The paste puts the goal floor at z 119 and the plate at 102 100 117, and leaves the
		// start position 100 100 100 empty for the player.
		assertEquals(List.of(Material.SANDSTONE, Material.GOLD_PLATE, Material.AIR),
				List.of(block(104, 99, 119), block(102, 100, 117), block(100, 100, 100)));
		assertAt("Steve", 100, 100, 100);
		PlayerInventory inv = Bukkit.getPlayerExact("Steve").getInventory();
		// In a game, slot 0 holds a full stack of 64 of the chosen block and slot 8 holds the
		// barrier used to leave.
		assertEquals(List.of(Material.SANDSTONE, 64, Material.BARRIER),
				List.of(inv.getItem(0).getType(), inv.getItem(0).getAmount(), inv.getItem(8).getType()));
		assertSaw(run("wait 20"), "[Steve] action bar: Seconds:  4");
		// Leaving frees the arena for the other tests.
		run("cmd Steve fastbridge leave");
	}

	@Test
	void fallingDyingOrLeavingTheIslandSendsBackToTheStart() {
		play("Bob");
		run("place Bob 101 99 104 SANDSTONE");
		// Placing a block doesn't use up the stack, which stays at 64.
		assertEquals(64, Bukkit.getPlayerExact("Bob").getInventory().getItem(0).getAmount());
		// The default config has PlayerResetPoint: 80, and the second move takes the player below
		// it. The reset removes the placed block and sends the player back to the start.
		run("wait 60", "move Bob 101 80 104", "move Bob 101 79 104");
		assertEquals(Material.AIR, block(101, 99, 104));
		assertAt("Bob", 100, 100, 100);
		// the seconds start again after the fall
		assertSaw(run("wait 20"), "[Bob] action bar: Seconds:  1");

		run("place Bob 101 99 104 SANDSTONE");
		// Moving from x 135 to x 136 takes the player off the island. The expected text keeps the
		// message's spelling.
		assertSaw(run("move Bob 135 100 104", "move Bob 136 100 104"), "[Bob] [Fastbridge] Please stay on your Insland!");
		assertEquals(Material.AIR, block(101, 99, 104));
		assertAt("Bob", 100, 100, 100);

		// Dying resets the same way as falling and leaving the island.
		run("place Bob 101 99 104 SANDSTONE", "die Bob");
		assertEquals(Material.AIR, block(101, 99, 104));
		assertAt("Bob", 100, 100, 100);
		run("cmd Bob fastbridge leave");
	}

	@Test
	void goldPlateFinishesAndKeepsTheBestTime() throws Exception {
		play("Fin");
		// The second move puts the player on the middle of the plate block, which finishes the
		// run. The player is then sent to the lobby and the placed block is removed.
		List<String> out = run("place Fin 102 99 110 SANDSTONE", "wait 41", "move Fin 102 100 117", "move Fin 102.5 100 117.5");
		assertSaw(out, "[Fin] action bar: New Record! Your Best Time: 3", "[Fin] [Fastbridge] New Record! You only needed 3 seconds",
				"[Fin] [Fastbridge] You have finished the Game!");
		assertAt("Fin", 0, 100, 0);
		assertEquals(Material.AIR, block(102, 99, 110));
		// A best time of 3, 1 game played and 1 block placed.
		assertEquals("3 1 1", stats("Fin"));

		// a slower run is counted but the best time stays
		play("Fin");
		// The slower run places 2 blocks over 81 ticks, so the best time stays 3, games played
		// become 2 and blocks placed add up to 1 + 2 = 3.
		out = run("place Fin 102 99 110 SANDSTONE", "place Fin 102 99 111 SANDSTONE", "wait 81", "move Fin 102 100 117", "move Fin 102.5 100 117.5");
		assertSaw(out, "[Fin] [Fastbridge] You have finished the Game!");
		assertTrue(out.stream().noneMatch(l -> l.contains("New Record")), out.toString());
		assertEquals("3 2 3", stats("Fin"));
	}

	@Test
	void leaveBarrierOrQuitEndTheGameAndFreeTheArena() {
		play("Lea");
		// Leaving by command removes the block, sends the player to the lobby and gives the watch
		// back.
		run("place Lea 100 99 105 SANDSTONE", "cmd Lea fastbridge leave");
		assertEquals(Material.AIR, block(100, 99, 105));
		assertAt("Lea", 0, 100, 0);
		assertEquals(Material.WATCH, Bukkit.getPlayerExact("Lea").getInventory().getItem(0).getType());
		// after a game, placing in the lobby is cancelled as before
		run("place Lea 3 100 3 STONE");
		// The lobby's block protection applies again once the game is over.
		assertEquals(Material.AIR, block(3, 100, 3));

		play("Lea");
		assertAt("Lea", 100, 100, 100);
		// Right-clicking with the barrier in slot 8 leaves the game the same way as the command.
		run("place Lea 100 99 105 SANDSTONE", "hold Lea 8", "rightclick Lea");
		assertEquals(Material.AIR, block(100, 99, 105));
		assertAt("Lea", 0, 100, 0);

		play("Lea");
		// Quitting also ends the game. The next player is then sent to the same arena at 100 100
		// 100, which shows it was freed.
		run("place Lea 100 99 105 SANDSTONE", "quit Lea");
		assertEquals(Material.AIR, block(100, 99, 105));
		play("Max");
		assertAt("Max", 100, 100, 100);
		run("cmd Max fastbridge leave");
	}

	@Test
	void statsInAGameOnlyInAGame() {
		play("Sta");
		// Finishing in 21 ticks without placing a block stores best time 2 and 0 blocks. A second
		// game is started because stats are only shown in a game.
		run("wait 21", "move Sta 102 100 117", "move Sta 102.5 100 117.5");
		play("Sta");
		assertSaw(run("cmd Sta fastbridge stats"), "[Sta] [Fastbridge] PlayerStats", "[Sta] Player Name: Sta",
				"[Sta] Map Name: FirstMap", "[Sta] Best Time: 2", "[Sta] Blocks Placed: 0", "[Sta] Times Played: 1");
		// With a name given, the stats are shown for that name even if the player never played.
		assertSaw(run("cmd Sta fastbridge stats Nobody"), "[Sta] Player Name: Nobody");
		// After leaving, the command is refused. The expected text keeps the message's wording.
		assertSaw(run("cmd Sta fastbridge leave", "cmd Sta fastbridge stats"), "[Sta] [Fastbridge] You only can you this command ingame!");
	}

	/** BestTime, TimesPlayed and BlocksPlaced of a player on map 0. */
	static String stats(String name) throws Exception {
		// Reads the database file that the plugin writes under plugins/Fastbridge, joining each
		// map row to its player by ID. It returns "best played blocks", for example "3 1 1", or
		// null when the player has no row for map 0.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:plugins/Fastbridge/database.db");
				PreparedStatement ps = c.prepareStatement("SELECT BestTime, TimesPlayed, BlocksPlaced FROM Fastbridge_Maps"
						+ " JOIN Fastbridge_Player ON ID = PlayerID WHERE Name = ? AND MapID = 0")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getLong(1) + " " + rs.getInt(2) + " " + rs.getInt(3) : null;
		}
	}
}
