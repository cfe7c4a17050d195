/*
 * Holds the plugin's message texts as interface constants, each read from message.yml by its key
 * when the interface is first initialized; implementing classes use the names directly.
 */
package eu.galranix.minecraft.rewardpro.config;

import org.bukkit.configuration.file.FileConfiguration;

public interface Messages {

	/**
	 * Loaded once for all implementors, so changes to message.yml made after this point, including
	 * those saved by MessageFile.writeDefaultMessages, are not seen by the constants below.
	 */
	FileConfiguration messageConfig = MessageFile.loadMessages();

	/**
	 * A key missing from the file yields null, since getString is called without a fallback and no
	 * defaults are set on this configuration.
	 */
	String noPermissionMessage = messageConfig.getString("noPermission");
	
	String choiceGuiTitlePlayer = messageConfig.getString("Choice.GuiTitle.Player");
	String choiceGuiTitleAdmin = messageConfig.getString("Choice.GuiTitle.Admin");
	String choiceGuiTitleNumberOfPlayers = messageConfig.getString("Choice.GuiTitle.NumberOfPlayers");
	String choiceAnswerMessage = messageConfig.getString("Choice.answer");
	
	String friendTitle = messageConfig.getString("Friend.Title");
	String friendAnswerMessage = messageConfig.getString("Friend.answer");
	
	String playerOnlineDbMessage = messageConfig.getString("PlayerOnline.DB");
	String playerOnlineLast24Message = messageConfig.getString("PlayerOnline.last24");
	String friendOwnNameMessage = messageConfig.getString("Friend.ownName");
	String friendNotExistsMessage = messageConfig.getString("Friend.notExists");
	String friendThankMessage = messageConfig.getString("Friend.thank");
	String friendAlreadyMessage = messageConfig.getString("Friend.already");
	String presentCooldownMessage = messageConfig.getString("Present.cooldown");
	String presentVotingMessage = messageConfig.getString("Present.voting");
	String presentDatabaseErrorMessage = messageConfig.getString("Present.DatabaseError");
	String presentRightMessage = messageConfig.getString("Present.right");
	String presentWrongMessage = messageConfig.getString("Present.wrong");
	/**
	 * Reads the same key as presentCooldownMessage, so both hold identical text.
	 */
	String presentCooldownRepeatMessage = messageConfig.getString("Present.cooldown");
	
	String dailyRewardUiHeading = messageConfig.getString("DailyReward.UIHeading");
	String dailyRewardClaimMessage = messageConfig.getString("DailyReward.ClaimYourReward");
	String dailyRewardCannotClaimMessage = messageConfig.getString("DailyReward.CanNotClaimReward");
	String dailyRewardIpDenyMessage = messageConfig.getString("DailyReward.IPDeny");
	
	String menuBackLabel = messageConfig.getString("MenuControl.Back");
	String menuNextPageLabel = messageConfig.getString("MenuControl.NextPage");

	/**
	 * The only fixed text here; it is not read from the file.
	 */
	String defaultRewardMessage = "&aYou get your Reward!";

}
