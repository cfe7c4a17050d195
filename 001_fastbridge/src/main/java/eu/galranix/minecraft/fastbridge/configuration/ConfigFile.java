/*
 * Creates and reads config.yml under plugins/Fastbridge. setStart registers a default for every
 * key and saves, so keys the file lacks are added while values already there stay. readDate then
 * copies the values into static fields of Main, DatabaseManagement, CheckUpdate,
 * ScoreboardManagerFB and ActionBarHandler, so it depends on setStart having run first. Every
 * access reloads the file from disk through loadConfiguration, which moves a file that fails to
 * load aside and hands back an empty configuration.
 */
package eu.galranix.minecraft.fastbridge.configuration;

import eu.galranix.minecraft.fastbridge.mainclasses.Main;
import eu.galranix.minecraft.fastbridge.showInformation.ActionBarHandler;
import eu.galranix.minecraft.fastbridge.showInformation.ScoreboardManagerFB;
import eu.galranix.minecraft.fastbridge.stats.DatabaseManagement;
import eu.galranix.minecraft.fastbridge.util.CheckUpdate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang.Validate;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
    public void setStart() {
        FileConfiguration cfg = ConfigFile.getFileConfiguration();

        // With copyDefaults on, save writes each default below whose key the file lacks, without
        // overwriting values already set.
        cfg.options().copyDefaults(true);

        //config settings
        cfg.addDefault("PlayerResetPoint", 80);

        //functions
        cfg.addDefault("Function.CheckUpdate", true);
        cfg.addDefault("Function.Scoreboard", true);
        cfg.addDefault("Function.ActionBar", true);

        //pex
        cfg.addDefault("Game.Block0.Permission", "Fastbridge.block0");
        cfg.addDefault("Game.Block1.Permission", "Fastbridge.block1");
        cfg.addDefault("Game.Block2.Permission", "Fastbridge.block2");
        cfg.addDefault("Game.Block3.Permission", "Fastbridge.block3");
        cfg.addDefault("Game.Block4.Permission", "Fastbridge.block4");
        cfg.addDefault("Game.Block5.Permission", "Fastbridge.block5");
        cfg.addDefault("Game.Block6.Permission", "Fastbridge.block6");
        cfg.addDefault("Game.Block7.Permission", "Fastbridge.block7");
        cfg.addDefault("Game.Block8.Permission", "Fastbridge.block8");

        //mysql
        cfg.addDefault("Database.useMySQL", false);
        cfg.addDefault("Database.Host", "localhost");
        cfg.addDefault("Database.Port", 3306);
        cfg.addDefault("Database.Database", "fastbridge");
        cfg.addDefault("Database.Username", "root");
        cfg.addDefault("Database.Password", "password");

        // On first start config.yml does not exist yet, so loading fails and the rename finds
        // nothing to move; this save then creates the file with the defaults.
        try {
            cfg.save(ConfigFile.getFile());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void readDate()
    {
        FileConfiguration cfg = ConfigFile.getFileConfiguration();

        try{
            // A missing lobby key makes get return null, and toString then throws the
            // NullPointerException caught below.
            Main.lobbyLocation = new Location(Bukkit.getWorld(cfg.get("lobby.location.World").toString()), Double.parseDouble(cfg.get("lobby.location.X").toString()), Double.parseDouble(cfg.get("lobby.location.Y").toString()),Double.parseDouble(cfg.get("lobby.location.Z").toString()));

        }catch (NullPointerException e)
        {
            Main.lobbyLocation = null;
        }

        // The configuration was freshly loaded without any defaults registered, so a key missing
        // from the file reads as false or 0 here; an absent PlayerResetPoint, for example, sets
        // playerFalldown to 0.
        DatabaseManagement.isMySQLUse = cfg.getBoolean("Database.useMySQL");
        if (DatabaseManagement.isMySQLUse)
            DatabaseManagement.setDB(cfg.getString("Database.Host"), cfg.getInt("Database.Port"), cfg.getString("Database.Username"),cfg.getString("Database.Database"),cfg.getString("Database.Password") );

        Main.playerFalldown = cfg.getInt("PlayerResetPoint");

        CheckUpdate.allowCheckUpdate = cfg.getBoolean("Function.CheckUpdate");
        ScoreboardManagerFB.isScoreboardEnabled = cfg.getBoolean("Function.Scoreboard");
        ActionBarHandler.isActionBarEnabled = cfg.getBoolean("Function.ActionBar");

    }

    public static File getFile() {
        // Relative path, resolved against the working directory of the server process.
        return new File("plugins/Fastbridge", "config.yml");
    }

    public static FileConfiguration getFileConfiguration()
    {
        return loadConfiguration(getFile());
    }

    public static void errorMessage()
    {
        // Moves the file aside under a name built from the current Unix time in seconds, e.g.
        // 12345678 ms gives config_12345.yml, so the next setStart can write a fresh default file.
        ConfigFile.getFile().renameTo(new File("plugins/Fastbridge", "config_" + (System.currentTimeMillis()/1000) + ".yml"));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        Validate.notNull(file, "File cannot be null");

        YamlConfiguration config = new YamlConfiguration();

        // Missing, unreadable and invalid files all end in the rename, and the caller still
        // receives the empty configuration.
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
