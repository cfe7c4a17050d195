/*
 * Creates mapConfig.yml in plugins/Fastbridge/Maps with one default map entry, Map0, and reloads
 * it from disk on each access, moving a file that fails to load aside just as ConfigFile does.
 */
package eu.galranix.minecraft.fastbridge.configuration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang.Validate;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class MapConfig {
    public void setStart() {
        FileConfiguration cfg = MapConfig.getFileConfiguration();

        cfg.options().copyDefaults(true);

        cfg.addDefault("Map0.ArenaMap", "world");
        cfg.addDefault("Map0.Name", "FirstMap");

        // The ItemStack is stored through Bukkit's configuration serialization, so this key holds
        // a nested map rather than a plain string.
        cfg.addDefault("Map0.ItemStack",  new ItemStack(Material.DIRT, 1));
        cfg.addDefault("Map0.Schematic", "fastbridge");

        cfg.addDefault("Map0.SchematicSize", 50);

        try {
            cfg.save(MapConfig.getFile());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getFile() {
        return new File("plugins/Fastbridge/Maps", "mapConfig.yml");
    }

    public static FileConfiguration getFileConfiguration()
    {
        return loadConfiguration(getFile());
    }

    public static void errorMessage()
    {
        // The renamed copy lands one level up, in plugins/Fastbridge rather than the Maps folder,
        // named mapConfig_ plus the Unix time in seconds.
        MapConfig.getFile().renameTo(new File("plugins/Fastbridge", "mapConfig_" + (System.currentTimeMillis()/1000) + ".yml"));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        Validate.notNull(file, "File cannot be null");

        YamlConfiguration config = new YamlConfiguration();

        try {
            config.load(file);
        }catch (FileNotFoundException ex) {
            errorMessage();
        } catch (IOException ex) {
            errorMessage();
        } catch (InvalidConfigurationException ex) {
            errorMessage();
        }

        return config;
    }
}
