// Stand-in for the Bukkit 1.12 API class org.bukkit.event.player.PlayerJoinEvent: a player joined; the join message is broadcast afterwards.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

	private String joinMessage;

	public PlayerJoinEvent(Player playerJoined, String joinMessage) {
		super(playerJoined);
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage() {
		return joinMessage;
	}
}
