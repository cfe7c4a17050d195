package eu.galranix.minecraft.rewardpro.presentman;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.database.SettingsDatabase;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * Puts the presentmen into the world and handles right-clicks and hits on them.
 */
public class PresentManRespawner implements Listener {

    /**
     * Set once a presentman stands in the world, so joins stop spawning the stored ones.
     */
    public static boolean presentmenSpawned = false;

    /**
     * Toggled by /presentman remove: a click or hit on a presentman then removes it for good.
     */
    public static boolean isRemovePresentManEnabled = false;

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent event) throws SQLException {
        respawn(event.getRightClicked().getUniqueId(), event.getRightClicked(), event.getPlayer(), event);
    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) throws SQLException {
        if (event.getDamager() instanceof Player) {
            respawn(event.getEntity().getUniqueId(), event.getEntity(), (Player) event.getDamager(), event);
        }
    }

    /**
     * Spawns the villager, which keeps its place, and an invisible armor stand carrying its name,
     * and records the new UUIDs in the stored presentman with this setting id.
     */
    public static void spawnPresentman(World world, double x, double y, double z, float yaw, float pitch, String name, String profession, int settingId) throws SQLException {
        Location location = new Location(world, x, y, z, yaw, pitch);

        Villager villager = (Villager) world.spawnEntity(location, EntityType.VILLAGER);
        villager.setProfession(Villager.Profession.valueOf(profession));
        villager.setAI(false);
        villager.setRemoveWhenFarAway(false);

        ArmorStand armorStand = (ArmorStand) world.spawnEntity(location, EntityType.ARMOR_STAND);
        armorStand.setGravity(false);
        armorStand.setVisible(false);
        armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
        armorStand.setCustomNameVisible(true);

        presentmenSpawned = true;

        for (Presentman presentman : Presentman.getPresentmen()) {
            if (presentman.getSettingId() == settingId) {
                presentman.setNpcUuid(villager.getUniqueId());
                presentman.setArmorstandUuid(armorStand.getUniqueId());
                SettingsDatabase.updateSetting("Presentman", settingId, presentman.toJson());
            }
        }
    }

    /**
     * For a click on a presentman's villager, armor stand or Citizens NPC: puts the clicked entity
     * back in its place and opens the presentman's menu, or in remove mode removes the presentman.
     * entity and event are null for a Citizens NPC.
     */
    public void respawn(UUID npcUuid, Entity entity, Player player, Cancellable event) throws SQLException {
        for (Presentman presentman : Presentman.getPresentmen()) {
            if (npcUuid.equals(presentman.getNpcUuid()) || npcUuid.equals(presentman.getArmorstandUuid())) {
                if (event != null) {
                    event.setCancelled(true);
                }

                if (isRemovePresentManEnabled) {
                    removeEntities(presentman);
                    SettingsDatabase.deleteSetting(presentman.getSettingId());
                    Presentman.getPresentmen().remove(presentman);
                    new PrepareStringWithPlayeHolders(player, RewardPro.prefix + "&aThe Presentman has been removed!").sendChatMessage();
                } else {
                    if (entity != null) {
                        entity.teleport(new Location(Bukkit.getWorld(presentman.getWorldName()), presentman.getX(), presentman.getY(), presentman.getZ(), presentman.getYaw(), presentman.getPitch()));
                    }
                    new PresentManMenu(player, presentman.getTitle());
                }
                return;
            }
        }
    }

    /**
     * On disable: removes the presentman entities when the next start spawns them again.
     */
    public void cleanUp() {
        if (PresentManSpawner.respawnPresentMan) {
            for (Presentman presentman : Presentman.getPresentmen()) {
                removeEntities(presentman);
            }
        }
    }

    private static void removeEntities(Presentman presentman) {
        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getUniqueId().equals(presentman.getNpcUuid()) || entity.getUniqueId().equals(presentman.getArmorstandUuid())) {
                    entity.remove();
                }
            }
        }
    }
}
