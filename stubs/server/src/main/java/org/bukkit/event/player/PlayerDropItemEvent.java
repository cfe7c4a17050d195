// Stand-in for the Bukkit 1.12 API class org.bukkit.event.player.PlayerDropItemEvent: a player drops an item, cancellable.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;

	public PlayerDropItemEvent(Player player) {
		super(player);
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
