// Stand-in for Citizens' net.citizensnpcs.api.event.NPCLeftClickEvent: a player's left click on an NPC.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class NPCLeftClickEvent extends NPCClickEvent {

	private static final HandlerList handlers = new HandlerList();

	public NPCLeftClickEvent(NPC npc, Player clicker) {
		super(npc, clicker);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
