/*
 * Sends right-clicks and left-clicks on Citizens NPCs alike to PresentManRespawner.respawn, with
 * the NPC's UUID and the clicking player, and null for the other two arguments. A fresh respawner
 * is created for each click.
 */
package eu.galranix.minecraft.rewardpro.presentman;

import java.sql.SQLException;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NpcClickListener implements Listener {
    
    @EventHandler
    public void onNpcRightClick(NPCRightClickEvent event) throws SQLException {
        new PresentManRespawner().respawn(event.getNPC().getUniqueId(), null, event.getClicker(), null);
    }
    
    @EventHandler
    public void onNpcLeftClick(NPCLeftClickEvent event) throws SQLException {
        new PresentManRespawner().respawn(event.getNPC().getUniqueId(), null, event.getClicker(), null);
    }
}
