/*
 * Creates or completes the YAML file of player-facing texts with '&' color codes, which the
 * Messages constants read. setStart loads the file, registers defaults and saves, so it adds only
 * keys the file lacks and keeps edited texts. It has to run before Messages is first used, because
 * those constants are read from disk once, when they are initialized.
 */
package eu.galranix.minecraft.configuration;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFile implements Messages{
	
	/**
	 * A failed save is only printed; Messages would then get null for any key the file still
	 * lacks.
	 */
	public void setStart(){
		FileConfiguration cfg = getFileConfiguration();
		cfg.options().copyDefaults(true);
		
		cfg.addDefault("Join.OnDayLine1","&eThank you for visiting the server!");
		cfg.addDefault("Join.OnDayLine2","&cJoin everyday for a reward!");
		cfg.addDefault("Join.OnDaySecond","&eTomorrow there is a reward again!");
		
		cfg.addDefault("noPermission","&cYou don't have permission!");
		
		// Messages color-translates only these GUI titles, the lore lines, the vote-info prefixes
		// and the reward-available text; every other text here keeps literal '&' codes.
		cfg.addDefault("Choice.GuiTitle.Player", "&aHow did you find us?");
		cfg.addDefault("Choice.GuiTitle.Admin", "&aYou see where the players come from");
		cfg.addDefault("Choice.GuiTitle.NumberOfPlayers", "&aNumber:");
		
		cfg.addDefault("Choice.first", "&3Serverlist");
		cfg.addDefault("Choice.second", "&3Website");
		cfg.addDefault("Choice.third", "&3YouTube");
		cfg.addDefault("Choice.fourth", "&3Twitter");
		cfg.addDefault("Choice.advertising", "&3Referred by a friend");
		cfg.addDefault("Choice.answer", "&3Thank you very much!");
	
		cfg.addDefault("PlayerOnline.DB", "&aSearching all players in Database!");
		// [hours] stays a literal token in the stored text; Messages reads it unchanged.
		cfg.addDefault("PlayerOnline.last24", "&athese players were online within the last [hours] hours!");
		
		cfg.addDefault("Friend.Title", "&3Friend");
		cfg.addDefault("Friend.wrong", "&3No, thank you!");
		cfg.addDefault("Friend.right", "&aYes!");
		cfg.addDefault("Friend.answer", "&aUse /friendpromote NAME for NAME you should use the player name!");
		
		cfg.addDefault("Friend.ownName", "&4You can't use your own Name!");
		cfg.addDefault("Friend.notExists", "&cThis player not exists\u00ef\u00bf\u00bdng!");
		cfg.addDefault("Friend.thank", "&3Thank you very much!");
		cfg.addDefault("Friend.already", "&cYou have already used this Command!");
		
		cfg.addDefault("Present.cooldown", "&cYou can't do this again!");
		cfg.addDefault("Present.voting", "&4Vote every Day!");
		
		cfg.addDefault("Present.present.text", "&cFree Present!");
		cfg.addDefault("Present.rank1.text", "&6VIP Present!");
		cfg.addDefault("Present.rank2.text", "&6VIP+ Present!");
		cfg.addDefault("Present.rank3.text", "&3MVP Present!");
		cfg.addDefault("Present.rank4.text", "&3MVP+ Present!");
		
		// These lore defaults are plain text. The money amounts and "30 Days" are not linked to
		// the RankCmd commands or CooldownDays in the main config, so changing one does not update
		// the other.
		cfg.addDefault("Present.rank1.lore.line1", "&7Money 800");
		cfg.addDefault("Present.rank1.lore.line2", "&7Every 30 Days");
		// A line holding only '&7' becomes a lone color code once translated, so it shows as an
		// empty lore line.
		cfg.addDefault("Present.rank1.lore.line3", "&7");
		
		cfg.addDefault("Present.rank2.lore.line1", "&7Money 900");
		cfg.addDefault("Present.rank2.lore.line2", "&7Every 30 Days");
		cfg.addDefault("Present.rank2.lore.line3", "&7");
		
		cfg.addDefault("Present.rank3.lore.line1", "&7Money 1000");
		cfg.addDefault("Present.rank3.lore.line2", "&7Every 30 Days");
		cfg.addDefault("Present.rank3.lore.line3", "&7");
		
		cfg.addDefault("Present.rank4.lore.line1", "&7Money 2000");
		cfg.addDefault("Present.rank4.lore.line2", "&7Every 30 Days");
		cfg.addDefault("Present.rank4.lore.line3", "&7");
		
		cfg.addDefault("Present.present.lore.line1", "&7Money 200");
		cfg.addDefault("Present.present.lore.line2", "&7Every 30 Days");
		cfg.addDefault("Present.present.lore.line3", "&6Free Present!");
		
		cfg.addDefault("Present.availableTime", "&6Reward available:");
		
		cfg.addDefault("Present.right", "&aYou got your reward credited!");
		cfg.addDefault("Present.wrong", "&cSorry but with your Rank you can't get this Reward!");
		
		cfg.addDefault("Vote.head", "&ePlayer Information");
		// The \n escape stores a real line break, which puts the label and the address on separate
		// lines.
		cfg.addDefault("Vote.voting1", "&aVote on Test1 \n &fwww.vote1.com");
		cfg.addDefault("Vote.voting2", "&aVote on Test2 \n &fwww.vote2.com");
		cfg.addDefault("Vote.voting3", "&aVote on Test3 \n &fwww.vote3.com");
		
		cfg.addDefault("Vote.lore.line1", "&7Vote 3-times every day!");
		cfg.addDefault("Vote.lore.line2", "&7You get 100 Money!");
		cfg.addDefault("Vote.lore.line3", "&cVote now!");
		
		// These prefixes end in a color code, so any text appended straight after the translated
		// prefix takes that color.
		cfg.addDefault("Vote.player.votes", "&6Your Votes: &a");
		cfg.addDefault("Vote.player.bestVotes", "&7Best Voter: &1");
		cfg.addDefault("Vote.player.bestVotesPlayer", "&7Number of Votes: &1");

		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A relative path, resolved against the process's working directory; it is the same folder as
	 * the main config file.
	 */
	private static File getFile() {
        return new File("plugins/RewardPro", "message.yml");
    }

    /**
     * Public and static because Messages calls it while initializing its constants.
     */
    public static FileConfiguration getFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getFile());
    }

}
