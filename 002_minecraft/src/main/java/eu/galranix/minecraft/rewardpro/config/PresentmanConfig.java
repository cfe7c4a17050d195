/*
 * Builds the gift-menu items from plugins/RewardPro/presentman.yml. createIfMissing writes a demo
 * file with five entries only when no file exists, so later edits and deletions are kept.
 * loadPresents walks the numbered sections PresentmanItem1 to PresentmanItem35 and turns each
 * recognised ItemType into a MenuItem: one wrapping a Present, Voting or PlayerStats object, or
 * one with only a title. It stores that item in the static MenuItem registry keyed by slot. Along
 * the way it raises the static highest-slot value and records the voting slot in VotingListener.
 */
package eu.galranix.minecraft.rewardpro.config;

import com.movingdev.minecraft.api.date.format.DateInterval;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;
import eu.galranix.minecraft.rewardpro.util.VotingListener;
import eu.galranix.minecraft.rewardpro.objects.Present;
import eu.galranix.minecraft.rewardpro.objects.PlayerStats;
import eu.galranix.minecraft.rewardpro.objects.Voting;
import eu.galranix.minecraft.rewardpro.presentman.MenuItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PresentmanConfig {
	
	public void createIfMissing() {
		
		// The whole default block runs only when the file is absent; an existing file is left as
		// it is, even if it lacks entries or keys.
		if(!getFile().exists()) {
			
			FileConfiguration cfg = loadConfig();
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
							"https://docs.example/presentman\n\n" +
							"==================================== #\n" +
							"        Items/Materials \n" +
							"==================================== #\n" +
							"MineCraft 1.8:  https://helpch.at/docs/1.8/org/bukkit/Material.html \n" +
							"Minecraft 1.14: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html \n");
			
			// Defaults must be registered before save, because copyDefaults writes only the keys
			// that addDefault has supplied by then.
			setDefaultValues(cfg);
			
			try {
				cfg.save(getFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void loadPresents() {
		FileConfiguration cfg = loadConfig();
		
		try {
			// Entries must be numbered without gaps. At the first missing ItemType, getString
			// returns null and equalsIgnoreCase throws NullPointerException. The catch below then
			// ends the loop and keeps the items already stored.
			for(int i = 1; i <= 35; i++) {
				
				/*
				 * 			GENERAL VALUES
				 */
				int presentsSlot = cfg.getInt("PresentmanItem" + i + ".Slot");
				String itemType = cfg.getString("PresentmanItem" + i + ".ItemType");
				
				// The highest slot is raised before the type is checked, so an entry with an
				// unknown ItemType still widens it; a missing Slot reads as 0.
				if(presentsSlot > MenuItem.getHighestSlot()) {
					MenuItem.setHighestSlot(presentsSlot);
				}
				
				// Stays null for an unrecognised ItemType, so that entry is skipped below without
				// stopping the loop.
				MenuItem presItem = null;
				
				/*
				 * 			MENU ITEM PRESENT
				 */
				if(itemType.equalsIgnoreCase("PRESENT")) {
					
					// An absent cooldown part reads as 0, so the first demo present, with 4 weeks
					// and 12 hours, becomes DateInterval(0, 0, 4, 0, 12, 0, 0).
					DateInterval presentDateInterval = new DateInterval(
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Years"),
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Months"),
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Weeks"),
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Days"),
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Hours"),
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Minutes"),
													cfg.getInt("PresentmanItem" + i + ".Cooldown.Seconds"));
					
					// Title and both lores pass through unescapeJava, so an escape written in the
					// YAML text, such as a backslash followed by n, becomes the real character.
					// The type is stored upper-cased, so "present" in the file is kept as
					// "PRESENT".
					presItem =  new MenuItem(itemType.toUpperCase(),
							new Present(cfg.getString("PresentmanItem" + i + ".ClaimReward.Permission"),
							(ArrayList<String>) cfg.getList("PresentmanItem" + i + ".ClaimReward.Commands"),
							presentDateInterval,
							cfg.getString("PresentmanItem" + i + ".ClaimReward.Particle"),
							cfg.getString("PresentmanItem" + i + ".ActiveReward.Item"),
							cfg.getInt("PresentmanItem" + i + ".ActiveReward.Amount"),
							cfg.getBoolean("PresentmanItem" + i + ".ActiveReward.Glow"),
							cfg.getString("PresentmanItem" + i + ".InactiveReward.Item"),
							cfg.getInt("PresentmanItem" + i + ".InactiveReward.Amount"),
							cfg.getBoolean("PresentmanItem" + i + ".InactiveReward.Glow"),									
							StringEscapeUtils.unescapeJava(cfg.getString("PresentmanItem" + i + ".Titel")),
							StringEscapeUtils.unescapeJava(cfg.getString("PresentmanItem" + i + ".ActiveReward.Lore")),
							StringEscapeUtils.unescapeJava(cfg.getString("PresentmanItem" + i + ".InactiveReward.Lore")),
							cfg.getString("PresentmanItem" + i + ".Cooldown.DateFormat"),
							cfg.getString("PresentmanItem" + i + ".Cooldown.RewardCanBeClaimed"),
							presentsSlot, 
							cfg.getBoolean("PresentmanItem" + i +".ClaimReward.CloseUIAfterClaiming"))
					);
					
				} else if(itemType.equalsIgnoreCase("VOTING")) {
					
					// The voting title is passed without unescaping. The lore, command and voting
					// lists come from getList, so an absent list arrives as null.
					presItem =  new MenuItem(itemType.toUpperCase(), 
							new Voting(cfg.getString("PresentmanItem" + i + ".Titel"),
							presentsSlot,
							cfg.getString("PresentmanItem" + i + ".VotingReward.Permission"),
							(ArrayList<String>) cfg.getList("PresentmanItem" + i + ".VotingReward.Commands"),
							(ArrayList<String>) cfg.getList("PresentmanItem" + i + ".VotingReward.Lore"),
							(ArrayList<String>) cfg.getList("PresentmanItem" + i + ".VotingReward.Voting"),
							cfg.getString("PresentmanItem" + i + ".Item"),
							cfg.getInt("PresentmanItem" + i + ".Amount")));
					
					// This static field holds one slot, so when several VOTING entries exist the
					// one read last wins.
					VotingListener.presentManVotingSlot = presentsSlot;
					
				} else if(itemType.equalsIgnoreCase("PLAYER_STATS")) {
					
					// The three message templates are passed as stored, with their %votes and
					// %player placeholders still in place.
					presItem =  new MenuItem(itemType.toUpperCase(), 
							new PlayerStats(cfg.getString("PresentmanItem" + i + ".Titel"),
							presentsSlot,
							cfg.getString("PresentmanItem" + i + ".Voting.Votes"),
							cfg.getString("PresentmanItem" + i + ".Voting.BestVotesPlayer"),
							cfg.getString("PresentmanItem" + i + ".Voting.BestVotes")));
							
				} else if(itemType.equalsIgnoreCase("DAILY_REWARDS")
						||itemType.equalsIgnoreCase("PLAYTIME")
						||itemType.equalsIgnoreCase("ADVENT_CALENDAR"))
				{
					// These three types carry only a title, so the MenuItem is built from the type
					// name and the raw title.
					presItem =  new MenuItem(itemType.toUpperCase(), cfg.getString("PresentmanItem" + i + ".Titel"));
							
				}
				
				// The registry is keyed by slot, so a later entry with the same slot replaces an
				// earlier one.
				if(presItem != null) {
					MenuItem.getMenuItems().put(presentsSlot, presItem);
				}
			}
		} catch(NullPointerException e) {
			
			// This catch is the normal end of loading at the first absent entry. It also ends
			// loading, with no message, on any other NullPointerException raised while building an
			// item.
			return;
		}
	}
	
	public static File getFile() {
		
		return new File("plugins/RewardPro", "presentman.yml");
	}
	
	public static FileConfiguration loadConfig() {
		
		// Each call reads the file from disk anew, so createIfMissing and loadPresents both see
		// the current contents.
		return YamlConfiguration.loadConfiguration(getFile());
	}
	
	// fills in the demo entries written by createIfMissing()
	private void setDefaultValues(FileConfiguration cfg) {
		
		// first demo present
		@SuppressWarnings("unchecked")
		final List<String> configCommands = cfg.getStringList("PresentmanItem1.ClaimReward.Commands");
		// This method runs only when no file exists, so getStringList returns an empty list and
		// these two commands make up the whole default list.
		configCommands.add("eco give [Player] 800");
		configCommands.add("eco give [Player] 10");
		cfg.addDefault("PresentmanItem1.ItemType", "PRESENT");
		cfg.addDefault("PresentmanItem1.Titel", "&6VIP &cPresent");
		cfg.addDefault("PresentmanItem1.Slot", 2);
		cfg.addDefault("PresentmanItem1.ClaimReward.Permission", "reward.rank1");
		cfg.addDefault("PresentmanItem1.ClaimReward.Commands", configCommands);
		cfg.addDefault("PresentmanItem1.ClaimReward.Particle", "FLAME");
		cfg.addDefault("PresentmanItem1.ClaimReward.CloseUIAfterClaiming", true);
		
		// The material name depends on the server version value: 1130 or above gets
		// CHEST_MINECART, anything lower gets STORAGE_MINECART.
		if(RewardPro.spigotServerVersion >= 1130) {
			cfg.addDefault("PresentmanItem1.ActiveReward.Item", "CHEST_MINECART");
		} else {
			cfg.addDefault("PresentmanItem1.ActiveReward.Item", "STORAGE_MINECART");
		}
		
		cfg.addDefault("PresentmanItem1.ActiveReward.Amount", 1);
		cfg.addDefault("PresentmanItem1.ActiveReward.Glow", true);
		// The lore is one string with semicolon-separated parts; %player% stays a literal
		// placeholder here.
		cfg.addDefault("PresentmanItem1.ActiveReward.Lore", "&7%player% get this amazing &6VIP&7 rank;&7Buy it at our Shop!;&fwww.shop.com");
		cfg.addDefault("PresentmanItem1.InactiveReward.Item", "MINECART");
		cfg.addDefault("PresentmanItem1.InactiveReward.Amount", 1);
		cfg.addDefault("PresentmanItem1.InactiveReward.Glow", false);
		cfg.addDefault("PresentmanItem1.InactiveReward.Lore", "&c%player% you already claimed that present!;&7Come back soon");
		cfg.addDefault("PresentmanItem1.Cooldown.Years", 0);
		cfg.addDefault("PresentmanItem1.Cooldown.Months", 0);
		// Together these seven values give a cooldown of four weeks and twelve hours, which
		// loadPresents reads back in order from years to seconds.
		cfg.addDefault("PresentmanItem1.Cooldown.Weeks", 4);
		cfg.addDefault("PresentmanItem1.Cooldown.Days", 0);
		cfg.addDefault("PresentmanItem1.Cooldown.Hours", 12);
		cfg.addDefault("PresentmanItem1.Cooldown.Minutes", 0);
		cfg.addDefault("PresentmanItem1.Cooldown.Seconds", 0);
		// Placeholders such as %weeks are kept literally; the second present's format has no
		// %years or %months.
		cfg.addDefault("PresentmanItem1.Cooldown.DateFormat", "%years years %months months %weeks weeks %days days %hours hours %minutes minutes %seconds seconds");
		cfg.addDefault("PresentmanItem1.Cooldown.RewardCanBeClaimed", "&aNOW");
		
		// second demo present
		@SuppressWarnings("unchecked")
		final List<String> configCommands2 = cfg.getStringList("PresentmanItem2.ClaimReward.Commands");
		configCommands2.add("eco give [Player] 1000");
		configCommands2.add("eco give [Player] 500");
		cfg.addDefault("PresentmanItem2.ItemType", "PRESENT");
		cfg.addDefault("PresentmanItem2.Titel", "&cMVP &cPresent");
		cfg.addDefault("PresentmanItem2.Slot", 6);
		cfg.addDefault("PresentmanItem2.ClaimReward.Permission", "reward.rank2");
		cfg.addDefault("PresentmanItem2.ClaimReward.Commands", configCommands2);
		cfg.addDefault("PresentmanItem2.ClaimReward.CloseUIAfterClaiming", true);
		
		if(RewardPro.spigotServerVersion >= 1130) {
			cfg.addDefault("PresentmanItem2.ActiveReward.Item", "CHEST_MINECART");
		} else {
			cfg.addDefault("PresentmanItem2.ActiveReward.Item", "STORAGE_MINECART");
		}
		
		cfg.addDefault("PresentmanItem2.ActiveReward.Amount", 1);
		cfg.addDefault("PresentmanItem2.ActiveReward.Glow", false);
		cfg.addDefault("PresentmanItem2.ActiveReward.Lore", "&7This present is for the Rank &cMVP&7 or higher;&7Buy it at our Shop!;&fwww.shop.com");
		cfg.addDefault("PresentmanItem2.InactiveReward.Item", "MINECART");
		cfg.addDefault("PresentmanItem2.InactiveReward.Amount", 2);
		cfg.addDefault("PresentmanItem2.InactiveReward.Glow", false);
		cfg.addDefault("PresentmanItem2.InactiveReward.Lore", "&cYou already claimed that present!;&7Come back soon");
		cfg.addDefault("PresentmanItem2.Cooldown.Years", 0);
		cfg.addDefault("PresentmanItem2.Cooldown.Months", 0);
		cfg.addDefault("PresentmanItem2.Cooldown.Weeks", 4);
		cfg.addDefault("PresentmanItem2.Cooldown.Days", 0);
		cfg.addDefault("PresentmanItem2.Cooldown.Hours", 12);
		cfg.addDefault("PresentmanItem2.Cooldown.Minutes", 0);
		cfg.addDefault("PresentmanItem2.Cooldown.Seconds", 0);
		cfg.addDefault("PresentmanItem2.Cooldown.DateFormat", "%weeks weeks %days days %hours hours %minutes minutes %seconds seconds");
		cfg.addDefault("PresentmanItem2.Cooldown.RewardCanBeClaimed", "&aNOW");
		
		// first demo voting
		@SuppressWarnings("unchecked")
		final List<String> configCommands3 = cfg.getStringList("PresentmanItem2.VotingReward.Commands");
		// These commands are registered for the voting entry PresentmanItem3 by its addDefault
		// further down.
		configCommands3.add("eco give [Player] 100");
		configCommands3.add("broadcast [Player] has voted!");
		
		@SuppressWarnings("unchecked")
		final List<String> votingLinks = cfg.getStringList("PresentmanItem2.VotingReward.Voting");
		// Each voting text embeds a real line break between its label and its address.
		votingLinks.add("&aVote on Test1 \n &fwww.vote1.com");
		votingLinks.add("&aVote on Test2 \n &fwww.vote2.com");
		votingLinks.add("&aVote on Test3 \n &fwww.vote3.com");
		
		@SuppressWarnings("unchecked")
		final List<String> configLore = cfg.getStringList("PresentmanItem3.VotingReward.Lore");
		configLore.add("&7Vote 3-times every day!");
		configLore.add("&7You get 100 Money!");
		configLore.add("&cVote now!");
		
		// ItemType VOTING sends this entry to the voting branch of loadPresents, which also
		// records slot 10 as the voting slot.
		cfg.addDefault("PresentmanItem3.ItemType", "VOTING");
		cfg.addDefault("PresentmanItem3.Titel", "&4Vote every Day!");
		
		if(RewardPro.spigotServerVersion >= 1130) {
			cfg.addDefault("PresentmanItem3.Item", "CHEST_MINECART");
		} else {
			cfg.addDefault("PresentmanItem3.Item", "STORAGE_MINECART");
		}
		
		cfg.addDefault("PresentmanItem3.Amount", 1);
		cfg.addDefault("PresentmanItem3.Slot", 10);
		cfg.addDefault("PresentmanItem3.VotingReward.Permission", "reward.voting");
		cfg.addDefault("PresentmanItem3.VotingReward.Commands", configCommands3);
		cfg.addDefault("PresentmanItem3.VotingReward.Lore", configLore);
		cfg.addDefault("PresentmanItem3.VotingReward.Voting", votingLinks);
		
		// first demo voting stats item
		cfg.addDefault("PresentmanItem4.ItemType", "PLAYER_STATS");
		cfg.addDefault("PresentmanItem4.Titel", "&ePlayer Information");
		// Of the demo slots 2, 6, 10, 22 and 16, this is the largest, so loading the demo file
		// raises the highest slot to at least 22.
		cfg.addDefault("PresentmanItem4.Slot", 22);
		cfg.addDefault("PresentmanItem4.Voting.Votes", "&6Your Votes: &a%votes");
		cfg.addDefault("PresentmanItem4.Voting.BestVotesPlayer", "&7Best Voter: &1%player");
		cfg.addDefault("PresentmanItem4.Voting.BestVotes", "&7Number of Votes: &1%votes");
		
		// first demo daily rewards item
		cfg.addDefault("PresentmanItem5.ItemType", "DAILY_REWARDS");
		cfg.addDefault("PresentmanItem5.Titel", "&eDaily Rewards");
		cfg.addDefault("PresentmanItem5.Slot", 16);
	}
}
