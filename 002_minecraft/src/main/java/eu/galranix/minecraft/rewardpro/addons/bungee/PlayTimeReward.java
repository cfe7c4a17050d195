/*
 * Builds a 54-slot chest menu of playtime rewards and handles clicks in it. The constructor reads
 * the cached JSON settings, plus each server group's summed playtime and highest claimed threshold
 * from the database. It puts one header per group in row 0, with that group's reward dyes stacked
 * below it by setLevel, and back and next arrows in the bottom row. Dyes that are reached but not
 * yet claimed carry a hidden 'group::threshold::command' lore line. onInventoryClick reads these
 * hidden lines to claim rewards or to change page, and each page is a new instance.
 */
package eu.galranix.minecraft.rewardpro.addons.bungee;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.movingdev.minecraft.api.date.format.DateString;
import com.movingdev.minecraft.api.utils.HiddenStringUtils;

import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.database.PlayerSql;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;
import eu.galranix.minecraft.rewardpro.presentman.PresentManMenu;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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

public class PlayTimeReward implements Listener,Messages{
	/**
	 * Parsed settings, set by the first successful loadJsonConfig and reused by every later menu;
	 * nothing shown clears it.
	 */
	private static JsonObject invConfig;
	private static final String playTimeRewardUI="§cPlayTime Rewards";
	
	private final HiddenStringUtils hsu=RewardPro.mda.getHidenStringUtils();
	
	public PlayTimeReward() {}
	
	/**
	 * Returns true once invConfig is set, and queries the settings row only while it is still
	 * null. If the parse yields null, it clears BungeeHandler.isBungeeAddon and tells the player.
	 * If a SQLException occurs, it prints it and returns false.
	 */
	private boolean loadJsonConfig(Player p) {
		if(invConfig == null) {
			try {
				invConfig = new Gson().fromJson(RewardPro.dbHa.selectSqlStatement("SELECT Setting FROM RewardPro_Settings WHERE Type='PlayTimeRewards'", Lists.newArrayList("Setting")).get("Setting").toString(), JsonObject.class);
				if(invConfig != null) {
					return true;
				}
				else {
					BungeeHandler.isBungeeAddon=false;
					p.sendMessage(BungeeHandler.rewardProBungeeNotFound);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			return false;
		}
		return true;
	}
	
	public PlayTimeReward(Player p) {
		// Opens the first page; the menu is built by a second instance made here, so this instance
		// stays empty.
		new PlayTimeReward(p,0,0);
	}
	
	/**
	 * page is an offset into the PlayTimeRewards array, so entries before it are skipped. lastPage
	 * only goes into the back arrow's hidden lore, and on page 0 it is replaced by -1.
	 */
	public PlayTimeReward(Player p, int page, int lastPage) {
		if(loadJsonConfig(p)) {
			HashMap<Object, Object> rewardTimePlayed=null;
			HashMap<Object, Object> rewardTimeClaimed=null;
			try {
				// Both maps are keyed by servergroup. The second query casts rewardseconds so that
				// MAX compares numbers, which ranks 10000 above 900.
				rewardTimePlayed=RewardPro.dbHa.selectListSqlStatement("SELECT servergroup, SUM(seconds) AS rewardtime FROM rewardpro_playtime WHERE id="+PlayerSql.getPlayerIdSubquery(p.getUniqueId())+" GROUP BY servergroup", "servergroup", "rewardtime");
				rewardTimeClaimed=RewardPro.dbHa.selectListSqlStatement("SELECT servergroup, MAX(CAST(rewardseconds AS UNSIGNED)) AS rewardtime FROM rewardpro_playtimerewards WHERE id="+PlayerSql.getPlayerIdSubquery(p.getUniqueId())+" GROUP BY servergroup", "servergroup", "rewardtime");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			Inventory inv = Bukkit.createInventory(null, 54,playTimeRewardUI);
			// Extra columns used by reward lists longer than four; each one shifts every later
			// header one column right.
			int slotItem=0;
			
			if(page == 0) {
				Long timeCompletePlayed=0L;
				for(Map.Entry<Object,Object> entry : rewardTimePlayed.entrySet()) 
				{
					timeCompletePlayed+=new Double(entry.getValue().toString().trim()).longValue();
				}
				
							
				final String overAllConfigString="OverallPlayTimeReward";
				
				
				JsonObject overallPlayTime=invConfig.getAsJsonObject(overAllConfigString);
				if(overallPlayTime != null) {	
					
		
					ItemStack item = nameItem(new ItemStack(Material.getMaterial(overallPlayTime.get("item").getAsString())), ChatColor.translateAlternateColorCodes('&', overallPlayTime.get("title").getAsString()));
					ItemMeta itemMeta = item.getItemMeta();
					String[] lore=ChatColor.translateAlternateColorCodes('&', overallPlayTime.get("description").getAsString()).split(";");
					ArrayList<String> lores=new ArrayList<String>();
					for(int a=0;a<lore.length;a++) {
						lores.add(lore[a].toString());
					}
					itemMeta.setLore(lores);
					item.setItemMeta(itemMeta);
					inv.setItem(0,item);
					// The total is stored under the config key so that setLevel can look it up as
					// if it were a server group.
					rewardTimePlayed.put(overAllConfigString, timeCompletePlayed);
					slotItem+=setLevel(inv,overallPlayTime,9,rewardTimePlayed,rewardTimeClaimed,overAllConfigString);
				}
				
						
			}
			
			JsonArray playTimeRewards=invConfig.get("PlayTimeRewards").getAsJsonArray();
			
			int addAdition=0;
			// On page 0, group headers start at column 2, which leaves column 1 empty after the
			// overall column.
			if(page==0) {
				addAdition+=2;
			}
			int itemIDFromLoop=0;
			String key=null;
			JsonObject je=null;
			// Stops when entries run out or when the next header column (headers placed + extra
			// columns + start offset) reaches 9, the row width.
			while(playTimeRewards.size() > itemIDFromLoop+page && 9 > itemIDFromLoop+slotItem+addAdition) {
					
					// Each array entry is an object with one key, the server group, and only its
					// first key is used.
					Set<Map.Entry<String, JsonElement>> keys = playTimeRewards.get(itemIDFromLoop+page).getAsJsonObject().entrySet();
					   key = null;
					    for (Iterator<Map.Entry<String, JsonElement>> iterator = keys.iterator();    iterator.hasNext(); ) 
					    {
					      Map.Entry<String, JsonElement> entry = iterator.next();
					      key = entry.getKey();
					      break;
					    }
		
					    je = playTimeRewards.get(itemIDFromLoop+page).getAsJsonObject().get(key).getAsJsonObject();
						ItemStack item = nameItem(new ItemStack(Material.getMaterial(je.get("item").getAsString())), ChatColor.translateAlternateColorCodes('&', je.get("title").getAsString()));
						ItemMeta itemMeta = item.getItemMeta();
						String[] lore=ChatColor.translateAlternateColorCodes('&', je.get("description").getAsString()).split(";");
						ArrayList<String> lores=new ArrayList<String>();
						for(int a=0;a<lore.length;a++) {
							lores.add(lore[a].toString());
						}
						itemMeta.setLore(lores);
						item.setItemMeta(itemMeta);
						//line count
						int rewardSize = je.get("rewards").getAsJsonArray().size();
						// When there are at least 4 rewards, rewardSize becomes the number of
						// columns they fill: 4 gives 1, 5 gives 2 and 8 gives 2. Fewer than 4 give
						// 0.
						int modulo = rewardSize%4;
						rewardSize-=modulo;
						
						if(modulo != 0 && rewardSize > 0) {
							rewardSize=(rewardSize/4)+1;
						} else {
							rewardSize=rewardSize/4;
						}
						
						
						// Ends the page if this group's columns would pass the last column, for
						// example a header at column 8 with rewardSize 2.
						if(9 < itemIDFromLoop+addAdition+rewardSize+slotItem) {
							break;
						}
						inv.setItem(addAdition+itemIDFromLoop+slotItem, item);
						
				
						slotItem+=setLevel(inv,je,9+addAdition+slotItem+itemIDFromLoop,rewardTimePlayed,rewardTimeClaimed,key);
				
				itemIDFromLoop++;
				
			}
			
			ItemStack itemBack = nameItem(new ItemStack(Material.getMaterial("ARROW")), menuBackLabel);
			ItemStack itemNext = nameItem(new ItemStack(Material.getMaterial("ARROW")), menuNextPageLabel);
			
			
			// Offset of the first entry not shown; page 3 with 4 headers placed gives 7.
			int nextPage=page+itemIDFromLoop;
			
			
			
			//next
			if(playTimeRewards.size() > itemIDFromLoop) {
				// The next arrow's hidden lore is 'offset::offset', and the arrow is placed only
				// when entries remain after this page.
				ItemMeta itemNextMeta = itemNext.getItemMeta();
				ArrayList<String> loreItemNext=new ArrayList<String>();
				loreItemNext.add(hsu.encodeString(nextPage+"::"+nextPage));
				itemNextMeta.setLore(loreItemNext);
				itemNext.setItemMeta(itemNextMeta);
				if(playTimeRewards.size() != itemIDFromLoop+page)
					inv.setItem(53, itemNext);
			}
			
			//back
			ItemMeta itemBackMeta = itemBack.getItemMeta();
			ArrayList<String> loreItemBack=new ArrayList<String>();
			// On page 0, -1 makes the back arrow lead to PresentManMenu instead of another
			// playtime page.
			if(page == 0) {
				lastPage=-1;
			}
			loreItemBack.add(hsu.encodeString(lastPage+""));
			itemBackMeta.setLore(loreItemBack);
			itemBack.setItemMeta(itemBackMeta);
			inv.setItem(45, itemBack);
			
			
			p.openInventory(inv);
		}
		
	}
	
	/**
	 * Places one header's reward dyes four per column, going down from rewItemSlot, and returns a
	 * column count that the caller adds to its offset. It returns 0 for up to 4 rewards. Above
	 * that, it rounds the reward count down to a multiple of 4 and divides by 4, so 5 gives 1 and
	 * 8 gives 2.
	 */
	private int setLevel(Inventory inv, JsonObject jo,int rewItemSlot, HashMap<Object, Object> rewardsPlayTime, HashMap<Object, Object> rewardTimeClaimed, String serverGroup) {
		JsonArray rewards=jo.get("rewards").getAsJsonArray();
		
		int slotItem=0;
		
		if(rewards.size()>4) {
			int size=rewards.size();
			size-=(size%4);
			slotItem=(size/4);
		}
		
		for(int t=0;rewards.size()>t;t++) {

			Set<Map.Entry<String, JsonElement>> keys = rewards.get(t).getAsJsonObject().entrySet();
			   String key = null;
			    for (Iterator<Map.Entry<String, JsonElement>> iterator = keys.iterator();    iterator.hasNext(); ) 
			    {
			      Map.Entry<String, JsonElement> entry = iterator.next();
			      
			      key = entry.getKey();
			      break;
			    }

			    JsonObject rew = rewards.get(t).getAsJsonObject().get(key).getAsJsonObject();
			    key = ChatColor.translateAlternateColorCodes('&', key);
			// The configured value times 1000; this scaled figure is compared with the played and
			// claimed totals and written into the hidden lore and the claim row.
			Long configSeconds = rew.get("seconds").getAsLong() * 1000L;
	
			
			ItemStack rewActiveItem = null;
			ItemStack rewInItem = null;
			// If RewardPro.spigotServerVersion is above 1130, GREEN_DYE and GRAY_DYE are used;
			// otherwise INK_SACK with a dye data value is used.
			if(RewardPro.spigotServerVersion >1130) {
				rewActiveItem = nameItem(new ItemStack(Material.getMaterial("GREEN_DYE")), key);
				rewInItem = nameItem(new ItemStack(Material.getMaterial("GRAY_DYE")), key);
				
			}else {
				rewActiveItem = nameItem(new ItemStack(Material.getMaterial("INK_SACK"),1,(short)DyeColor.GREEN.getDyeData()), key);
				rewInItem = nameItem(new ItemStack(Material.getMaterial("INK_SACK"),1,(short)DyeColor.GRAY.getDyeData()), key);
			}
			
			
			ItemMeta rewActiveItemMeta = rewActiveItem.getItemMeta();	
			ItemMeta rewInItemMeta = rewInItem.getItemMeta();		
			
			Long secondsToNextReword=0L;
			if(rewardsPlayTime.get(serverGroup) != null) {
				secondsToNextReword = new Double(rewardsPlayTime.get(serverGroup).toString().trim()).longValue();
			}

			
			// Formatted from the reward's dateFormat, the threshold and the played total; its text
			// becomes the last line of the gray dye's lore.
			DateString ds=RewardPro.mda.getDateStringUtils(rew.get("dateFormat").getAsString(), configSeconds, secondsToNextReword);
			
			
			ArrayList<String> loreInActive=new ArrayList<String>();
			
						
			// Only two parts, so clicking a gray dye never claims anything; onInventoryClick
			// claims only on three parts.
			loreInActive.add(hsu.encodeString(serverGroup+"::"+configSeconds));
			
			//lore
			if(rew.has("rewardDescription")) {
				loreInActive.add(ChatColor.translateAlternateColorCodes('&', rew.get("rewardDescription").getAsString()));
			}
			
			//remaining time
			loreInActive.add("§8"+ds.getDateString());
			rewInItemMeta.setLore(loreInActive);
			
			

			
			
			 ArrayList<String> loreActive = new ArrayList<String>();
			  // A reward counts as claimed when the highest claimed threshold is at least this
			  // one, so claiming 7200000 also marks a 3600000 reward as claimed.
			  if(rewardTimeClaimed.get(serverGroup) != null && new Double(rewardTimeClaimed.get(serverGroup).toString().trim()).longValue() >= configSeconds) {
					loreActive.add(hsu.encodeString(serverGroup+"::"+configSeconds));
			   	
			   	if(rew.has("rewardClamed")) {
						loreActive.add(ChatColor.translateAlternateColorCodes('&', rew.get("rewardClamed").getAsString()));
			   	}
			   	
			  }else {
			   	// The three-part line carries the command list, which makes this dye claimable on
			   	// click; the hidden enchant only adds the glint.
			   	loreActive.add(hsu.encodeString(serverGroup+"::"+configSeconds+"::"+rew.get("command").getAsString()));
			   	
			   	if(rew.has("rewardCanBeClamed")) {
			   		loreActive.add(ChatColor.translateAlternateColorCodes('&', rew.get("rewardCanBeClamed").getAsString()));
			   	}
			   	
			   	
					rewActiveItemMeta.addEnchant(Enchantment.KNOCKBACK, 10, true);
					rewActiveItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);	
			  }
			  
			  rewActiveItemMeta.setLore(loreActive);
		
			
			rewInItem.setItemMeta(rewInItemMeta);
			rewActiveItem.setItemMeta(rewActiveItemMeta);
			
			inv.setItem(rewItemSlot, rewInItem);
			
			// The gray dye is placed first and is replaced by the green one once the played total
			// reaches the threshold.
			if(secondsToNextReword != null && secondsToNextReword >= configSeconds) {
				inv.setItem(rewItemSlot, rewActiveItem);
			}
			
			// After every fourth reward the slot goes up three rows and one column right: -35 then
			// +9 turns 38 into 12.
			if(t !=0 && ((t+1)%4) == 0) {
				rewItemSlot-=35;
			}
			rewItemSlot+=9;
		}
		
		return slotItem;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) throws NullPointerException, SQLException {
		
		//check owner inventory
		if (!(e.getWhoClicked() instanceof Player)) {
			return;
		}
		
		// Only menus with exactly this title are handled, and every click in them is cancelled so
		// that items cannot be moved.
		if (e.getView().getTitle() == null || !e.getView().getTitle().equals(playTimeRewardUI)) {
			return;
		}
		ItemStack item=e.getCurrentItem();
				
		//cancel real click event
		e.setCancelled(true);
		
		if(item == null || item.getType() == Material.AIR) {
			return;
		}
		
		
		Player player = (Player) e.getWhoClicked();
		List<String> lore= item.getItemMeta().getLore();
		if(lore == null) lore = new ArrayList<String>();
		
		// Anything that is not an arrow is a header or a dye; only its first hidden lore line is
		// read.
		if(!item.getType().equals(Material.getMaterial("ARROW"))) {
			for(String hidString: lore) {
				if(hsu.hasHiddenString(hidString)) {
					String[] config = hsu.extractHiddenString(hidString).split("::");
					// Three parts mean a reached, unclaimed reward: group, scaled threshold and
					// ';'-separated commands.
					if(config.length == 3) {
						performUpdateClamedReward(player, config[0], Long.valueOf(config[1]), config[2]);
						
						ItemMeta clickedItem = item.getItemMeta();
				
						clickedItem.removeEnchant(Enchantment.KNOCKBACK);
						

						// Removing the hidden line and the enchant updates the dye in place, so a
						// second click finds no command to claim.
						lore.remove(hidString);
						clickedItem.setLore(lore);
						item.setItemMeta(clickedItem);
						
						e.getInventory().setItem(e.getSlot(), item);
						
					}
					break;
				}
			}
		} else {
			if(item.getItemMeta().getDisplayName().equals(menuBackLabel)) {
				int lastPage=0;
				if(lore != null) {
					for(String hidString:lore) {
						if(hsu.hasHiddenString(hidString)) {
							lastPage=Integer.valueOf(hsu.extractHiddenString(hidString));
						}
					}
				}
				
				// -1 comes from page 0 and leads to PresentManMenu; any other value reopens offset
				// 0.
				if(lastPage == -1) {
					new PresentManMenu(player, null);
				}else {
					new PlayTimeReward(player, 0,lastPage);
				}
			}else if(item.getItemMeta().getDisplayName().equals(menuNextPageLabel)) {
				int intNextPage=0;
				int lastPage=0;
				
				if(lore != null) {
					for(String hidString:lore) {
						if(hsu.hasHiddenString(hidString)) {
							String[] config= hsu.extractHiddenString(hidString).split("::");
							if(config.length == 2) {
								intNextPage=Integer.valueOf(config[0]);
								lastPage=Integer.valueOf(config[1]);
							}
							break;
						}
					}

				}
				
				
				
				player.closeInventory();
				new PlayTimeReward(player,intNextPage,lastPage);
			}
		}
		
		
	
	}
	
	/**
	 * Records the claim and runs its commands on the main server thread through callSyncMethod;
	 * the returned Future is never waited on.
	 */
	private void performUpdateClamedReward(Player p,String serverGroup, Long seconds, String command) {
		
		Bukkit.getScheduler().callSyncMethod(RewardPro.instance, new Callable<Boolean>() {
		   @Override
	       public Boolean call() throws SQLException {   
		 
				try {
					// The scaled threshold is stored as rewardseconds, which the constructor's MAX
					// query reads back to mark rewards as claimed.
					RewardPro.dbHa.updateSqlStatement("INSERT INTO rewardpro_playtimerewards (id, rewardseconds, claimed, servergroup) VALUES ("+PlayerSql.getPlayerIdSubquery(p.getUniqueId())+", '"+seconds+"', CURRENT_TIMESTAMP, '"+serverGroup+"')");
				

					// Commands run only after the insert succeeds, so a SQLException skips both
					// them and the success message. Each ';'-separated command runs from the
					// console with [Player] replaced by the player's name.
					for (String cmdItem : command.split(";")) {
						String cmd = cmdItem.replace("[Player]", p.getName());
						
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					}
					
					p.sendMessage(RewardPro.prefix+ChatColor.translateAlternateColorCodes('&', "&aYou get your Reward!"));
			
				} catch (SQLException e2) {
					e2.printStackTrace();
				}
				
			return null;
			}
			
		});
	}
	
	
	/**
	 * Sets the display name on the given stack and returns that same stack.
	 */
	private static ItemStack nameItem(ItemStack item, String name)
	   {
	       ItemMeta meta = item.getItemMeta();
	       meta.setDisplayName(name);
	       item.setItemMeta(meta);
	 
	       return item;
	   }
}
