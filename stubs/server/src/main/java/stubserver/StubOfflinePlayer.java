// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.OfflinePlayer for a player who is not online.
package stubserver;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

class StubOfflinePlayer implements OfflinePlayer {

	private final String name;
	private final UUID id;
	private boolean op;

	StubOfflinePlayer(String name, UUID id) {
		this.name = name;
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public Player getPlayer() {
		return null;
	}
}
