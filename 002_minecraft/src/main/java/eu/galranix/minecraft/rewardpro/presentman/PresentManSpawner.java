package eu.galranix.minecraft.rewardpro.presentman;

import eu.galranix.minecraft.rewardpro.database.SettingsDatabase;

import java.sql.SQLException;

import org.bukkit.World;
import org.bukkit.event.Listener;

/**
 * Spawns and stores new presentmen for /presentman spawn.
 */
public class PresentManSpawner implements Listener {

    /**
     * Function.RespawnPresentMan: stored presentmen are spawned again on the first join after a
     * start, and their entities are removed on disable.
     */
    public static boolean respawnPresentMan = false;

    /**
     * Stores a new presentman at the given place under the next setting id, then spawns it.
     */
    public static void spawnPressentman(World world, double x, double y, double z, float pitch, float yaw, String name, String profession) throws SQLException {
        int settingId = SettingsDatabase.getNextSettingId();
        Presentman presentman = new Presentman(settingId, null, null, null, name, profession, x, y, z, pitch, yaw, world.getName());
        SettingsDatabase.addSetting("Presentman", presentman.toJson(), settingId);
        Presentman.getPresentmen().add(presentman);
        PresentManRespawner.spawnPresentman(world, x, y, z, yaw, pitch, name, profession, settingId);
    }
}
