/*
 * Holds one presentman's stored place, look and entity UUIDs, plus one static list of all
 * presentmen shared across the plugin. PresentManSpawner builds an instance with null UUIDs and
 * adds it to the list. PresentManRespawner then sets the villager and armor stand UUIDs after
 * spawning and writes toJson back under settingId. Later it finds the presentman by either UUID to
 * teleport it, open its menu or remove it.
 */
package eu.galranix.minecraft.rewardpro.presentman;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.ChatColor;

/**
 * One stored presentman: its RewardPro_Settings row of type "Presentman" and the entities that
 * stand for it in the world.
 */
public class Presentman {

    /**
     * Filled from the database when the plugin starts and by /presentman spawn.
     */
    private static ArrayList<Presentman> presentmen = new ArrayList<>();

    private int settingId;
    private UUID npcUuid;
    private UUID armorstandUuid;
    /**
     * Only set through the constructor and written by toJson; no getter or setter reads or changes
     * it.
     */
    private UUID presentmanArmorUuid;
    private String name;
    private String profession;
    private double x;
    private double y;
    private double z;
    /**
     * The constructor takes pitch before yaw, the reverse of Bukkit's Location, which
     * PresentManRespawner builds with getYaw then getPitch.
     */
    private float pitch;
    private float yaw;
    private String worldName;

    public Presentman(int settingId, UUID npcUuid, UUID armorstandUuid, UUID presentmanArmorUuid, String name, String profession, double x, double y, double z, float pitch, float yaw, String worldName) {
        this.settingId = settingId;
        this.npcUuid = npcUuid;
        this.armorstandUuid = armorstandUuid;
        this.presentmanArmorUuid = presentmanArmorUuid;
        this.name = name;
        this.profession = profession;
        this.x = x;
        this.y = y;
        this.z = z;
        this.pitch = pitch;
        this.yaw = yaw;
        this.worldName = worldName;
    }

    /**
     * Returns the list itself, not a copy, so any add or remove by a caller changes the shared
     * state.
     */
    public static ArrayList<Presentman> getPresentmen() {
        return presentmen;
    }

    /**
     * The stored setting under the keys RewardPro.setupDatabase reads back.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // A null UUID, as on a presentman not yet spawned, is kept as a JSON null under its key,
        // since Gson's addProperty stores a null String as JsonNull.
        json.addProperty("PresentmanID", npcUuid == null ? null : npcUuid.toString());
        json.addProperty("ArmorstandID", armorstandUuid == null ? null : armorstandUuid.toString());
        json.addProperty("PresentmanArmorID", presentmanArmorUuid == null ? null : presentmanArmorUuid.toString());
        json.addProperty("PresentmanName", name);
        json.addProperty("Profession", profession);
        json.addProperty("X", x);
        json.addProperty("Y", y);
        json.addProperty("Z", z);
        json.addProperty("Pitch", pitch);
        json.addProperty("Yaw", yaw);
        json.addProperty("World", worldName);
        return json;
    }

    public int getSettingId() {
        return settingId;
    }

    public UUID getNpcUuid() {
        return npcUuid;
    }

    public void setNpcUuid(UUID npcUuid) {
        this.npcUuid = npcUuid;
    }

    public UUID getArmorstandUuid() {
        return armorstandUuid;
    }

    public void setArmorstandUuid(UUID armorstandUuid) {
        this.armorstandUuid = armorstandUuid;
    }

    public String getName() {
        return name;
    }

    /**
     * The name with its colour codes, used as the title of this presentman's menu.
     */
    public String getTitle() {
        return ChatColor.translateAlternateColorCodes('&', name);
    }

    public String getProfession() {
        return profession;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public String getWorldName() {
        return worldName;
    }
}
