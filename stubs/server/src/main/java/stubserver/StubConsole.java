// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.command.ConsoleCommandSender: prints "[console] text".
package stubserver;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

class StubConsole implements ConsoleCommandSender {

	private final StubServer server;

	StubConsole(StubServer server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.printTo("console", message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) {
			sendMessage(m);
		}
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public void setOp(boolean op) {
		throw new UnsupportedOperationException("Cannot change operator status of server console");
	}
}
