// Stand-in for the Bukkit 1.12 API class org.bukkit.event.player.PlayerEvent: an event about one player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class PlayerEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	protected Player player;

	public PlayerEvent(Player who) {
		this.player = who;
	}

	public final Player getPlayer() {
		return player;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
