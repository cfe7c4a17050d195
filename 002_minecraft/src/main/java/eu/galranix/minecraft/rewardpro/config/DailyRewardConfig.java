/*
 * Builds and reads the daily reward YAML file under plugins/RewardPro. createDefaultFile writes a
 * header and eight default rewards, and only when the file is absent. loadDailyRewards reads
 * DailyReward1, DailyReward2 and onward in order. It appends a DayReward for each valid entry to
 * the shared DayReward list, sets the auto-reset flag on DailyRewardJoinHandler, and then sorts
 * that list by days. Both methods go through loadDailyRewardConfig, which reads the file from disk
 * again on each call, so on a first start createDefaultFile must run before loadDailyRewards for
 * the defaults to be loaded.
 */
package eu.galranix.minecraft.rewardpro.config;

import eu.galranix.minecraft.rewardpro.dailyreward.DailyRewardJoinHandler;
import eu.galranix.minecraft.rewardpro.objects.DayReward;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DailyRewardConfig {

	public void createDefaultFile() {

		// An existing file is never touched here, so edits a server owner has made survive
		// restarts.
		if (!getDailyRewardFile().exists()) {

			// The file does not exist yet, so this yields an empty configuration, and every key
			// comes from addDefaults below.
			FileConfiguration cfg = loadDailyRewardConfig();

			// Without copyDefaults(true), the defaults added later would stay in memory only and
			// save would write an empty file.
			cfg.options().copyDefaults(true);

			// ------------------------------- Header
			// -----------------------------//

			cfg.options().header("==================================== #\n" + //
					"\n" + //
					"RewardPro " + RewardPro.pluginVersion + "\n" + //
					"A complete reward solution.\n" + //
					"(c) ExampleDev\n" + //
					"\n" + //
					"==================================== #\n" + //
					"\n" + //
					"Thank you for using the plugin! \n" + //
					"If you like the plugin, please rate it with 5 stars on SpigotMc!\n" + //
					"\n" + //
					"==================================== #\n" + //
					"          Settings \n" + //
					"==================================== #\n" + //
					"You see the full documentation of this file here: \n" + //
					"https://docs.example/rewardpro/dailyReward\n");

			addDefaults(cfg);

			try {
				// A failed save is only printed, so the plugin keeps running and no file is
				// created.
				cfg.save(getDailyRewardFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void loadDailyRewards() {

		FileConfiguration cfg = loadDailyRewardConfig();

		try {

			// Indices run from 1 to 45. Reading stops at the first index that has no Slot key, so
			// if DailyReward3 is missing, DailyReward4 and later entries are never read even if
			// they exist.
			for (int i = 1; i <= 45; i++) {

				if (cfg.contains("DailyReward" + i + ".Slot")) {

					// Example: a Slot of 45 or -1 fails the range check below. A Slot of 13
					// passes.
					int presentsSlot = cfg.getInt("DailyReward" + i + ".Slot");

					// Accepts slots 0 to 44 inclusive.
					if (!(presentsSlot > 44 || presentsSlot < 0)) {

						// This stays null when the entry has no ShiftClickPreviewCommands key, as
						// with the default reward 8, and the null is passed on to DayReward.
						ArrayList<String> leftclickcommand = null;
						String ShiftClickSlot = "DailyReward" + i + ".ShiftClickPreviewCommands";

						if (cfg.contains(ShiftClickSlot)) {
							leftclickcommand = (ArrayList<String>) cfg.getList(ShiftClickSlot);
						}

						// Each valid entry is appended to the static list returned by
						// DayReward.getDayRewards(). A second call to this method adds the entries
						// again on top of those already there.
						DayReward.getDayRewards().add(new DayReward(
								(ArrayList<String>) cfg.getList("DailyReward" + i + ".Commands"), leftclickcommand,
								cfg.getInt("DailyReward" + i + ".Slot"),
								cfg.getString("DailyReward" + i + ".ActiveItem"),
								cfg.getInt("DailyReward" + i + ".ActiveItemAmount"),
								cfg.getBoolean("DailyReward" + i + ".ActiveItemGlow"),
								cfg.getString("DailyReward" + i + ".InactiveItem"),
								cfg.getInt("DailyReward" + i + ".InactiveItemAmount"),
								cfg.getBoolean("DailyReward" + i + ".InactiveItemGlow"),
								cfg.getString("DailyReward" + i + ".Heading"),
								cfg.getString("DailyReward" + i + ".ActiveLore"),
								cfg.getString("DailyReward" + i + ".InactiveLore"),
								cfg.getInt("DailyReward" + i + ".DaysUntilPlayerCanClaim"),
								cfg.getString("DailyReward" + i + ".TimeToClaimFormat"),
								cfg.getString("DailyReward" + i + ".CanBeClaimedFormat"),
								cfg.getString("DailyReward" + i + ".CanBeClaimedTomorrowFormat")));
					} else {
						// This entry is skipped; the later ones are still read and sorted.
						RewardPro.instance.getLogger().log(Level.WARNING,
								"\n\nYou can only use the Slots between 0 and 44!\n");
						// continue skips the auto-reset read below, so the flag is only assigned
						// after an entry with a valid slot.
						continue;
					}
					// The same general key is read again after every valid reward. The value stays
					// the same, but the flag is left unchanged if no reward is valid.
					DailyRewardJoinHandler.autoResetRewards = cfg.getBoolean("DailyRewards.GeneralConfig.ResetRewardsAfterReachingMaxLevel");
				} else {
					break;
				}

			}
		} catch (NullPointerException e) {
			// A NullPointerException raised while reading ends the loop early. Rewards added
			// before it stay in the list and are still sorted.
			e.printStackTrace();
		}
		// Sorting runs even after an early stop, so the list is ordered by days rather than by the
		// index in the file.
		DayReward.sortByDays();
	}

	public static File getDailyRewardFile() {
		// The path is relative to the server's working directory.
		return new File("plugins/RewardPro", "dailyReward.yml");
	}

	public static FileConfiguration loadDailyRewardConfig() {
		return YamlConfiguration.loadConfiguration(getDailyRewardFile());
	}

	private void addDefaults(FileConfiguration cfg) {

		// This general switch is read back by loadDailyRewards into
		// DailyRewardJoinHandler.autoResetRewards.
		cfg.addDefault("DailyRewards.GeneralConfig.ResetRewardsAfterReachingMaxLevel", false);

		// Add the rewards 1-7
		for (int i = 1; i <= 7; i++) {
			// On the empty configuration from createDefaultFile this list starts empty, so each
			// reward gets exactly the two commands added next.
			List<String> configRightCommands = cfg.getStringList("DailyReward" + i + ".Commands");
			// Example: for i = 3 the commands are "eco give [Player] 300" and "eco give [Player]
			// 30".
			configRightCommands.add("eco give [Player] " + i * 100);
			configRightCommands.add("eco give [Player] " + i * 10);
			cfg.addDefault("DailyReward" + i + ".Commands", configRightCommands);
			cfg.addDefault("DailyReward" + i + ".ShiftClickPreviewCommands",
					cfg.getStringList("DailyReward" + i + ".ShiftClickPreviewCommands"));
			// Rewards 1 to 7 take slots 1 to 7, which is inside the 0 to 44 range that the loader
			// accepts.
			cfg.addDefault("DailyReward" + i + ".Slot", i);
			// Servers with RewardPro.spigotServerVersion of 1130 or higher get CHEST_MINECART.
			// Lower values get STORAGE_MINECART.
			if (RewardPro.spigotServerVersion >= 1130)
				cfg.addDefault("DailyReward" + i + ".ActiveItem", "CHEST_MINECART");
			else
				cfg.addDefault("DailyReward" + i + ".ActiveItem", "STORAGE_MINECART");

			cfg.addDefault("DailyReward" + i + ".ActiveItemAmount", 1);
			cfg.addDefault("DailyReward" + i + ".ActiveItemGlow", true);
			cfg.addDefault("DailyReward" + i + ".InactiveItem", "MINECART");
			cfg.addDefault("DailyReward" + i + ".InactiveItemAmount", 1);
			cfg.addDefault("DailyReward" + i + ".InactiveItemGlow", false);
			cfg.addDefault("DailyReward" + i + ".Heading", "&6Reward Day #" + i);
			cfg.addDefault("DailyReward" + i + ".ActiveLore",
					"&7Join this server every day;&7You get every day a bigger reward!;");
			cfg.addDefault("DailyReward" + i + ".InactiveLore",
					"&8You joined some days in a row;&8so get now a bigger reward!;;&7Checkout the following rewards.");
			// Day 1 needs 0 days and day 7 needs 6 days, which gives a gapless sequence that
			// reward 8 continues with 7.
			cfg.addDefault("DailyReward" + i + ".DaysUntilPlayerCanClaim", i - 1);
			cfg.addDefault("DailyReward" + i + ".TimeToClaimFormat",
					"&8You can claim this reward in &7%days &8days.");
			cfg.addDefault("DailyReward" + i + ".CanBeClaimedFormat", "&aYou get this reward today!");
			cfg.addDefault("DailyReward" + i + ".CanBeClaimedTomorrowFormat", "&8You get this reward tomorrow!");
		}

		// Add reward 8
		List<String> configRightCommands = cfg.getStringList("DailyReward8.Commands");
		// Reward 8 has a single command and no ShiftClickPreviewCommands default, unlike rewards 1
		// to 7.
		configRightCommands.add("eco give [Player] " + 800);
		cfg.addDefault("DailyReward8.Commands", configRightCommands);
		// Slot 13 is separate from slots 1 to 7, so reward 8 does not overwrite any of the seven
		// daily slots.
		cfg.addDefault("DailyReward8.Slot", 13);
		if (RewardPro.spigotServerVersion >= 1130)
			cfg.addDefault("DailyReward8.ActiveItem", "CHEST_MINECART");
		else
			cfg.addDefault("DailyReward8.ActiveItem", "STORAGE_MINECART");

		cfg.addDefault("DailyReward8.ActiveItemAmount", 1);
		cfg.addDefault("DailyReward8.ActiveItemGlow", true);
		cfg.addDefault("DailyReward8.InactiveItem", "MINECART");
		cfg.addDefault("DailyReward8.InactiveItemAmount", 1);
		cfg.addDefault("DailyReward8.InactiveItemGlow", false);
		cfg.addDefault("DailyReward8.Heading", "&6Reward Day #8");
		cfg.addDefault("DailyReward8.ActiveLore",
				"&7Join this server every day;&7You get every day a bigger reward!");
		cfg.addDefault("DailyReward8.InactiveLore",
				"&8You joined some days in a row;&8so get now a bigger reward!;;&7Checkout the following rewards.");
		cfg.addDefault("DailyReward8.DaysUntilPlayerCanClaim", 7);
		cfg.addDefault("DailyReward8.TimeToClaimFormat", "&8You can claim this reward in &7%days &8days.");
		cfg.addDefault("DailyReward8.CanBeClaimedFormat", "&aYou get this reward today!");
		cfg.addDefault("DailyReward8.CanBeClaimedTomorrowFormat", "&8You get this reward tomorrow!");
	}
}
