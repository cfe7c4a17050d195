/*
 * Writes the default chat, scoreboard, action bar, stats and setup texts into message.yml and
 * reloads that file on request. The texts keep their & color codes; Messages reads and translates
 * them once, so setStart has to have saved the file before Messages is first used. Unlike
 * ConfigFile and MapConfig, loading goes through Bukkit's own YamlConfiguration.loadConfiguration,
 * so a broken message.yml is not renamed aside.
 */
package eu.galranix.minecraft.fastbridge.configuration;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFile implements Messages{
    public void setStart() {
        FileConfiguration cfg = MessageFile.getFileConfiguration();

        // Texts already in message.yml win over these defaults; only keys the file lacks are
        // written on save.
        cfg.options().copyDefaults(true);

        cfg.addDefault("Inventory.TitleBlock", "&eSelect Block");
        cfg.addDefault("Inventory.DontHaveTheBlock", "&cYou don't have the block!");
        cfg.addDefault("Game.Finished", "&aYou have finished the Game!");
        cfg.addDefault("Game.StayOnYourIsland", "&cPlease stay on your Insland!");

        cfg.addDefault("ActionBar.Seconds", "&eSeconds: ");

        cfg.addDefault("Scoreboard.SelectMap", "&ePlease Select your Map!");
        cfg.addDefault("Scoreboard.Player", "&cPlayer: &7");

        cfg.addDefault("Scoreboard.CustomMessageLine1", "");
        cfg.addDefault("Scoreboard.CustomMessageLine2", "&7>>> &bInformation:");
        cfg.addDefault("Scoreboard.CustomMessageLine3", "&fTS: &7teamspeak.example");
        cfg.addDefault("Scoreboard.CustomMessageLine4", "&eRate the Plugin with 5 stars!");

        cfg.addDefault("Setup.LobbySpawn", "&aYou set up the lobby spawn.");

        cfg.addDefault("General.NoPermissions", "&cYou can not do this!");
        cfg.addDefault("General.BuildModeActivate", "&aBuild mode is activated");
        cfg.addDefault("General.BuildModeDeactivate", "&aBuild mode is deactivated");
        // Messages appends a trailing space to this prefix before using it.
        cfg.addDefault("General.Prefix", "&f[&eFastbridge&f]");

        cfg.addDefault("Stats.Titel", "&aPlayerStats");
        cfg.addDefault("Stats.PlayerName", "&7Player Name: &f");
        cfg.addDefault("Stats.MapName", "&7Map Name: &f");
        cfg.addDefault("Stats.BestTime", "&7Best Time: &f");
        cfg.addDefault("Stats.Blocks", "&7Blocks Placed: &f");
        cfg.addDefault("Stats.TimesPlayed", "&7Times Played: &f");
        cfg.addDefault("Stats.BestTimeActionBar", "&cNew Record! &7Your Best Time: &f");
        // The [time] token is plain text to this class and to the color translation in Messages.
        cfg.addDefault("Stats.StatsBestTimeChat", "&cNew Record! &7You only needed [time] seconds");

        cfg.addDefault("Stats.OnlyOnMap", "&cYou only can you this command ingame!");

        try {
            cfg.save(MessageFile.getFile());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so other classes reach the file only through getFileConfiguration.
     */
    private static File getFile() {
        return new File("plugins/Fastbridge", "message.yml");
    }

    public static FileConfiguration getFileConfiguration()
    {
        return YamlConfiguration.loadConfiguration(getFile());
    }

}
