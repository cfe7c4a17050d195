/*
 * Holds each message text as a constant, read once from the message YAML file when the interface
 * is initialized. The shared cfg field is loaded first, and the later constants are computed from
 * it in declaration order, so cfg must stay the first field. Some constants pass through
 * ChatColor.translateAlternateColorCodes, which turns '&' codes into color codes; the rest keep
 * the raw '&' text. Because the fields are final, later edits to the file do not show up here
 * until the class is loaded again.
 */
package eu.galranix.minecraft.configuration;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Messages {
	/**
	 * If the file is missing or lacks a key, getString returns null for that key.
	 */
	public static final FileConfiguration cfg = MessageFile.getFileConfiguration();
	
	/**
	 * Plain getString values keep their '&' codes, so whoever sends them has to translate the
	 * codes or the raw codes appear.
	 */
	public static final String firstJoinOnDay1 = cfg.getString("Join.OnDayLine1");
	public static final String firstJoinOnDay2 = cfg.getString("Join.OnDayLine2");
	public static final String secondJoinOnDay = cfg.getString("Join.OnDaySecond");
	
	public static final String noPermission = cfg.getString("noPermission");
	
	/**
	 * Translated here, so a stored "&a" becomes the section-sign color code before any caller sees
	 * it.
	 */
	public static final String guiTitleFirstJoinPlayer = ChatColor.translateAlternateColorCodes('&',cfg.getString("Choice.GuiTitle.Player"));
	public static final String guiTitleFirstJoinAdmin = ChatColor.translateAlternateColorCodes('&',cfg.getString("Choice.GuiTitle.Admin"));
	public static final String numberOfPlayersChoice = ChatColor.translateAlternateColorCodes('&',cfg.getString("Choice.GuiTitle.NumberOfPlayers"));
	
	/**
	 * The choice labels stay raw, exactly as stored in the file.
	 */
	public static final String firstChoice = cfg.getString("Choice.first");
	public static final String secondChoice = cfg.getString("Choice.second");
	public static final String thirdChoice = cfg.getString("Choice.third");
	public static final String fourthChoice = cfg.getString("Choice.fourth");
	public static final String advertising = cfg.getString("Choice.advertising");
	public static final String answerChoice = cfg.getString("Choice.answer");
	
	public static final String guiTitleFriend = cfg.getString("Friend.Title");
	public static final String noFriend = cfg.getString("Friend.wrong");
	public static final String yesFriend = cfg.getString("Friend.right");
	public static final String answerChoiceFriend = cfg.getString("Friend.answer");
	
	public static final String playerOnline = cfg.getString("PlayerOnline.DB");
	/**
	 * Keeps the literal [hours] token from the stored text.
	 */
	public static final String playerOnlineAll = cfg.getString("PlayerOnline.last24");
	
	public static final String ownName = cfg.getString("Friend.ownName");
	public static final String playerNotExists = cfg.getString("Friend.notExists");
	public static final String thankFriendMsg = cfg.getString("Friend.thank");
	public static final String allreadyFriend = cfg.getString("Friend.already");
	
	public static final String presentManCooldown = cfg.getString("Present.cooldown");
	public static final String voting = cfg.getString("Present.voting");
	
	public static final String rank1TX = cfg.getString("Present.rank1.text");
	public static final String rank2TX = cfg.getString("Present.rank2.text");
	public static final String rank3TX = cfg.getString("Present.rank3.text");
	public static final String rank4TX = cfg.getString("Present.rank4.text");
	public static final String presentTX = cfg.getString("Present.present.text");
	
	/**
	 * The vote texts keep the stored line break and their raw color codes.
	 */
	public static final String voting1Text = cfg.getString("Vote.voting1");
	public static final String voting2Text = cfg.getString("Vote.voting2");
	public static final String voting3Text = cfg.getString("Vote.voting3");
	public static final String infoHeadTX = cfg.getString("Vote.head");
	
	public static final String rankRewardTrue = cfg.getString("Present.right");
	public static final String rankRewardFalse = cfg.getString("Present.wrong");
	

	/**
	 * Each translated constant needs its key to be present: a null from one missing key throws
	 * inside the static initializer. That aborts the whole interface with
	 * ExceptionInInitializerError, and any later access fails with NoClassDefFoundError.
	 */
	public static final String Voting1_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.lore.line1"));
	public static final String Voting1_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.lore.line2"));
	public static final String Voting1_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.lore.line3"));
	
	public static final String Rank1_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank1.lore.line1"));
	public static final String Rank1_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank1.lore.line2"));
	public static final String Rank1_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank1.lore.line3")); 
	
	public static final String Rank2_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank2.lore.line1"));
	public static final String Rank2_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank2.lore.line2"));
	public static final String Rank2_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank2.lore.line3")); 
	
	public static final String Rank3_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank3.lore.line1"));
	public static final String Rank3_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank3.lore.line2"));
	public static final String Rank3_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank3.lore.line3")); 
	
	public static final String Rank4_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank4.lore.line1"));
	public static final String Rank4_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank4.lore.line2"));
	public static final String Rank4_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank4.lore.line3")); 
	
	public static final String Present_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.present.lore.line1"));
	public static final String Present_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.present.lore.line2"));
	public static final String Present_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.present.lore.line3")); 
	
	/**
	 * These translated prefixes end in a color code, so a value appended directly after them shows
	 * in that color.
	 */
	public static final String playerInfoVotes = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.player.votes"));
	public static final String playerInfoBestVotes = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.player.bestVotes"));
	public static final String playerInfoBestVoterVotes = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.player.bestVotesPlayer"));
	/**
	 * Declared last, but that order does not matter here, because cfg is the only field the others
	 * depend on.
	 */
	public static final String availableTime = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.availableTime"));
	
}
