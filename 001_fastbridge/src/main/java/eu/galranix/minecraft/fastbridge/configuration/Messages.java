/*
 * Turns every message in message.yml, plus the nine block permission strings from config.yml, into
 * ready-to-send constants with & color codes replaced by Minecraft's section-sign codes. Interface
 * fields are implicitly public, static and final and are computed once, when the interface is
 * initialized on first use, so edits to either file after that are not seen. The keys must exist
 * by then, because getString returns null for a missing key and each field passes its result
 * straight to translateAlternateColorCodes.
 */
package eu.galranix.minecraft.fastbridge.configuration;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Messages {
    /**
     * One load of message.yml shared by all message fields below; as an interface field it is
     * itself a public constant that any implementer, such as MessageFile, can read.
     */
    FileConfiguration cfg = MessageFile.getFileConfiguration();

    /**
     * The space goes after the translated prefix, so &f[&eFastbridge&f] becomes the colored
     * bracketed name followed by one space, ready to precede a message.
     */
    String prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("General.Prefix") + " ");

    //General
    String noPermissions = ChatColor.translateAlternateColorCodes('&', cfg.getString("General.NoPermissions"));
    String buildModeActivated = ChatColor.translateAlternateColorCodes('&', cfg.getString("General.BuildModeActivate"));
    String buildModeDeactivated = ChatColor.translateAlternateColorCodes('&', cfg.getString("General.BuildModeDeactivate"));

    //Setup
    String lobbySpawn = ChatColor.translateAlternateColorCodes('&', cfg.getString("Setup.LobbySpawn"));

    //Inventory
    String inventoryTitleBlock = ChatColor.translateAlternateColorCodes('&', cfg.getString("Inventory.TitleBlock"));

    //Game
    String gameFinished = ChatColor.translateAlternateColorCodes('&', cfg.getString("Game.Finished"));
    /**
     * Although it sits under the Game heading, this reads its text from the Inventory section.
     */
    String youDontHaveTheBlock = ChatColor.translateAlternateColorCodes('&', cfg.getString("Inventory.DontHaveTheBlock"));

    //Scoreboard
    String selectMap = ChatColor.translateAlternateColorCodes('&', cfg.getString("Scoreboard.SelectMap"));
    String scoreboardPlayer = ChatColor.translateAlternateColorCodes('&', cfg.getString("Scoreboard.Player"));
    //Custom Text
    String scoreboardTextLine1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Scoreboard.CustomMessageLine1"));
    String scoreboardTextLine2 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Scoreboard.CustomMessageLine2"));
    String scoreboardTextLine3 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Scoreboard.CustomMessageLine3"));
    String scoreboardTextLine4 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Scoreboard.CustomMessageLine4"));

    //ActionBar
    String actionBarSeconds = ChatColor.translateAlternateColorCodes('&', cfg.getString("ActionBar.Seconds"));

    //Stay on their Insland
    String stayOnYourIsland = ChatColor.translateAlternateColorCodes('&', cfg.getString("Game.StayOnYourIsland"));

    //Stats
    String statsTitel = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.Titel"));
    String statsPlayerName = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.PlayerName"));
    String statsMapName = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.MapName"));
    String statsBestTime = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.BestTime"));
    String statsBlocks = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.Blocks"));
    String statsTimesPlayed = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.TimesPlayed"));
    String statsBestTimeActionBar = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.BestTimeActionBar"));
    /**
     * Only & followed by a color or format code character is rewritten, so the [time] token in
     * this text passes through unchanged.
     */
    String statsBestTimeChat = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.StatsBestTimeChat"));

    String statsOnlyOnMap = ChatColor.translateAlternateColorCodes('&', cfg.getString("Stats.OnlyOnMap"));


    //PEX
    String pexBlock0 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block0.Permission"));
    String pexBlock1 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block1.Permission"));
    String pexBlock2 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block2.Permission"));
    String pexBlock3 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block3.Permission"));
    String pexBlock4 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block4.Permission"));
    String pexBlock5 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block5.Permission"));
    String pexBlock6 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block6.Permission"));
    String pexBlock7 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block7.Permission"));
    String pexBlock8 = ChatColor.translateAlternateColorCodes('&', ConfigFile.getFileConfiguration().getString("Game.Block8.Permission"));

}
