/*
 * Checks the commands, the lobby, build mode and the update check outside any game, on one server
 * shared by all tests. The server starts with WorldEdit but without ActionBarAPI or a lobby, and
 * one non-operator player is joined before the tests. Each test types console lines through
 * ServerRun and checks the printed lines, blocks, inventories and the config file. The setlobby
 * test sets the lobby, and players who join afterwards are sent there.
 */
package eu.galranix.minecraft.fastbridge;

import static eu.galranix.minecraft.fastbridge.ServerRun.assertAt;
import static eu.galranix.minecraft.fastbridge.ServerRun.assertSaw;
import static eu.galranix.minecraft.fastbridge.ServerRun.block;
import static eu.galranix.minecraft.fastbridge.ServerRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Commands, the lobby, build mode and the update check, outside any game. */
class LobbyTest {

	@BeforeAll
	static void start() throws Exception {
		// With null config text the plugin writes its default config.yml.
		ServerRun.start(null, WorldEditPlugin.class);
		run("join Steve");
	}

	@Test
	void infoAndHelpShowVersionAndCommands() {
		String info = "[Steve] [Fastbridge] Plugin by ExampleDev, you get Support Online on Spigot: http://plugin-support.example!";
		// Giving no argument shows the same info as "info".
		assertSaw(run("cmd Steve fastbridge"), info, "[Steve]  Version: 1.0");
		assertSaw(run("cmd Steve fastbridge info"), info, "[Steve]  Version: 1.0");
		assertSaw(run("cmd Steve fastbridge help"), "[Steve] >>>>> [Fastbridge] <<<<<",
				"[Steve] /fastbridge info | Information for the Plugin Version",
				"[Steve] /fastbridge setlobby | Sets the Lobby Spawn Position",
				"[Steve] /fastbridge build | Activate build mode for admins",
				"[Steve] /fastbridge stats | Shows your Stats on the Map",
				"[Steve] /fastbridge play | Opens the Map Selection");
	}

	@Test
	void consoleGetsAReplyInsteadOfAnError() {
		// A line without "cmd" is run by the console, which gets a reply instead of a thrown
		// error.
		List<String> out = run("fastbridge leave");
		assertSaw(out, "[console] Fastbridge >>> This command can only be used by players!");
		assertTrue(out.stream().noneMatch(l -> l.contains("internal error")), out.toString());
	}

	@Test
	void setLobbySendsJoiningPlayersThereWithWatchAndSidebar() throws Exception {
		// The player here is not an operator, so setlobby is refused. The operator's position 10
		// 120 -5 is then saved as the lobby.
		assertSaw(run("cmd Steve fastbridge setlobby"), "[Steve] [Fastbridge] You can not do this!");
		assertSaw(run("join Lobbyist op", "move Lobbyist 10 120 -5", "cmd Lobbyist fastbridge setlobby"),
				"[Lobbyist] [Fastbridge] You set up the lobby spawn.");
		String config = Files.readString(new File(ServerRun.FOLDER, "config.yml").toPath());
		// The lobby coordinates are stored as doubles in config.yml.
		assertTrue(config.contains("X: 10.0") && config.contains("Y: 120.0") && config.contains("Z: -5.0"), config);

		List<String> out = run("join Alex", "sidebar Alex");
		assertAt("Alex", 10, 120, -5);
		assertEquals(Material.WATCH, Bukkit.getPlayerExact("Alex").getInventory().getItem(0).getType());
		// The sidebar shows the player's name with score 1 and the map prompt with score 0.
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[Alex] sidebar \"[Fastbridge] \": Player: Alex=1, Please Select your Map!=0")), out.toString());
	}

	@Test
	void buildModeLetsOnlyAdminsChangeTheLobby() {
		// The console's setblock puts stone at 6 100 6 directly, so there is a block to try to
		// break.
		run("join Builder op", "setblock 6 100 6 STONE");
		// Without build mode, every change is cancelled, even for an operator: placing, breaking,
		// dropping the watch and clicking it out of the inventory.
		run("place Steve 5 100 5 STONE", "break Steve 6 100 6", "place Builder 7 100 7 STONE", "drop Steve", "click Steve 36");
		assertEquals(List.of(Material.AIR, Material.STONE, Material.AIR), List.of(block(5, 100, 5), block(6, 100, 6), block(7, 100, 7)));
		assertEquals(Material.WATCH, Bukkit.getPlayerExact("Steve").getInventory().getItem(0).getType());

		// Build mode is switched on per sender and only for operators.
		assertSaw(run("cmd Builder fastbridge build"), "[Builder] [Fastbridge] Build mode is activated");
		assertSaw(run("cmd Steve fastbridge build"), "[Steve] [Fastbridge] You can not do this!");
		run("place Builder 7 100 7 STONE", "break Builder 6 100 6", "place Steve 5 100 5 STONE", "click Builder 36", "click Steve 36");
		// Now the operator's place and break go through, while the other player's place is still
		// cancelled.
		assertEquals(List.of(Material.AIR, Material.AIR, Material.STONE), List.of(block(5, 100, 5), block(6, 100, 6), block(7, 100, 7)));
		// raw slot 36 is hotbar slot 0: the admin's click takes the watch up, the player's is cancelled
		assertNull(Bukkit.getPlayerExact("Builder").getInventory().getItem(0));
		assertEquals(Material.WATCH, Bukkit.getPlayerExact("Steve").getInventory().getItem(0).getType());
		// A second "build" switches the mode off, so the operator's break at 7 100 7 is cancelled
		// again.
		assertSaw(run("cmd Builder fastbridge build"), "[Builder] [Fastbridge] Build mode is deactivated");
		run("break Builder 7 100 7");
		assertEquals(Material.STONE, block(7, 100, 7));
	}

	@Test
	void statsBeforeAnyGameIsOnlyInGame() {
		assertSaw(run("cmd Steve fastbridge stats"), "[Steve] [Fastbridge] You only can you this command ingame!");
	}

	@Test
	void updateCheckOnAdminJoinFindsNothingOffline() throws Exception {
		List<String> out;
		// the look-up goes to a local proxy that reads the request and answers nothing, as offline
		try (ServerSocket proxy = new ServerSocket(0)) {
			proxy.setSoTimeout(10000);
			// Sets the HTTPS proxy port so the update check's HTTPS request comes to this socket.
			System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
			// The operator joins on another thread, because this thread must accept the proxy
			// connection while the join is handled.
			CompletableFuture<List<String>> join = CompletableFuture.supplyAsync(() -> run("join Owner op"));
			try (Socket lookup = proxy.accept()) {
				// An HTTPS request through a proxy starts with a CONNECT line to the target host
				// on port 443.
				assertTrue(new Scanner(lookup.getInputStream()).nextLine().startsWith("CONNECT api.spiget.org:443"));
			}
			// The socket was closed without an answer, so the look-up fails. The join's output is
			// collected once it completes.
			out = join.get();
		}
		assertTrue(out.stream().noneMatch(l -> l.contains("not up to Date")), out.toString());
		assertSaw(out, "Owner joined the game (op)");
	}
}
