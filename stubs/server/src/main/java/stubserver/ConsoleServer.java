// Part of the stand-in server: the console server's main class. Started in a server folder, it loads plugins/*.jar, runs 20 ticks a second and reads console lines from stdin.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class ConsoleServer {

	private static final String EOF = "\u0000eof";

	private ConsoleServer() {
	}

	public static void main(String[] args) throws InterruptedException {
		File folder = new File(".");
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		List<File> sources = new ArrayList<>(jars == null ? List.of() : Arrays.asList(jars));
		sources.sort(null);
		StubServer server = StubServer.start(folder, sources);
		server.print("Done! Type console lines (join NAME [op] [perms], cmd NAME COMMAND, ..., stop)");

		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(EOF);
		}, "Console reader");
		reader.setDaemon(true);
		reader.start();

		// the main thread: each tick first handles the lines typed meanwhile, then runs the scheduler
		server.setMainThread(Thread.currentThread());
		int waiting = 0;
		while (!server.isStopped()) {
			long start = System.currentTimeMillis();
			while (waiting == 0 && !lines.isEmpty() && !server.isStopped()) {
				String line = lines.poll();
				if (line.equals(EOF)) {
					server.stop();
				} else if (line.trim().toLowerCase().startsWith("wait ")) {
					// at the real console, wait N lets N ticks pass before the next line is read
					waiting = Integer.parseInt(line.trim().substring(5).trim());
				} else {
					server.console(line);
				}
			}
			if (!server.isStopped()) {
				server.tick(1);
				waiting = Math.max(0, waiting - 1);
			}
			long sleep = 50 - (System.currentTimeMillis() - start);
			if (sleep > 0) {
				Thread.sleep(sleep);
			}
		}
		System.exit(0);
	}
}
