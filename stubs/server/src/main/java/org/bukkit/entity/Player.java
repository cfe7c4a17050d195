// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.Player: an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer, PluginMessageRecipient {

	String getDisplayName();

	void setDisplayName(String name);

	void kickPlayer(String message);

	void chat(String message);

	boolean performCommand(String command);

	Scoreboard getScoreboard();

	void setFoodLevel(int value);

	void setScoreboard(Scoreboard scoreboard);

	void spawnParticle(Particle particle, Location location, int count);

	Spigot spigot();

	/** Spigot's extra player methods. */
	class Spigot {

		public void respawn() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public void setCollidesWithEntities(boolean collides) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean getCollidesWithEntities() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public void sendMessage(net.md_5.bungee.api.ChatMessageType position, net.md_5.bungee.api.chat.BaseComponent... components) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
