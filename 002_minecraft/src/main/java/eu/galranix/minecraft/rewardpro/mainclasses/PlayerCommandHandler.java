/*
 * Routes each command by name to permission checks, messages and the menus, database calls and
 * presentman code it starts. onCommand only wraps handleCommand, so every SQLException thrown by a
 * database call, including those inside onlinePlayer, ends in one error message. handleCommand
 * works only for players; the reward command further branches on its first argument. The debug
 * flag and the presentman flags it flips are static state shared with RewardPro and
 * PresentManRespawner.
 */
package eu.galranix.minecraft.rewardpro.mainclasses;

import static eu.galranix.minecraft.rewardpro.mainclasses.RewardPro.instance;
import static eu.galranix.minecraft.rewardpro.mainclasses.RewardPro.isDebug;
import static eu.galranix.minecraft.rewardpro.mainclasses.RewardPro.pluginVersion;
import static eu.galranix.minecraft.rewardpro.mainclasses.RewardPro.prefix;

import eu.galranix.minecraft.rewardpro.bungee.BungeeMessenger;
import eu.galranix.minecraft.rewardpro.bungee.PlayTimeRewardsMenu;
import eu.galranix.minecraft.rewardpro.config.MainConfig;
import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.dailyreward.DailyRewardGui;
import eu.galranix.minecraft.rewardpro.dailyreward.PlayerDatabase;
import eu.galranix.minecraft.rewardpro.database.FriendDatabase;
import eu.galranix.minecraft.rewardpro.presentman.PresentManMenu;
import eu.galranix.minecraft.rewardpro.presentman.PresentManRespawner;
import eu.galranix.minecraft.rewardpro.presentman.PresentManSpawner;
import eu.galranix.minecraft.rewardpro.presentman.Presentman;
import eu.galranix.minecraft.rewardpro.refer.ReferAssigner;
import eu.galranix.minecraft.rewardpro.refer.ReferInventory;

import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Listener;

/**
 * Dispatches the commands RewardPro hands over: reward/rewardpro, daily, rewards, onlineplayer,
 * friendpromote/friendrefer, presentman and playtime.
 */
public class PlayerCommandHandler implements CommandExecutor, Listener, Messages {

	// Plugin Info

	private static String pluginInfo = "&9&lPlugin by &c&lPluginAuthor&9&l, you get Support Online on Spigot: &chttp://support.example!\n &e&lVersion: &7&l";

	/**
	 * Returning false on a database failure makes Bukkit also show the command's usage text from
	 * the plugin description.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		// The database calls below throw SQLException, which a command executor can't pass on.
		try {
			return handleCommand(sender, cmd, cmdlabel, args);
		} catch (SQLException e) {
			e.printStackTrace();
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cAn error has occurred, check your Database!"));
			return false;
		}
	}

	/**
	 * Returns true for every handled path except a refused presentman profession. An unknown
	 * reward subcommand or command name sends nothing.
	 */
	private boolean handleCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) throws SQLException {

		if (sender instanceof Player) {
			Player p = (Player) sender;

			//
			// RewardPro Commands
			//
			if (cmd.getName().equalsIgnoreCase("reward") || cmd.getName().equalsIgnoreCase("rewardpro")) {

				// With no argument, the plugin info is shown to anyone, with no rewardpro.info
				// check.
				if (args.length > 0) {

					// INFO command

					if (args[0].equalsIgnoreCase("info")) {
						if (p.hasPermission("rewardpro.info") || p.isOp()) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
									"&l" + prefix + pluginInfo + pluginVersion));
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
						}
					}

					// HELP command

					else if (args[0].equalsIgnoreCase("help")) {
						if (p.hasPermission("rewardpro.help") || p.isOp()) {
							String help = ChatColor.translateAlternateColorCodes('&', "&l>>>>> " + prefix + "&f&l<<<<<"
									+ "\n&r&c/onlineplayer &7| &fShow all players that have played on the Server." + "\n"
									+ "&c/friendrefer &7| &fReferred by a Friend, reward your friend." + "\n"
									+ "&c/presentman &7| &fCommands to spawn or remove the presentman." + "\n"
									+ "&c/reward refer &7| &fSee where the players come from UI" + "\n"
									+ "\n"
									+ "&c/reward log &7| &fChange log level to debug" + "\n"
									+ "&c/reward present &7| &fOpens the Presentman UI." + "\n"
									+ "&c/reward reset &7| &fResets the rewards of a player.");
							p.sendMessage(help);
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
						}
					}

					// ONLINE PLAYERS command

					else if (args[0].equalsIgnoreCase("onlineplayer")) {

						if (p.hasPermission("rewardpro.onlineplayer")) {

							// This subcommand always lists the last 24 hours; only /onlineplayer
							// accepts other periods.
							onlinePlayer(p, 24);

						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
						}

					}

					// DEBUG mode command

					else if (args[0].equalsIgnoreCase("log")) {

						if (p.hasPermission("rewardpro.log")) {

							// Flips the shared isDebug flag and the logger level together, and
							// saves the new flag through MainConfig so it is kept.
							if (isDebug) {
								instance.getLogger().setLevel(Level.INFO);

								isDebug = false;

								MainConfig.setDebugMode(isDebug);
							} else {
								instance.getLogger().setLevel(Level.FINE);

								isDebug = true;

								MainConfig.setDebugMode(isDebug);
							}

							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
									prefix + "&cYou change the LogLevel! Use this only for debug!"));

						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
						}

					}

					// RESET player

					else if (args[0].equalsIgnoreCase("reset")) {
						if (p.hasPermission("rewardpro.reset")) {

							if (args.length > 1) {
								// The name is resolved through the friend database, so only
								// players stored there can be reset.
								UUID uuid = FriendDatabase.getUuidByName(args[1].toString());

								if (uuid != null) {
									// The row is deleted before any kick, so the reconnecting
									// player starts without the old reward data.
									PlayerDatabase.deletePlayer(uuid);
									p.sendMessage(
											ChatColor
													.translateAlternateColorCodes('&',
													prefix + "&7User with Name &8" + args[1].toString()
															+ "&7 and UUID &8" + uuid + "&7 has been reseted!"));

									// Check if a player is online
									Player onlinePlayer = Bukkit.getPlayer(uuid);

									//
									// Player is online, kick him so he reconnects
									//
									if (onlinePlayer != null) {
										onlinePlayer
												.kickPlayer(
														ChatColor
																.translateAlternateColorCodes('&',
																prefix + "&cPlease reconnect, so we can reset the reward config"));
									}

								} else {
									p.sendMessage(
											ChatColor.translateAlternateColorCodes('&',
													prefix + "&cCould not found the given player!"));
								}

							} else {
								p.sendMessage(
										ChatColor.translateAlternateColorCodes('&',
												prefix + "&7Use &c/reward reset [PlayerName] "
														+ "&7to reset the rewards of the given player."));
							}

						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
						}
					}

					// Open the PRESENTMAN GUI
					else if (args[0].equalsIgnoreCase("present")) {

						// Opens the menu with no permission check and a null title, the same call
						// the rewards command makes.
						new PresentManMenu(p, null);
					}

					// Open the FIRSTJOIN GUI or CHOICE
					else if (args[0].equalsIgnoreCase("firstjoin") || args[0].equalsIgnoreCase("choice")
							|| args[0].equalsIgnoreCase("refer")) {

						if (p.hasPermission("rewardpro.firstjoin")) {
							// The admin title is passed where other callers may pass a different
							// one for the same inventory.
							new ReferInventory(p, Messages.choiceGuiTitleAdmin);
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
						}

					}

				} else {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', "&l" + prefix + pluginInfo + pluginVersion));
				}

			}

			//
			// Friend command
			//

			else if(cmd.getName().equals("friendpromote") || cmd.getName().equals("friendrefer")){

					if(p.hasPermission("rewardpro.friendrefer")){
						if (args.length > 0) {
							// Any failure from ReferAssigner shows the same choice message as a
							// missing argument.
							try {
								// Any exception from ReferAssigner, not only a database one, falls
								// into the catch and shows the same answer as a missing name.
								ReferAssigner.referByName(args[0].toString(), p);
							} catch (Exception e) {
								p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.friendAnswerMessage));
							}
						} else {
							p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.friendAnswerMessage));
						}

					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
					}

			}

			//
			// Presentman commands
			//

			else if (cmd.getName().equals("presentman")) {

				// The usage text is built on every presentman call, though it is sent only for a
				// missing or unknown subcommand.
				String presentmanCMDFalse = ChatColor.translateAlternateColorCodes('&',
						"&l>>>>> " + prefix + "&f&l<<<<<" + "\n&r&c/presentman spawn &7| &fSpawns a default Presentman."
								+ "\n" + "&c/presentman spawn <Name> &7| &fSpawns a Presentman with a custom name."
								+ "\n"
								+ "&c/presentman spawn <Name> <Profession> &7| &fSpawns a Presentman with a custom profession."
								+ "&c/presentman remove &7| &fEnter this command to go into the remove mode.");

				if (p.hasPermission("rewardpro.presentman")) {
					if (args.length > 0) {
						//
						// Remove Presentmans
						//
						if (args[0].equalsIgnoreCase("remove")) {
							// Remove mode toggles only while presentmen exist; with none left it
							// is forced off, so it can't stay on with nothing to remove.
							if (Presentman.getPresentmen().size() > 0) {
								if (PresentManRespawner.isRemovePresentManEnabled) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&',
											prefix + "&aYou disable the Presentman remove mode!"));
									PresentManRespawner.isRemovePresentManEnabled = false;
								} else {
									PresentManRespawner.isRemovePresentManEnabled = true;
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix
											+ "&cYou enable the Presentman remove mode! \n&7Hit a Presentman to remove him."));
								}
							} else {
								PresentManRespawner.isRemovePresentManEnabled = false;

								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										prefix + "&cThere are no presentmans anymore!"));
							}

						}

						//
						// Spawn a new Presentman
						//
						else if (args[0].equalsIgnoreCase("spawn")) {
							// This is set before the profession is checked, so it stays true even
							// when the spawn is refused below.
							PresentManRespawner.presentmenSpawned = true;
							String name = "&3&lPresent Man";
							String profession = "LIBRARIAN";

							if (args.length > 1) {
								name = args[1].toString();
							}

							if (args.length > 2) {
								String check = args[2].toString().toUpperCase();
								// Each profession is compared in upper case, so "farmer" matches
								// FARMER. The error is sent only after the last value fails to
								// match. With no values at all the loop never runs and LIBRARIAN
								// is kept.
								for (int i = 0; i < Villager.Profession.values().length; i++) {
									if (check.equals(Villager.Profession.values()[i].toString().toUpperCase())) {
										profession = check;
										break;
									} else if (i == Villager.Profession.values().length - 1) {
										p.sendMessage(ChatColor.translateAlternateColorCodes('&',
												prefix + "&cThis is not a correct Villager profession \n"
														+ " &cCheck out: "
														+ "&7https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/entity/Villager.Profession.html"));
										return false;
									}
								}
							}

							try {
								// Pitch is passed before yaw, the order spawnPressentman declares;
								// it swaps them back when it calls PresentManRespawner.
								PresentManSpawner.spawnPressentman(p.getLocation().getWorld(), p.getLocation().getX(),
										p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getPitch(),
										p.getLocation().getYaw(), name, profession);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aPresentman is ready"));
							} catch (Exception e) {
								// Any failure while storing or spawning, including a bad world or
								// entity, is reported as a database error.
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',
										prefix + "&cAn error has occurred, check your Database!"));
							}

						}

						else {
							p.sendMessage(presentmanCMDFalse);

						}

					} else {
						p.sendMessage(presentmanCMDFalse);
					}

				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
				}

			}

			//
			// Daily reward, present and playtime menus
			//

			else if (cmd.getName().equals("daily")) {
				new DailyRewardGui(p);
			}

			else if (cmd.getName().equals("rewards")) {
				new PresentManMenu(p, null);
			}

			else if (cmd.getName().equals("playtime")) {
				// The playtime rewards need the proxy addon (RewardProAddOns.Bungee in config.yml).
				if (BungeeMessenger.bungeeFound) {
					// bungeeFound decides between the playtime menu and the missing-addon notice.
					new PlayTimeRewardsMenu(p);
				} else {
					p.sendMessage(BungeeMessenger.missingAddonMessage);
				}
			}

			//
			// Online players command
			//

			else if (cmd.getName().equals("onlineplayer")) {
				if (p.hasPermission("rewardpro.onlineplayer")) {
					if (args.length >= 1) {
						try {
							// The first argument counts hours unless a suffix scales it: d by 24, w by
							// 168 and m by 720 (30-day months). A non-numeric number gives the usage.
							int hours = Integer.parseInt(args[0].toString());
							// A suffix counts only when exactly two arguments are given; a third
							// argument or an unknown suffix leaves the number as hours. For
							// example, "2 w" gives 2 * 168 = 336 hours, and "2 x" stays 2.
							if (args.length == 2) {
								if (args[1].equalsIgnoreCase("d")) {
									hours = hours * 24;
								} else if (args[1].equalsIgnoreCase("w")) {
									hours = hours * 168;
								} else if (args[1].equalsIgnoreCase("m")) {
									hours = hours * 720;
								}
							}
							// The multiplication is plain int arithmetic, so a very large count
							// wraps before it reaches the query.
							onlinePlayer(p, hours);
						} catch (NumberFormatException e) {
							// Only a non-numeric count lands here; an SQLException from the
							// listing still propagates to onCommand.
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cPlease use &a/onlineplayer <hours> \n"));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUse &a/onlineplayer <NUMBER> <D/W/M> &cyou can search for hours, days, weeks or months!"));
					}
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermissionMessage));
				}
			}

		} else {
			// A console or command block only causes this log warning, and the method still
			// returns true.
			instance.getLogger().warning(PlayerCommandHandler.class.getName() + " All commands are only available for online players!");
		}

		return true;
	}

	/**
	 * Lists the players whose last join lies within the given hours.
	 */
	private static void onlinePlayer(Player player, int hours) throws SQLException {

		int count = 0;

		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + playerOnlineDbMessage));

		for (Object name : PlayerDatabase.getRecentPlayers(hours)) {
			count++;
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + count + ": &7" + name));
		}

		// The footer's [hours] placeholder receives the final hour count, such as 336 for "2 w".
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&c" + count + " "
				+ playerOnlineLast24Message.replace("[hours]", String.valueOf(hours))));
	}

}
