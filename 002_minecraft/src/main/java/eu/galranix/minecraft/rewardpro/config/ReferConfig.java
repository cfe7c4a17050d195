/*
 * Manages the refer menu in plugins/RewardPro/refer.yml. writeDefaults merges a friend-reward
 * section and three demo entries into the existing file and saves it. loadRefers puts the friend
 * rewards into static fields of ReferAssigner. It then appends a ReferItem for each numbered
 * ReferN section to the static ReferItem collection.
 */
package eu.galranix.minecraft.rewardpro.config;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;
import eu.galranix.minecraft.rewardpro.refer.ReferAssigner;
import eu.galranix.minecraft.rewardpro.refer.ReferItem;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ReferConfig {
	
	public void writeDefaults() {
		
		FileConfiguration cfg = loadConfig();
		
		// copyDefaults makes save add only the keys the file lacks, so edited values survive every
		// call.
		cfg.options().copyDefaults(true);
		
		cfg.options().header(
				"==================================== #\n\n" + 
				"RewardPro " + RewardPro.pluginVersion + "\n" + 
				"A complete reward solution.\n" + 
				"(c) ExampleDev\n\n" + 
				"==================================== #\n\n" + 
				"Thank you for using the plugin! \n" + 
				"If you like the plugin, please rate it with 5 stars on SpigotMc!\n\n" + 
				"==================================== #\n" +
				"          Settings \n" + 
				"==================================== #\n" + 
				"You see the full documentation of this file here: \n" + 
				"https://docs.example/refer\n");
		
		// loadRefers splits this string on semicolons, so the default becomes an array of three
		// commands.
		cfg.addDefault("Friend.InvitationReward", "eco give [Player] 600;eco give [Player] 1200;eco give [Player] 1500");
		cfg.addDefault("Friend.NewPlayerReward", "eco give [Player] 400");
		
		// first demo refer
		cfg.addDefault("Refer1.Command", "eco give [Player] 500;eco give [Player] 10");
		cfg.addDefault("Refer1.Slot", 1);
		// A server version value of 1130 or above gets LEGACY_BOOK_AND_QUILL; lower values get
		// BOOK_AND_QUILL.
		if(RewardPro.spigotServerVersion >= 1130) cfg.addDefault("Refer1.Item", "LEGACY_BOOK_AND_QUILL");
		else cfg.addDefault("Refer1.Item", "BOOK_AND_QUILL");
		
		cfg.addDefault("Refer1.FriendRefer", false);
		cfg.addDefault("Refer1.Heading", "&6Webpage \u00e2\u2122\u00a5");
		cfg.addDefault("Refer1.Lore", "&7You found our server through our website;;&8www.myweb.com");
		
		// second demo refer
		cfg.addDefault("Refer2.Command", "eco give [Player] 500;eco give [Player] 10");
		cfg.addDefault("Refer2.Slot", 4);
		cfg.addDefault("Refer2.Item", "COBBLESTONE");
		cfg.addDefault("Refer2.HeadName", "DemoPlayerOne");
		cfg.addDefault("Refer2.FriendRefer", false);
		cfg.addDefault("Refer2.Heading", "&cYoutube");
		cfg.addDefault("Refer2.Lore", "&7You found our server through our youtube channel;;&8www.youtube.com");
		
		// third demo refer
		cfg.addDefault("Refer3.Slot", 7);
		cfg.addDefault("Refer3.Item", "COBBLESTONE");
		cfg.addDefault("Refer3.HeadName", "DemoPlayerTwo");
		cfg.addDefault("Refer3.FriendRefer", true);
		cfg.addDefault("Refer3.Heading", "&aReferred by a Friend");
		cfg.addDefault("Refer3.Lore", "&7You be referred by a friend;&aYou and your friend gets a reward!");
		
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void loadRefers() {
		FileConfiguration cfg = loadConfig();
		
		// Both Friend keys are read before the try, so Friend.InvitationReward must exist: split
		// on a null string throws out of this method.
		ReferAssigner.referCommands = cfg.getString("Friend.InvitationReward").split(";");
		ReferAssigner.playerCommand = cfg.getString("Friend.NewPlayerReward");
		
		try {
			// Loading stops at the first entry whose Slot exceeds 8 or that is absent. Entries
			// already added stay, and later numbers are not read. A friend entry has no Command.
			for(int i = 1; i <= 9; i++) {
				
				// An absent entry reads as slot 0 and passes this check, then stops at the
				// contains test below; only values above 8 are rejected here.
				int referSlot = cfg.getInt("Refer"+i+".Slot");
				if(referSlot > 8) {
						
					RewardPro.instance.getLogger().log(Level.WARNING,"\n\nYou can only use the Slots between 0 and 8!\n");
					return;
				}
					
				if(!cfg.contains("Refer"+i)) {
					return;
				}
					
				// A missing Command or HeadName arrives as null, as in the friend demo entry
				// without Command. Heading and Lore are unescaped, so escape sequences in the file
				// become characters.
				ReferItem.getItems().add(
					new ReferItem(
						cfg.getString("Refer"+i+".Command"),
						referSlot,
						cfg.getString("Refer"+i+".Item"),
						cfg.getString("Refer"+i+".HeadName"),
						StringEscapeUtils.unescapeJava(cfg.getString("Refer"+i+".Heading")),
						Boolean.valueOf(cfg.getBoolean("Refer"+i+".FriendRefer")),
						StringEscapeUtils.unescapeJava(cfg.getString("Refer"+i+".Lore"))));
			}
		} catch(NullPointerException e) {
			// Any NullPointerException while building an entry ends loading with no message and
			// keeps the items added before it.
			return;
		}
	}
	
	public static File getFile() {
		return new File("plugins/RewardPro", "refer.yml");
	}
	
	/**
	 * Rereads refer.yml from disk on every call, so loadRefers sees edits made after
	 * writeDefaults.
	 */
	public static FileConfiguration loadConfig() {
		
		return YamlConfiguration.loadConfiguration(getFile());
	}
}
