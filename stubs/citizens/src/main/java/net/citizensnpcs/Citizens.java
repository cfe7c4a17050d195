// Stand-in for the Citizens plug-in's main class: the console line `npc UUID left|right PLAYER` is a left or right
// click of the online PLAYER on the NPC with that UUID, fired as NPCLeftClickEvent or NPCRightClickEvent.
package net.citizensnpcs;

import java.util.UUID;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import stubserver.StubServer;

public class Citizens extends JavaPlugin {

	@Override
	public void onEnable() {
		StubServer.registerConsoleAction("npc", args -> {
			Player clicker = args.length == 3 ? Bukkit.getPlayerExact(args[2]) : null;
			if (clicker == null || !(args[1].equals("left") || args[1].equals("right"))) {
				getLogger().warning("usage: npc UUID left|right PLAYER (an online player)");
				return;
			}
			UUID uuid = UUID.fromString(args[0]);
			NPC npc = () -> uuid;
			Bukkit.getPluginManager().callEvent(args[1].equals("left") ? new NPCLeftClickEvent(npc, clicker) : new NPCRightClickEvent(npc, clicker));
		});
	}
}
