/*
 * Builds and handles the daily reward chest menu. Constructing it with a player loads that
 * player's daily-reward dates from the database a tick later and treats the earliest date as day
 * zero. Each configured DayReward then decides whether its slot shows as claimable, upcoming or
 * inactive, and the menu opens. Claimable items carry the HIDE_UNBREAKABLE flag and a hidden lore
 * line with the reward's date. onInventoryClick checks both, marks that date collected and runs
 * the reward's console commands. The no-argument constructor opens nothing.
 */
package eu.galranix.minecraft.rewardpro.dailyreward;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.bungee.BungeeMessenger;
import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.objects.DayReward;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DailyRewardGui extends DailyRewardJoinHandler implements Messages, Listener {
	/**
	 * Shared by menu building and click handling, so dates written into hidden lore parse back
	 * with the same yyyy-MM-dd pattern.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public DailyRewardGui() {}
	
	public DailyRewardGui(Player player) {
		// Runs one tick later on the main thread; if the database query fails, the stack trace is
		// printed and no menu opens.
		Bukkit.getScheduler().runTaskLater(RewardPro.instance, () -> {
			HashMap<Object, Object> claimedRewardsList = null;
			try {
				claimedRewardsList = PlayerDatabase.getDailyRewards(player.getUniqueId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if(claimedRewardsList != null) {
				HashMap<String, Boolean> alreadyClaimedRewards = new HashMap<>();
				Date firstDateOfUser = null;
				// Keys are Dates; this loop re-keys the claim flags by day string and keeps the
				// earliest date as the start of the streak.
				for(Object ob : claimedRewardsList.keySet()) {
					alreadyClaimedRewards.put(dateFormat.format((Date) ob),(Boolean) claimedRewardsList.get(ob));
					if(firstDateOfUser == null) {
						firstDateOfUser = (Date) ob;
					}else {
						if(firstDateOfUser.after((Date) ob)) {
							firstDateOfUser = (Date) ob;
						}
					}
				}
				Inventory inv = RewardPro.mda.getInventoryUtil().getDefaultInventory(DayReward.getHighestSlot(), dailyRewardUiHeading);
				Date currentDate = new Date(); // This is today
				RewardPro.instance.getLogger().log(Level.FINE, "First Day for user '"+player.getName()+"' is '"+firstDateOfUser+"'");
				// Whole days since the first date, truncated: a first date 2.5 days ago,
				// 216,000,000 ms, gives 2.
				int daysBetweenBothDates = (int) ((currentDate.getTime() - firstDateOfUser.getTime()) / (1000 * 60 * 60 * 24));
				// Runs before the menu is filled; the current menu is still built and opened
				// afterwards.
				handleMaxRewardsReached(daysBetweenBothDates, DayReward.getDayRewards().size(), player);
				for(DayReward dayRewardItemOfList : DayReward.getDayRewards()) {
					ItemStack rewardItem = createRewardItem(player, dayRewardItemOfList, firstDateOfUser, currentDate, alreadyClaimedRewards, daysBetweenBothDates, DayReward.getHighestSlot());
					inv.setItem(dayRewardItemOfList.getSlot(), rewardItem);
				}
				player.openInventory(inv);
			}
		},1L);
	}

	/**
	 * Acts only when the day count equals the number of configured rewards exactly, for example
	 * day 7 with 7 rewards, and only when autoResetRewards is on. It resets the player's rows and
	 * starts a new menu, which opens one tick after the current one.
	 */
	private void handleMaxRewardsReached(int daysBetweenBothDates, int dailyrewardsCount, Player player) {
		// Wenn belohnungen vorhanden sind wird automatisch in eine neue runde gestartet
		if (daysBetweenBothDates == dailyrewardsCount) {
			RewardPro.instance.getLogger().log(Level.FINE, "Player has reached max dailyrewards");
			
			if(autoResetRewards) {
				try {
					PlayerDatabase.resetDailyReward(player.getUniqueId(),player.getName());
					new DailyRewardGui(player);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private ItemStack createRewardItem(Player player, DayReward dayRewardItemOfList, Date firstDateOfUser, Date currentDate, HashMap<String, Boolean> alreadyClaimedRewards, int daysBetweenBothDates, int highestSlotID) {
		ItemStack rewardItem = dayRewardItemOfList.getInactiveItem();
		ItemMeta rewardItemMeta = rewardItem.getItemMeta();
		boolean isItemGlow = dayRewardItemOfList.isInactiveItemGlow();

		boolean isItemActive = false;
		String lastLore = null;
		// Offset of this reward from the first date in milliseconds: daysUntilClaim 3 gives
		// 259,200,000. longValueExact throws if the product does not fit in a long.
		BigDecimal bigDecimalDayMultiply = new BigDecimal(86400000).multiply(new BigDecimal(dayRewardItemOfList.getDaysUntilClaim()));
		Date unformattedLocalDateOfReward = new Date(firstDateOfUser.getTime() + bigDecimalDayMultiply.longValueExact());
		String currentRewardDate = dateFormat.format(unformattedLocalDateOfReward);
		// Due rewards are those dated before now or on today's date; only a due date present in
		// the claim map can become claimable.
		if (unformattedLocalDateOfReward.before(currentDate) || currentRewardDate.equals(dateFormat.format(currentDate))) {
			if (alreadyClaimedRewards.containsKey(currentRewardDate)) {
				boolean doClamItem = false;
				if (!alreadyClaimedRewards.get(currentRewardDate)) {
					doClamItem = true;
				} else {
					// For the reward in the highest slot, a day already claimed still lets today's
					// unclaimed row be claimed through it, with today's date stored instead. A
					// missing row for today counts as claimed.
					if (dayRewardItemOfList.getSlot() == highestSlotID) {
						String newDateForLastReward = dateFormat.format(new Date());
						boolean currentDayClaimed = alreadyClaimedRewards.getOrDefault(newDateForLastReward, true);
						if (!currentDayClaimed) {
							currentRewardDate = newDateForLastReward;
							doClamItem = true;
						}
					}
				}
				if (doClamItem) {
					RewardPro.instance.getLogger().log(Level.FINE, "Reward days setup: Day'" + currentRewardDate + "' RewardClaimed'" + false + "'");
					lastLore = dayRewardItemOfList.getCanBeClaimedFormat();
					// This flag is the marker onInventoryClick checks before allowing a claim;
					// upcoming rewards below are shown active but never get it.
					rewardItemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
					isItemActive = true;
				}
			}
		} else {
			// normale Belohnung die noch nicht eintritt
			if (dayRewardItemOfList.getDaysUntilClaim() == (daysBetweenBothDates + 1)) {
				lastLore = dayRewardItemOfList.getCanBeClaimedTomorrowFormat();
				isItemActive = true;
			} else {
				// Days left shown in the lore: daysUntilClaim 5 with 2 days elapsed shows 3.
				int dailyUntilThisRewardCanBeClaimed = dayRewardItemOfList.getDaysUntilClaim() - daysBetweenBothDates;
				lastLore = dayRewardItemOfList.getTimeToClaimFormat().replace("%days",String.valueOf(dailyUntilThisRewardCanBeClaimed));
				isItemActive = true;
			}
		}

		ArrayList<String> lores;
		if (isItemActive) {
			// rewardItemMeta, read from the inactive item, is still the meta applied to this stack
			// at the end.
			rewardItem = dayRewardItemOfList.getActiveItem();
			rewardItem.setAmount(dayRewardItemOfList.getActiveItemAmount());
			isItemGlow = dayRewardItemOfList.isActiveItemGlow();
			lores = new PrepareStringWithPlayeHolders(player, new ArrayList<String>(Arrays.asList(dayRewardItemOfList.getActiveLore()))).getFormattedMessages();
			// Add the reward date to the lore as hidden information so we know which day is given on this click
			lores.add(RewardPro.mda.getHidenStringUtils().encodeString("RewardProPluginSaveInformation#" + currentRewardDate));
			// Added after the hidden date line, which leaves that line second to last, where
			// onInventoryClick reads it at size minus two.
			lores.add(new PrepareStringWithPlayeHolders(player, lastLore).getFormattedMessage());
		} else {
			lores = new PrepareStringWithPlayeHolders(player, new ArrayList<String>(Arrays.asList(dayRewardItemOfList.getInactiveLore()))).getFormattedMessages();
		}

		if(isItemGlow) {
			rewardItemMeta.addEnchant(Enchantment.KNOCKBACK, 10, true);
			rewardItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		rewardItemMeta.setLore(lores);
		rewardItem.setItemMeta(rewardItemMeta);
		// If the stored lore does not match what was set, the DayReward's own active and inactive
		// items are replaced by named barriers and the item is built again from them.
		if (rewardItem.getItemMeta().getLore() != null && rewardItem.getItemMeta().getLore().size() == lores.size()) {
			return rewardItem;
		} else {
			RewardPro.instance.getLogger().log(Level.WARNING, "Can't handle current item! Visit our documentation to check your error: https://wiki.example");
			String errorInConfig = "§cError inside the item config!";
			dayRewardItemOfList.setActiveItem(new ItemStack(Material.BARRIER),errorInConfig);
			dayRewardItemOfList.setInactiveItem(new ItemStack(Material.BARRIER),errorInConfig);
			return createRewardItem(player,dayRewardItemOfList,firstDateOfUser,currentDate,alreadyClaimedRewards,daysBetweenBothDates,highestSlotID);
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = RewardPro.mda.getInventoryUtil().isInventoryClickEventValide(event, dailyRewardUiHeading);
		if (player != null) {
			Bukkit.getScheduler().runTaskLater(RewardPro.instance, () -> {
			for(DayReward dayReward : DayReward.getDayRewards()) {
				// Only the reward configured for the clicked slot is handled; clicks on other
				// slots just close the menu below.
				if(dayReward.getSlot() == event.getSlot()) {
					// The flag is checked on the clicked stack, which this player's menu built.
					if(event.getCurrentItem().getItemMeta().getItemFlags().contains(ItemFlag.HIDE_UNBREAKABLE)) {
						try {
							RewardPro.instance.getLogger().log(Level.FINE,DailyRewardGui.class.getName()+" Execute DailyReward for player: '"+player.getName()+"' daysInARow: '"+dayReward.getDaysUntilClaim()+"'");
							// The second-to-last lore line is where createRewardItem put the
							// hidden date; lore with fewer than two lines leaves hiddenLore null.
							int loreID = event.getCurrentItem().getItemMeta().getLore().size()-2;
							
							String hiddenLore = null;
							if(loreID >= 0)
								hiddenLore = event.getCurrentItem().getItemMeta().getLore().get(loreID);
							
							boolean doCommandExec = true;
							// A shift-click on a reward that has prevCommands runs those commands
							// instead of claiming.
							if(dayReward.getPrevCommands() != null && event.isShiftClick()) {
								scheduleConsoleCommands(dayReward.getPrevCommands(),player);
								doCommandExec=false;
							}
							
							if(hiddenLore != null && RewardPro.mda.getHidenStringUtils().hasHiddenString(hiddenLore) && doCommandExec) {
								
								boolean itemsCanBeClaimed = true; 
								// When both are set, only the player the database records as the
								// claimant for this IP may claim.
								if(DailyRewardJoinHandler.restrictClaimToOwner && BungeeMessenger.bungeeFound) {
									if(!player.getUniqueId().equals(PlayerDatabase.getIpClaimant(player.getUniqueId()))) {
										new PrepareStringWithPlayeHolders(player, RewardPro.prefix + dailyRewardIpDenyMessage).sendChatMessage();
										itemsCanBeClaimed= false;
									}
								}
								
								if(itemsCanBeClaimed) {
									try {
										hiddenLore = RewardPro.mda.getHidenStringUtils().extractHiddenString(hiddenLore).substring("RewardProPluginSaveInformation#".length());
										// The date is stored before the commands are scheduled, so
										// a database error skips the commands and sends the
										// database error message instead.
										PlayerDatabase.markRewardCollected(player.getUniqueId(), dateFormat.parse(hiddenLore));
										// Dailyreward claimed successfully - execute commands
										scheduleConsoleCommands(dayReward.getCommands(),player);
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
							}
							player.closeInventory();
						} catch (SQLException e) {
							new PrepareStringWithPlayeHolders(player, RewardPro.prefix + presentDatabaseErrorMessage).sendChatMessage();
							RewardPro.instance.getLogger().log(Level.WARNING, DailyRewardGui.class.getName()+" Database Error");
							e.printStackTrace();
						}
					}else {
						new PrepareStringWithPlayeHolders(player, RewardPro.prefix + dailyRewardCannotClaimMessage).sendChatMessage();
					}
				}
			}
			// Closes the menu for every handled click, including when no slot matched.
			player.closeInventory();
			},1L);
		}
	}
}
