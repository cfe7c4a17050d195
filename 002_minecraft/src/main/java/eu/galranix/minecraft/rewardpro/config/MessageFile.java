/*
 * Keeps the plugin's message texts in plugins/RewardPro/message.yml, a path relative to the
 * server's working directory. writeDefaultMessages loads that file, adds each built-in message as
 * a default and saves it back. loadMessages returns a freshly parsed view of the file, and the
 * Messages interface builds its constants from such a view. getVotingLinks collects the numbered
 * Vote entries from that shared configuration and formats them with placeholders.
 */
package eu.galranix.minecraft.rewardpro.config;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFile implements Messages {

	/**
	 * Creates the message file and writes default messages in it.
	 * These messages are later accessible via the interface "Messages"
	 */
	public void writeDefaultMessages() {
		// Loading first means texts an admin already changed are what gets saved back; only keys
		// missing from the file are filled from the defaults below.
		FileConfiguration cfg = loadMessages();
		try {

			// With copyDefaults on, save writes each added default whose key is absent from the
			// file and leaves existing values as they are.
			cfg.options().copyDefaults(true);
			cfg.options().header(
					"==================================== #" +
				    "\n" +
				    "\nRewardPro " + RewardPro.pluginVersion +
				    "\nA complete reward solution.\n" +
				    "(c) Example Author" +
				    "\n" +
				    "\n==================================== #"+
					"\n"+
					"\nThank you for using the plugin! \n"+
					"If you like the plugin, please rate it with 5 stars on SpigotMc!"+
					"\n"+
					"\n==================================== #"+
				    "\n          Settings " +
				    "\n==================================== #" +
				    "\nYou see the full documentation of this file here: " +
				    "\nhttps://docs.example/rewardpro/messages" +
				    "\n");

			// General messages
			cfg.addDefault("noPermission","&cYou don't have permission!");

			// Choice
			cfg.addDefault("Choice.GuiTitle.Player","&aHow did you find us?");
			cfg.addDefault("Choice.GuiTitle.Admin","&2Players selected&8:");
			cfg.addDefault("Choice.GuiTitle.NumberOfPlayers","&aNumber:");
			cfg.addDefault("Choice.answer","&3Thank you very much!");
			cfg.addDefault("Friend.Title","&3Friend");

			// PlayerOnline
			cfg.addDefault("PlayerOnline.DB","&aSearching all players in Database!");
			cfg.addDefault("PlayerOnline.last24","&athese players were online within the last [hours] hours!");

			// Friend
			cfg.addDefault("Friend.answer","&aUse /friendrefer NAME for NAME you should use the player name!");
			cfg.addDefault("Friend.ownName","&4You can't use your own Name!");
			cfg.addDefault("Friend.notExists","&cThis player not existing!");
			cfg.addDefault("Friend.thank","&3Thank you very much!");
			cfg.addDefault("Friend.already","&cYou have already used this Command!");

			// Present
			cfg.addDefault("Present.cooldown","&cYou can't do this again!");
			cfg.addDefault("Present.voting","&4Vote every Day!");
			cfg.addDefault("Present.availableTime","&6Reward available:");
			cfg.addDefault("Present.right","&aYou got your reward credited!");
			cfg.addDefault("Present.wrong","&cSorry but with your Rank you can't get this Reward!");
			cfg.addDefault("Present.DatabaseError","&cPlease try it again later!");

			// DailyReward
			cfg.addDefault("DailyReward.UIHeading","&6DailyReward");
			cfg.addDefault("DailyReward.CanNotClaimReward","&cYou cannot claim this reward today!");
			cfg.addDefault("DailyReward.ClaimYourReward","&aYou can claim your daily reward with the command: &f/daily");
			cfg.addDefault("DailyReward.IPDeny","&cYou already claimed rewards from another account!");
			
			// MenuControl
			cfg.addDefault("MenuControl.Back","&8Back");
			cfg.addDefault("MenuControl.NextPage","&8Next page");
			
			// If saving fails, the stack trace is printed and the method returns normally.
			cfg.save(getMessageFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Returns the messages file */
	private static File getMessageFile() {

		return new File("plugins/RewardPro", "message.yml");
	}

	/** Return the message file as a FileConfiguration. */
	public static FileConfiguration loadMessages() {
		// Parses the file anew on every call; Bukkit returns an empty configuration when the file
		// does not exist.
		return YamlConfiguration.loadConfiguration(getMessageFile());
	}

	/** Returns a HashMap with all available Voting sites. */
	public static HashMap<Integer, String> getVotingLinks() {

		// Keys are read as Vote.voting1, Vote.voting2 and so on, each stored under its number.
		// They come from the messageConfig constant loaded once in Messages, not from a fresh
		// load.
		HashMap<Integer, String> votingLinks = new HashMap<>();

		try {
			int i = 1;
			// The loop has no exit test of its own: it stops only when a call in its body throws,
			// and the catch below then returns the entries stored up to that point.
			while (true) {

				String vot = "Vote.voting" + String.valueOf(i);
				votingLinks.put(i, new PrepareStringWithPlayeHolders(null,messageConfig.getString(vot)).getFormattedMessage());
				i++;
			}

		} catch (Exception e) {
			// reached the first missing voting entry
		}

		return votingLinks;
	}

}
