/*
 * Keeps the plugin's main YAML settings file. setStart adds any missing default keys, readDate
 * copies the stored values into static fields of the reward, friend, present, vote and main
 * classes, and removeVillager blanks the stored present location. Every method reloads the file
 * through getFileConfiguration, so nothing is cached between calls. Changes saved by
 * removeVillager reach those static fields only on the next readDate. setStart should run first,
 * because readDate expects every key to exist.
 */
package eu.galranix.minecraft.configuration;

import eu.galranix.minecraft.database.MySQLPresent;
import eu.galranix.minecraft.hauptklasse.DayJoin;
import eu.galranix.minecraft.hauptklasse.FriendPlayerChat;
import eu.galranix.minecraft.hauptklasse.Main;
import eu.galranix.minecraft.hauptklasse.VillagerPresent;
import eu.galranix.minecraft.util.CheckUpdate;
import eu.galranix.minecraft.util.CustomEventListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
	
	/**
	 * With copyDefaults(true), save writes a default only where the file lacks that key, so values
	 * an admin has edited survive a restart; a failed save is only printed.
	 */
	public void setStart(){
		FileConfiguration cfg = getFileConfiguration();
		cfg.options().copyDefaults(true);
		
		cfg.addDefault("DailyReward.CMD", "eco give [Player] 50");
		// Hours and CooldownDays are stored as strings; readDate passes Hours on unchanged and
		// parses CooldownDays.
		cfg.addDefault("DailyReward.Hours", "20");
		
		cfg.addDefault("Friend.InviteCMD", "eco give [Player] 600");
		cfg.addDefault("Friend.NewCMD", "eco give [Player] 400");
		
		cfg.addDefault("PresentMan.World", "");
		cfg.addDefault("PresentMan.X", "");
		cfg.addDefault("PresentMan.Y", "");
		cfg.addDefault("PresentMan.Z", "");
		
		cfg.addDefault("Permissions.Rank1", "reward.rank1");
		cfg.addDefault("Permissions.Rank2", "reward.rank2");
		cfg.addDefault("Permissions.Rank3", "reward.rank3");
		cfg.addDefault("Permissions.Rank4", "reward.rank4");
		cfg.addDefault("Permissions.Present", "reward.rank5");
		
		cfg.addDefault("RankCmd.Reward1", "eco give [Player] 800");
		cfg.addDefault("RankCmd.Reward2", "eco give [Player] 900");
		cfg.addDefault("RankCmd.Reward3", "eco give [Player] 1000");
		cfg.addDefault("RankCmd.Reward4", "eco give [Player] 2000");
		cfg.addDefault("RankCmd.Present", "eco give [Player] 200");
		cfg.addDefault("RankCmd.CooldownDays", "30");
		
		cfg.addDefault("Vote.CMD1", "eco give [Player] 100");
		cfg.addDefault("Vote.CMD2", "broadcast [Player] has voted!");
		
		cfg.addDefault("Function.Voting", true);
		cfg.addDefault("Function.DailyReward", true);
		cfg.addDefault("Function.FirstJoin", true);
		cfg.addDefault("Function.CheckUpdate", true);
		
		cfg.addDefault("Database.MySQL", false);
		
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Other classes see new settings only after this runs; nothing is written back to the file.
	 */
	public void readDate (){
		FileConfiguration cfg = getFileConfiguration();
		
		DayJoin.DailyRewardCMD = cfg.getString("DailyReward.CMD");
		DayJoin.hoursCMD = cfg.getString("DailyReward.Hours");
			
		FriendPlayerChat.friendInviteCMD = cfg.getString("Friend.InviteCMD");
		FriendPlayerChat.friendNewCMD = cfg.getString("Friend.NewCMD");
		
		// Bukkit.getWorld returns null when no loaded world has the stored name, so with the empty
		// default the world field stays null; getDouble reads a non-numeric value such as "" as 0.
		VillagerPresent.world = Bukkit.getWorld(cfg.getString("PresentMan.World"));
		VillagerPresent.x = cfg.getDouble("PresentMan.X");
		VillagerPresent.y = cfg.getDouble("PresentMan.Y");
		VillagerPresent.z = cfg.getDouble("PresentMan.Z");
			
		VillagerPresent.pexRank1 = cfg.getString("Permissions.Rank1");
		VillagerPresent.pexRank2 = cfg.getString("Permissions.Rank2");
		VillagerPresent.pexRank3 = cfg.getString("Permissions.Rank3");
		VillagerPresent.pexRank4 = cfg.getString("Permissions.Rank4");
		VillagerPresent.pexRankPresent = cfg.getString("Permissions.Present");
		
		VillagerPresent.cmdRankReward1 = cfg.getString("RankCmd.Reward1");
		VillagerPresent.cmdRankReward2 = cfg.getString("RankCmd.Reward2");
		VillagerPresent.cmdRankReward3 = cfg.getString("RankCmd.Reward3");
		VillagerPresent.cmdRankReward4 = cfg.getString("RankCmd.Reward4");
		VillagerPresent.cmdRankRewardPresent = cfg.getString("RankCmd.Present");
		
		// Integer.parseInt turns "30" into 30 but throws NumberFormatException for a value such as
		// "30d", which ends readDate here and leaves the vote, function and database fields below
		// at their old values.
		MySQLPresent.timeDays = Integer.parseInt(cfg.getString("RankCmd.CooldownDays"));
			
		CustomEventListener.voteCMD1 = cfg.getString("Vote.CMD1");
		CustomEventListener.voteCMD2 = cfg.getString("Vote.CMD2");
			
		Main.isFirstJoin = cfg.getBoolean("Function.FirstJoin");
		Main.isDailyReward = cfg.getBoolean("Function.DailyReward");
			
		Main.isUseMySQL = cfg.getBoolean("Database.MySQL");
			
		CheckUpdate.allowCheckUpdate = cfg.getBoolean("Function.CheckUpdate"); 
	}
	
	/**
	 * Writes empty strings rather than removing the keys, so the location keys stay in the file;
	 * the static fields set by readDate are not changed.
	 */
	public static void removeVillager(){
		FileConfiguration cfg = getFileConfiguration();
			
		cfg.set("PresentMan.X","");
		cfg.set("PresentMan.Y","");
		cfg.set("PresentMan.Z","");
		cfg.set("PresentMan.World","");
		
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static File getFile() {
        return new File("plugins/RewardPro", "config.yml");
    }

    /**
     * Parses the file afresh on each call; if the file does not exist yet, the result is an empty
     * configuration, which is where setStart begins on a first run.
     */
    public static FileConfiguration getFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getFile());
    }
}
