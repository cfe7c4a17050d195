package eu.galranix.minecraft.umysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

import eu.galranix.minecraft.umysql.hauptklasse.Main;
import stubserver.StubServer;

/** An operator joining triggers the update check; with no network it finds no version and sends nothing. */
class UpdateCheckTest {

	@Test
	void operatorJoinLooksUpButFindsNothingOffline() throws Exception {
		FileUtils.deleteDirectory(new File("plugins/uMySQL"));
		// the look-up goes to a local proxy that answers nothing, so the test never reaches the real host
		try (ServerSocket proxy = new ServerSocket(0)) {
			proxy.setSoTimeout(10000);
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
			CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
				try (Socket s = proxy.accept()) {
					return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
				} catch (Exception e) {
					return e.toString();
				}
			});
			StubServer server = StubServer.start(new File("."), List.of(StubServer.sourceOf(Main.class)));
			server.clearOutput();
			server.console("join Steve op");
			assertTrue(request.get().startsWith("CONNECT api.spiget.org:443"), request.get());
			assertEquals(List.of("Steve joined the game (op)", "[Steve] Steve joined the game", "[console] Steve joined the game"), server.output());
			server.console("stop");
		}
	}
}
