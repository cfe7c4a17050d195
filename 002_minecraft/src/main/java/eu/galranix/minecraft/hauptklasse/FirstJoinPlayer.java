/*
 * Shows and handles a one-row menu of five choices, each stored as a number from 1 to 5.
 * Constructing with a player and a title opens the menu, and a title equal to the admin title
 * (ignoring case) also adds each choice's vote count from MySQLFistJoin.getChoice as lore.
 * onInventoryClick recognises only the player menu, by its colour-translated title, and writes the
 * clicked choice through MySQLFistJoin.update.
 */
package eu.galranix.minecraft.hauptklasse;

import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.database.MySQLFistJoin;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class FirstJoinPlayer implements Listener, Messages {
	public static String messageFriendTrue;
	
	/**
	 * Each item type maps to a fixed choice number (book 1, web 2, record 3, sign 4, head 5), so
	 * this mapping must stay in step with the slots filled in getInventory.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{
		Inventory in = event.getInventory();
        // The admin menu is matched only if its translated title equals the player title, so admin
        // clicks normally fall through without being stored or cancelled.
        if (in.getTitle().equals(ChatColor.translateAlternateColorCodes('&', guiTitleFirstJoinPlayer))) {
	        	Player player = (Player)event.getWhoClicked();
	        	ItemStack item = event.getCurrentItem();
	        	// Exceptions from the type checks or the database update are printed, and the
	        	// event is still cancelled after the try block, so items cannot be taken out of
	        	// the menu.
	        	try{
	        	if (item.getType() == Material.BOOK)
	        	{
	        		player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&', answerChoice));
	        		MySQLFistJoin.update(player.getUniqueId(), 1, null);
	        		event.setCancelled(true);
	        		player.closeInventory();
	        	}
	        	else if (item.getType() == Material.WEB)
	        	{
	        		player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&', answerChoice));
	        		MySQLFistJoin.update(player.getUniqueId(), 2, null);
	        		event.setCancelled(true);
	        		player.closeInventory();
		        }
	        	else if (item.getType() == Material.RECORD_10)
	        	{
	        		player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&', answerChoice));	        		
	        		MySQLFistJoin.update(player.getUniqueId(), 3, null);
	        		event.setCancelled(true);
	        		player.closeInventory();
	        	}
	        
	        	else if (item.getType() == Material.SIGN)
	        	{
	        		player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&', answerChoice));	        		
	        		MySQLFistJoin.update(player.getUniqueId(), 4, null);
	        		event.setCancelled(true);
	        		player.closeInventory();
	        	}
	        	else if (item.getType() == Material.SKULL_ITEM || item.getType() == Material.SKULL)
	        	{
	        		player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&', answerChoiceFriend));	        		
	        		MySQLFistJoin.update(player.getUniqueId(), 5, null);
	        		event.setCancelled(true);
	        		player.closeInventory();
	        	}
	        	}
	        	catch (Exception e1)
	        	{
	        		e1.printStackTrace();
	        	}
	        	event.setCancelled(true);
        }
        }

	/**
	 * Creates the listener without opening any menu.
	 */
	public FirstJoinPlayer() {
	
	}
	/**
	 * Opens the menu for p at once; title selects the player or admin variant.
	 */
	public FirstJoinPlayer(Player p, String title)
	{
		p.openInventory(getInventory(title, p));
	}
	
	//zeichnen des GUIS
	private Inventory getInventory(String title, Player p) {
		// Nine slots form one row; the five items go to the even slots 0, 2, 4, 6 and 8.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', title));
		ItemStack itemServerliste  = nameItem(new ItemStack(Material.BOOK), ChatColor.translateAlternateColorCodes('&', firstChoice));
		ItemStack itemWebside = nameItem(new ItemStack(Material.WEB), ChatColor.translateAlternateColorCodes('&', secondChoice));
		ItemStack itemYouTube = nameItem(new ItemStack(Material.RECORD_10), ChatColor.translateAlternateColorCodes('&', thirdChoice));
		// The damage value selects the player head variant, and the owner is set to p's name so
		// the fifth choice shows the viewer's own head.
		ItemStack myHead = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta statmeta = (SkullMeta) myHead.getItemMeta();
		statmeta.setOwner(p.getName());
		myHead.setItemMeta(statmeta);
		
		
		ItemStack itemTwitter = nameItem(new ItemStack(Material.SIGN), ChatColor.translateAlternateColorCodes('&', fourthChoice));
		// A copy of the head stack is named, so the owner set above carries over.
		ItemStack itemFreunde = nameItem(new ItemStack(myHead), ChatColor.translateAlternateColorCodes('&', advertising));
		if (title.equalsIgnoreCase(guiTitleFirstJoinAdmin)) {
			
			// Maps choice number to vote count.
			Map<Integer, Integer> choice = MySQLFistJoin.getChoice();
			// choices without any votes count as 0
			for (int i = 1; i <= 5; i++){
				if (!choice.containsKey(i)) {
					choice.put(i, 0);
				}
			}
			ItemMeta ima = itemServerliste.getItemMeta();
			// The lore is a single line: the count label, a space and the number.
			ima.setLore(Arrays.asList(numberOfPlayersChoice + " " + choice.get(1).intValue()));		
			itemServerliste.setItemMeta(ima);
			
			ItemMeta ima2 = itemWebside.getItemMeta();
			ima2.setLore(Arrays.asList(numberOfPlayersChoice + " " + choice.get(2).intValue()));		
			itemWebside.setItemMeta(ima2);
			
			ItemMeta ima3 = itemYouTube.getItemMeta();
			ima3.setLore(Arrays.asList(numberOfPlayersChoice + " " + choice.get(3).intValue()));		
			itemYouTube.setItemMeta(ima3);
			
			ItemMeta ima4 = itemTwitter.getItemMeta();
			ima4.setLore(Arrays.asList(numberOfPlayersChoice + " " + choice.get(4).intValue()));		
			itemTwitter.setItemMeta(ima4);
			
			ItemMeta ima5 = itemFreunde.getItemMeta();
			ima5.setLore(Arrays.asList(numberOfPlayersChoice + " " + choice.get(5).intValue()));		
			itemFreunde.setItemMeta(ima5);
			
		}
		inv.setItem(0, itemServerliste);
		inv.setItem(2, itemWebside);	
		inv.setItem(4, itemYouTube);
		inv.setItem(6, itemTwitter);
		inv.setItem(8, itemFreunde);
		return inv;
	}
	
	//Beschreibung der Items
	private static ItemStack nameItem(ItemStack item, String name){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
}
