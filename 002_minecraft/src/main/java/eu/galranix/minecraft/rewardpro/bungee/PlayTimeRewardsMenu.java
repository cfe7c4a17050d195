/*
 * Builds and handles a chest menu of playtime rewards read from a JSON settings row. The
 * constructor queries each server group's total played time and its highest claimed reward time.
 * It lays out one column per group with that group's rewards stacked beneath, and stores page
 * numbers and reward keys as hidden lore on the items. The click handler reads that hidden lore
 * back to page through groups or claim a reward. Before the claim row is written and the reward
 * commands run on the main thread, it checks the database and config again.
 */
package eu.galranix.minecraft.rewardpro.bungee;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.movingdev.minecraft.api.date.format.DateString;
import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;
import com.movingdev.minecraft.api.utils.HiddenStringUtils;

import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.database.PlayerSql;
import eu.galranix.minecraft.rewardpro.presentman.PresentManMenu;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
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

public class PlayTimeRewardsMenu implements Messages, Listener {

	/**
	 * Shared across all menus because it is static, and loadConfig only queries while it is null;
	 * findRewardCommand reads the same object and returns null until a menu has loaded it.
	 */
	private static JsonObject config = null;

	/**
	 * Compared with the formatted view title in onInventoryClick to recognise this menu.
	 */
	private static final String title = "§cPlayTime Rewards";

	private final HiddenStringUtils hiddenStrings = RewardPro.mda.getHidenStringUtils();

	public PlayTimeRewardsMenu() {
	}

	/**
	 * Returns false when the settings query fails, or when the settings row is missing or its JSON
	 * parses to null; that null case marks the addon as missing.
	 */
	private boolean loadConfig(Player p){
		if(config == null){
			try {
				config = new Gson().fromJson((String) RewardPro.dbHa.selectSqlStatement("SELECT Setting FROM RewardPro_Settings WHERE Type='PlayTimeRewards'", Lists.newArrayList("Setting")).get("Setting"), JsonObject.class);
				if(config == null){
					// Addon not Installed?
					BungeeMessenger.bungeeFound = false;
					p.sendMessage(BungeeMessenger.missingAddonMessage);
					return false;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Show Config JSON like so
	 *   {
	 * 		"OverallPlayTimeReward" : {
	 * 			"title": "OverallPlayTimeReward",
	 * 			"description": "Your Overall PipeInfo;Stunde.",
	 * 			"item": "GOLD_PICKAXE",
	 * 			"command": "give player emerald 7",
	 * 			"rewards": [
	 * 				{
	 * 					"half Hour": {
	 * 						"title": "Reward &bhalb Hour",
	 * 						"dateFormat": "Reward &an want in 0Y and 0:45h to get",
	 * 						"seconds": 1800,
	 * 						"command": "give [Player] emerald 1",
	 * 						"rewardClamed": "§aClamed",
	 * 						"rewardCanBeClamed": "§eAlready Clamed",
	 * 						"rewardDescription": "§aOverall Reward"
	 * 					}
	 * 				}, {...}
	 *             ]
	 *         },
	 * 		"PlayTimeRewards": [
	 * 			{
	 * 				"Lobby": {
	 * 					"title": "Lobby",
	 * 					"description": "§aOverwrite",
	 * 					"item": "DIAMOND_SWORD",
	 * 					"rewards": [
	 *                        {
	 * 							"half Hour": {
	 * 								"title": "Reward &bhalb Hour",
	 * 								"dateFormat": "Reward &an want in 0Y and 0:45h to get",
	 * 								"seconds": 1800,
	 * 								"command": "give [Player] emerald 1",
	 * 								"rewardClamed": "§aClamed",
	 * 								"rewardCanBeClamed": "§eAlready Clamed",
	 * 								"rewardDescription": "§aOverall Reward"
	 *                                }
	 *                        }, {....}
	 *                    ]
	 *             }
	 *         }
	 *     ]
	 **/

	public PlayTimeRewardsMenu(final Player p) {
		// The work happens in a second instance built by the three-argument constructor, starting
		// at page 0 with lastPage 0.
		new PlayTimeRewardsMenu(p, 0,0);
	}

	/**
	 * page is the index of the first PlayTimeRewards entry shown, not a page count; lastPage goes
	 * into the back arrow's hidden lore, and page 0 forces it to -1.
	 */
	public PlayTimeRewardsMenu(final Player p, int page, int lastPage){

		if(!loadConfig(p)) {
			return;
		}

		HashMap<Object, Object> rewardTimePlayed = null;
		HashMap<Object, Object> rewardTimeClaimed = null;
		try {
			// Both maps are keyed by servergroup: the first sums all playtime rows per group, the
			// second keeps only the highest rewardseconds per group, cast to an unsigned number
			// before MAX.
			rewardTimePlayed = RewardPro.dbHa.selectListSqlStatement("SELECT servergroup, SUM(seconds) AS rewardtime FROM rewardpro_playtime WHERE id=" + PlayerSql.getPlayerIdSubquery(p.getUniqueId()) + " GROUP BY servergroup", "servergroup" ,"rewardtime");
			rewardTimeClaimed = RewardPro.dbHa.selectListSqlStatement("SELECT servergroup, MAX(CAST(rewardseconds AS UNSIGNED)) AS rewardtime FROM rewardpro_playtimerewards WHERE id=" + PlayerSql.getPlayerIdSubquery(p.getUniqueId()) + " GROUP BY servergroup", "servergroup" ,"rewardtime");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// 6 rows of 9 gives 54 slots: row 0 holds group items, rows 1 to 4 their rewards, and the
		// bottom row slots 45 and 53 the back and next arrows.
		Inventory inv = Bukkit.createInventory(null, 6 * 9, new PrepareStringWithPlayeHolders(p, PlayTimeRewardsMenu.title).getFormattedMessage());

		int slotItem = 0;

		if(page == 0){
			Long timeCompletePlayed = (long) 0;
			// The overall total is summed over every group's row, each value parsed through Double
			// and truncated to long.
			for (Map.Entry<Object, Object> entry : rewardTimePlayed.entrySet()) {
				timeCompletePlayed += new Double(entry.getValue().toString().trim()).longValue();
			}
			String overAllConfigString = "OverallPlayTimeReward";
			JsonObject overallPlayTime = config.getAsJsonObject(overAllConfigString);
			if(overallPlayTime != null) {
				ItemStack item = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(overallPlayTime.get("item").getAsString())), overallPlayTime.get("title").getAsString());
				ItemMeta itemMeta = item.getItemMeta();
				itemMeta.setLore((new PrepareStringWithPlayeHolders(p, new ArrayList(Arrays.asList(overallPlayTime.get("description").getAsString().split(";")))).getFormattedMessages()));
				item.setItemMeta(itemMeta);
				inv.setItem(0, item);

				// Storing the total under the overall key lets addRewardSlots look it up like any
				// group name.
				rewardTimePlayed.put("OverallPlayTimeReward", timeCompletePlayed);

				// Overall rewards begin at slot 9, directly under the item in slot 0; the return
				// value counts the extra columns they fill.
				slotItem += addRewardSlots(p, inv, overallPlayTime, 9, rewardTimePlayed, rewardTimeClaimed, overAllConfigString);
			}
		}

		JsonArray playTimeRewards = config.get("PlayTimeRewards").getAsJsonArray();

		int addAdition = 0;
		if(page == 0){
			// =+2 assigns 2, so on page 0 group columns start two columns to the right, after the
			// overall column and one spare column.
			addAdition =+2;
		}
		int itemIDFromLoop = 0;
		// Stops when groups run out or the next group's column (groups placed plus extra reward
		// columns plus the page-0 offset) reaches 9.
		for( ; playTimeRewards.size() > itemIDFromLoop+page && 9 > (itemIDFromLoop+slotItem+addAdition); itemIDFromLoop++){

			// Each array entry is a one-key object whose key is the server group name; only the
			// first key is read.
			Set<Map.Entry<String,JsonElement>> intitalObject = playTimeRewards.get(itemIDFromLoop+page).getAsJsonObject().entrySet();
			String key = null;
			for (Map.Entry<String,JsonElement> entry : intitalObject) {
				key = entry.getKey();
		        break;
			}

			JsonObject je = playTimeRewards.get(itemIDFromLoop+page).getAsJsonObject().get(key).getAsJsonObject();

			ItemStack item = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(je.get("item").getAsString())), je.get("title").getAsString());
			ItemMeta itemMeta = item.getItemMeta();
			ArrayList<String> lores = new PrepareStringWithPlayeHolders(p, new ArrayList(Arrays.asList(je.get("description").getAsString().split(";")))).getFormattedMessages();
			itemMeta.setLore(lores);
			item.setItemMeta(itemMeta);

			// Columns the group's rewards need, four per column: 5 rewards gives 4 plus remainder
			// 1, so 4/4+1 = 2; 8 gives 2; 3 gives 0 because the remainder branch needs at least
			// one full column.
			int rewardSize = je.get("rewards").getAsJsonArray().size();
			int modulo = rewardSize % 4;
			rewardSize = rewardSize - modulo;
			if(modulo != 0 && rewardSize > 0){
				rewardSize = (rewardSize / 4) + 1;
			}else{
				rewardSize = rewardSize / 4;
			}

			// A group whose reward columns would run past column 9 ends the page and is left for
			// the next one: at column 8 with 5 rewards, 8+2 = 10 > 9.
			if(9 < itemIDFromLoop+addAdition+rewardSize+slotItem){
				break;
			}

			inv.setItem(addAdition+itemIDFromLoop+slotItem, item);

			// Rewards start in row 1 under the group item, and slotItem grows by their extra
			// columns so later groups shift right.
			slotItem += addRewardSlots(p, inv, je, (9+addAdition+itemIDFromLoop+slotItem), rewardTimePlayed, rewardTimeClaimed, key);
		}

		ItemStack itemBack = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial("ARROW")), menuBackLabel);
		ItemStack itemNext = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial("ARROW")),menuNextPageLabel);

		// Index of the first group not shown, which becomes the next page's starting index.
		int nextPage = page + itemIDFromLoop;

		if(playTimeRewards.size() > itemIDFromLoop){
			ItemMeta itemNextMeta = itemNext.getItemMeta();
			ArrayList<String> loreItemNext = new ArrayList<String>();
			// Both hidden fields carry the same index; the click handler reads the first as the
			// next page and the second as that page's lastPage.
			loreItemNext.add(hiddenStrings.encodeString(String.valueOf(nextPage)+"::"+String.valueOf(nextPage)));
			itemNextMeta.setLore(loreItemNext);
			itemNext.setItemMeta(itemNextMeta);
			// The arrow is shown only while groups remain past this page.
			if(playTimeRewards.size() != itemIDFromLoop + page) {
				inv.setItem(53, itemNext);
			}
		}

		ItemMeta itemBackMeta = itemBack.getItemMeta();
		ArrayList<String> loreItemBack = new ArrayList<String>();
		if(page == 0){
			// -1 tells the click handler to open PresentManMenu instead of this menu.
			lastPage = -1;
		}
		loreItemBack.add(hiddenStrings.encodeString(String.valueOf(lastPage)));
		itemBackMeta.setLore(loreItemBack);
		itemBack.setItemMeta(itemBackMeta);

		inv.setItem(45, itemBack);

		p.openInventory(inv);
	}

	/**
	 * Places each reward's item from rewItemSlot, four per column down rows 1 to 4, and returns
	 * the columns used beyond the first: (n-1) rounded down to a multiple of 4, divided by 4, so 5
	 * to 8 rewards give 1 and 9 give 2.
	 */
	private int addRewardSlots(final Player p, Inventory inv, JsonObject jo, int rewItemSlot, HashMap<Object, Object> rewardsPlayTime, HashMap<Object, Object> rewardTimeClaimed, String serverGroup){

		JsonArray rewards = jo.get("rewards").getAsJsonArray();

		int slotItem = 0;
		if(rewards.size() > 4){
			int size =  rewards.size() - 1;
			size = size - (size%4);
			slotItem = size / 4; // number of rows
		}

		for(int t =0; rewards.size() > t; t++){

			Set<Map.Entry<String,JsonElement>> intitalObject = rewards.get(t).getAsJsonObject().entrySet();
			String key = null;
			for (Map.Entry<String,JsonElement> entry : intitalObject) {
				key = entry.getKey();
				break;
			}

			JsonObject rew = rewards.get(t).getAsJsonObject().get(key).getAsJsonObject();

			// The reward's key, with placeholders applied, is the display name of both items.
			key = new PrepareStringWithPlayeHolders(p, key).getFormattedMessage();

			// Config seconds times 1000; this value goes into the hidden lore and the claim row,
			// and is compared as it is with the played and claimed totals.
			Long configSeconds = rew.get("seconds").getAsLong() * 1000;

			ItemStack rewActiveItem = null;
			ItemStack rewInItem = null;
			// Servers above 1130 use the GREEN_DYE and GRAY_DYE materials; older ones use INK_SACK
			// with the dye colour as its data value.
			if(RewardPro.spigotServerVersion > 1130){
				rewActiveItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial("GREEN_DYE")), key);
				rewInItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial("GRAY_DYE")), key);
			}else{
				rewActiveItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial("INK_SACK"),1,(short)DyeColor.GREEN.getDyeData()), key);
				rewInItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial("INK_SACK"),1,(short)DyeColor.GRAY.getDyeData()), key);
			}
			ItemMeta rewActiveItemMeta = rewActiveItem.getItemMeta();
			ItemMeta rewInItemMeta = rewInItem.getItemMeta();

			Long playedTime = (long) 0;
			// A group with no playtime rows stays at 0.
			if(rewardsPlayTime.get(serverGroup) != null){
				playedTime = new Double(rewardsPlayTime.get(serverGroup).toString().trim()).longValue();
			}

			DateString ds = RewardPro.mda.getDateStringUtils(rew.get("dateFormat").getAsString(), configSeconds, playedTime);
			ArrayList<String> loreInActive = new ArrayList<String>();
			// Two-field hidden lore, which the click handler ignores, so the gray item cannot be
			// claimed.
			loreInActive.add(hiddenStrings.encodeString(serverGroup+"::"+configSeconds));

			if(rew.has("rewardDescription")) {
				loreInActive.add(new PrepareStringWithPlayeHolders(p, rew.get("rewardDescription").getAsString()).getFormattedMessage());
			}
			loreInActive.add("§8"+ds.getDateString());

			rewInItemMeta.setLore(loreInActive);

			ArrayList<String> loreActive = new ArrayList<String>();

			// Hidden lore "group::time" marks a claimed reward, "group::time::command" a claimable one
			if(rewardTimeClaimed.get(serverGroup) != null && new Double(rewardTimeClaimed.get(serverGroup).toString().trim()).longValue() >= configSeconds){
				loreActive.add(hiddenStrings.encodeString(serverGroup+"::"+configSeconds));
				if(rew.has("rewardClamed")) {
					loreActive.add(new PrepareStringWithPlayeHolders(p, rew.get("rewardClamed").getAsString()).getFormattedMessage());
				}
			}else{
				loreActive.add(hiddenStrings.encodeString(serverGroup+"::"+configSeconds+"::"+rew.get("command").getAsString()));
				if(rew.has("rewardCanBeClamed")) {
					loreActive.add(new PrepareStringWithPlayeHolders(p, rew.get("rewardCanBeClamed").getAsString()).getFormattedMessage());
				}
				// A hidden enchantment gives claimable items the enchanted glow without showing an
				// enchantment line.
				rewActiveItemMeta.addEnchant(Enchantment.KNOCKBACK, 10, true);
				rewActiveItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}

			rewActiveItemMeta.setLore(loreActive);

			rewInItem.setItemMeta(rewInItemMeta);
			rewActiveItem.setItemMeta(rewActiveItemMeta);
			// The gray item is placed first and replaced by the green one once played time reaches
			// the reward time.
			inv.setItem(rewItemSlot, rewInItem);

			if(playedTime != null){
				if(playedTime >= configSeconds){
					inv.setItem(rewItemSlot, rewActiveItem);
				}
			}

			// After every fourth reward the slot moves to row 1 of the next column: from 36, 36 -
			// 35 + 9 = 10.
			if(t != 0 && (t+1) % 4 == 0){
				rewItemSlot = rewItemSlot - (5 * 7);
			}

			rewItemSlot = rewItemSlot + 9;
		}

		return slotItem;
	}

	@EventHandler
	public void onInventoryClick(final InventoryClickEvent event) throws NullPointerException, SQLException {
		// Only players can use this menu
		if (! (event.getWhoClicked() instanceof Player))
			return;
		final Player p = (Player) event.getWhoClicked();

		if (event.getView().getTitle() == null || !event.getView().getTitle().equals(new PrepareStringWithPlayeHolders(p, PlayTimeRewardsMenu.title).getFormattedMessage()))
			return;

		// prevents the player from being able to drag the items to pick them up.
		event.setCancelled(true);

		ItemStack item = event.getCurrentItem();

		if (item == null || item.getType() == Material.AIR)
			return;

		List<String> lore = item.getItemMeta().getLore();

		// Arrows are told apart only by display name, so the back and next labels must differ.
		if(item.getType().equals(Material.getMaterial("ARROW"))){
			if(item.getItemMeta().getDisplayName().equals(new PrepareStringWithPlayeHolders(p, menuBackLabel).getFormattedMessage())){
				int lastPage = 0;
				if(lore != null) {
					for (String hidString : lore) {
						if (hiddenStrings.hasHiddenString(hidString)) {
							lastPage = Integer.valueOf(hiddenStrings.extractHiddenString(hidString));
						}
					}
				}
				// -1 comes from page 0 and returns to PresentManMenu; any other value reopens page
				// 0 of this menu.
				if(lastPage == -1){
					new PresentManMenu(p, null);
				}else {
					new PlayTimeRewardsMenu(p, 0, lastPage); // Last Page
				}
			}else if (item.getItemMeta().getDisplayName().equals(new PrepareStringWithPlayeHolders(p, menuNextPageLabel).getFormattedMessage())){
				int intNextPage = 0;
				int lastPage = 0;
				if(lore != null) {
					for(String hidString : lore) {
						if (hiddenStrings.hasHiddenString(hidString)) {
							String[] config = hiddenStrings.extractHiddenString(hidString).split("::");
							// Only the first hidden string is read, and one without exactly two
							// fields leaves both values at 0, which opens the first page.
							if(config.length == 2){
								intNextPage = Integer.valueOf(config[0]);
								lastPage = Integer.valueOf(config[1]);
							}
							break;
						}
					}
				}
				p.closeInventory();
				new PlayTimeRewardsMenu(p, intNextPage, lastPage); // Next Page of Shop
			}
		}else if (lore != null) {
			for(String hidString : lore) {
				if(hiddenStrings.hasHiddenString(hidString)){
					String[] config = hiddenStrings.extractHiddenString(hidString).split("::");
					// Claimable items carry three fields, but the command in the lore is not used;
					// it is looked up again from config by group and time.
					if(config.length == 3){
						long rewardSeconds = Long.valueOf(config[1]);
						String rewardCommand = findRewardCommand(config[0], rewardSeconds);
						// The database is queried again, so a reward claimed since the menu
						// opened, or not yet earned, is refused.
						if(rewardCommand != null && isRewardAvailable(p, config[0], rewardSeconds)) {
							giveReward(p, config[0], rewardSeconds, rewardCommand);
							final ItemStack clickedItem = item; //clicked item.
							ItemMeta clickedItemMeta = clickedItem.getItemMeta();
							// With the glow and the hidden string removed, the item no longer has
							// three fields, so another click in this view does nothing.
							clickedItemMeta.removeEnchant(Enchantment.KNOCKBACK);
							lore.remove(hidString);
							clickedItemMeta.setLore(lore);
							clickedItem.setItemMeta(clickedItemMeta);
							event.getInventory().setItem(event.getSlot(), clickedItem);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Returns the command of the reward in serverGroup whose seconds times 1000 equal
	 * configSeconds, or null when the config, group or reward is missing; the overall group is a
	 * top-level key, other groups are searched in the PlayTimeRewards array and the first match
	 * wins.
	 */
	private String findRewardCommand(String serverGroup, long configSeconds) {
		if (config == null) {
			return null;
		}
		JsonObject group = null;
		if ("OverallPlayTimeReward".equals(serverGroup)) {
			if (config.has(serverGroup)) {
				group = config.get(serverGroup).getAsJsonObject();
			}
		} else if (config.has("PlayTimeRewards")) {
			for (JsonElement entry : config.get("PlayTimeRewards").getAsJsonArray()) {
				JsonObject obj = entry.getAsJsonObject();
				if (obj.has(serverGroup)) {
					group = obj.get(serverGroup).getAsJsonObject();
					break;
				}
			}
		}
		if (group == null || !group.has("rewards")) {
			return null;
		}
		for (JsonElement entry : group.get("rewards").getAsJsonArray()) {
			for (Map.Entry<String, JsonElement> rewEntry : entry.getAsJsonObject().entrySet()) {
				JsonObject rew = rewEntry.getValue().getAsJsonObject();
				if (rew.has("seconds") && rew.has("command") && rew.get("seconds").getAsLong() * 1000 == configSeconds) {
					return rew.get("command").getAsString();
				}
				// Each reward entry is a one-key object; only its first key is checked.
				break;
			}
		}
		return null;
	}

	/**
	 * Reads fresh totals and returns false if the group's highest claimed time already reaches
	 * configSeconds; otherwise returns true once the group's played time, or every group's time
	 * for the overall reward, reaches it.
	 */
	private boolean isRewardAvailable(Player p, String serverGroup, long configSeconds) throws SQLException {
		HashMap<Object, Object> played = RewardPro.dbHa.selectListSqlStatement("SELECT servergroup, SUM(seconds) AS rewardtime FROM rewardpro_playtime WHERE id=" + PlayerSql.getPlayerIdSubquery(p.getUniqueId()) + " GROUP BY servergroup", "servergroup" ,"rewardtime");
		HashMap<Object, Object> claimed = RewardPro.dbHa.selectListSqlStatement("SELECT servergroup, MAX(CAST(rewardseconds AS UNSIGNED)) AS rewardtime FROM rewardpro_playtimerewards WHERE id=" + PlayerSql.getPlayerIdSubquery(p.getUniqueId()) + " GROUP BY servergroup", "servergroup" ,"rewardtime");
		if (claimed != null && claimed.get(serverGroup) != null && new Double(claimed.get(serverGroup).toString().trim()).longValue() >= configSeconds) {
			return false;
		}
		long playedTime = 0;
		if (played != null) {
			for (Map.Entry<Object, Object> entry : played.entrySet()) {
				if ("OverallPlayTimeReward".equals(serverGroup) || serverGroup.equals(String.valueOf(entry.getKey()))) {
					playedTime += new Double(entry.getValue().toString().trim()).longValue();
				}
			}
		}
		return playedTime >= configSeconds;
	}

	/**
	 * Queued on the server's main thread through callSyncMethod; the caller does not wait for the
	 * result.
	 */
	private void giveReward(final Player p, final String serverGroup, final Long seconds, final String command){
		Bukkit.getScheduler().callSyncMethod(RewardPro.instance, new Callable() {

			@Override
			public Boolean call() throws SQLException {
				try {
					// The claim row is written before any command runs, so a failed insert skips
					// the reward commands; single quotes in the group name are doubled for the SQL
					// literal.
					RewardPro.dbHa.updateSqlStatement("INSERT INTO rewardpro_playtimerewards (id, rewardseconds, claimed, servergroup) VALUES ("+PlayerSql.getPlayerIdSubquery(p.getUniqueId())+", '"+seconds+"', CURRENT_TIMESTAMP, '"+serverGroup.replace("'", "''")+"')");
					// Commands are separated by ';' and run as the console, with [Player] replaced
					// by the player's name.
					for(String cmdItem : command.split(";")){
						String cmd = cmdItem.replace("[Player]", p.getName());
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					}
					(new PrepareStringWithPlayeHolders(p, "&aYou get your Reward!")).sendChatMessage();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}
}
