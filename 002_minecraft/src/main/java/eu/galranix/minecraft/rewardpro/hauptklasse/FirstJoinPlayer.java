/*
 * Builds a nine-slot menu that asks a new player how they found the server, and records the choice
 * they click. Constructing the class with a player and a title opens the menu built by
 * getInventory. The click handler finds the menu by its color-translated title and maps the
 * clicked item's material to a choice number, which MySQLFistJoin.update stores. Under the admin
 * title, each item also gets a lore line with the stored count for its choice, and clicks in that
 * view are only cancelled. The head item stores nothing here; choice 5 is written from
 * FriendPlayerChat.
 */
package eu.galranix.minecraft.rewardpro.hauptklasse;

import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.database.MySQLFistJoin;
import eu.galranix.minecraft.hauptklasse.Main;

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

/**
 * Call if a new player joins the server. Ask to which side the user was invited to play on this server.
 * 
 */


public class FirstJoinPlayer implements Listener, Messages {

	public static String messageFriendTrue;


	/**
	 * New player clicks on the corresponding item. The selection is written in
	 * the database.
	 * 
	 * @param e
	 *            InventoryClickEvent
	 */


	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {

		Inventory in = e.getInventory();
		// The menu was created with the translated title, so the check translates the '&' color
		// codes too. The player menu is matched with equals and the admin menu with
		// equalsIgnoreCase.
		if (in.getTitle().equals(
				ChatColor.translateAlternateColorCodes('&',
						guiTitleFirstJoinPlayer))) {

			Player p = (Player) e.getWhoClicked();
			ItemStack item = e.getCurrentItem();

			try {
				// The material picks the choice: BOOK is 1, WEB 2, RECORD_10 3 and SIGN 4,
				// matching slots 0, 2, 4 and 6 set in getInventory.
				if (item.getType() == Material.BOOK) {

					p.sendMessage(Main.prefix
							+ ChatColor.translateAlternateColorCodes('&',
									answerChoice));

					// For example, clicking the book stores choice 1 under the player's UUID. The
					// third argument, a friend name, is null for every choice except 5.
					MySQLFistJoin.update(p.getUniqueId(), 1, null);

					p.closeInventory();

				} else if (item.getType() == Material.WEB) {

					p.sendMessage(Main.prefix
							+ ChatColor.translateAlternateColorCodes('&',
									answerChoice));

					MySQLFistJoin.update(p.getUniqueId(), 2, null);

					p.closeInventory();

				} else if (item.getType() == Material.RECORD_10) {

					p.sendMessage(Main.prefix
							+ ChatColor.translateAlternateColorCodes('&',
									answerChoice));

					MySQLFistJoin.update(p.getUniqueId(), 3, null);

					p.closeInventory();

				} else if (item.getType() == Material.SIGN) {

					p.sendMessage(Main.prefix
							+ ChatColor.translateAlternateColorCodes('&',
									answerChoice));

					MySQLFistJoin.update(p.getUniqueId(), 4, null);

					p.closeInventory();

				} else if (item.getType() == Material.SKULL_ITEM
						|| item.getType() == Material.SKULL) {

					// Both head materials are accepted. Only a message is sent; choice 5 is stored
					// later, together with the typed name, by FriendPlayerChat.onPlayerChat.
					p.sendMessage(Main.prefix
							+ ChatColor.translateAlternateColorCodes('&',
									answerChoiceFriend));

					p.closeInventory();
				}

				// Cancelling keeps the clicked item from being taken out of the menu.
				e.setCancelled(true);
			} catch (Exception e2) {
			}
		} else if (in
				.getTitle()
				.equalsIgnoreCase(
						ChatColor.translateAlternateColorCodes('&',
								guiTitleFirstJoinAdmin))) {
			// The admin view is read-only: its clicks are cancelled and nothing is written.
			e.setCancelled(true);
		}
	}

	/**
	 * Opens nothing; only the two-argument constructor shows a menu.
	 */
	public FirstJoinPlayer() {

	}


	/**
	 * Inventory to display
	 * 
	 * @param p
	 *            Player
	 * @param title
	 *            String
	 */

	public FirstJoinPlayer(Player p, String title) {

		// Opening is a side effect of construction, so new FirstJoinPlayer(p, title) on its own
		// shows the menu.
		p.openInventory(this.getInventory(title, p));

	}


	/**
	 * Create inventory
	 * 
	 * @param title
	 *            String
	 * @param p
	 *            Player
	 * @return Inventory
	 */


	private Inventory getInventory(String title, Player p) {

		// A single row with no holder; items go in every other slot: 0, 2, 4, 6 and 8.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor
				.translateAlternateColorCodes('&', title));

		ItemStack itemServerliste = this.nameItem(new ItemStack(
				Material.BOOK), ChatColor.translateAlternateColorCodes('&',
				firstChoice));

		ItemStack itemWebside = this.nameItem(new ItemStack(Material.WEB),
				ChatColor.translateAlternateColorCodes('&', secondChoice));

		ItemStack itemYouTube = this.nameItem(new ItemStack(Material.RECORD_10),
				ChatColor.translateAlternateColorCodes('&', thirdChoice));

		// Using the ordinal of SkullType.PLAYER as the damage value makes this a player head.
		// Setting the owner to the viewing player shows their own face.
		ItemStack myHead = new ItemStack(Material.SKULL_ITEM, 1,
				(short) SkullType.PLAYER.ordinal());
		SkullMeta statmeta = (SkullMeta) myHead.getItemMeta();
		statmeta.setOwner(p.getName());
		myHead.setItemMeta(statmeta);

		ItemStack itemTwitter = this.nameItem(new ItemStack(Material.SIGN),
				ChatColor.translateAlternateColorCodes('&', fourthChoice));

		// The head is copied together with its owner meta before the display name is set.
		ItemStack itemFreunde = this.nameItem(new ItemStack(myHead),
				ChatColor.translateAlternateColorCodes('&', advertising));


		// Only the admin title adds counts. Here the raw title is compared, not the translated
		// one.
		if (title.equalsIgnoreCase(guiTitleFirstJoinAdmin)) {

			// The keys are choice numbers and the values are player counts. For example, if key 2
			// maps to 7, the web item's lore reads numberOfPlayersChoice + " 7".
			Map<Integer, Integer> choice = MySQLFistJoin.getChoice();

			ItemMeta ima = itemServerliste.getItemMeta();
			ima.setLore(Arrays.asList(numberOfPlayersChoice
					+ " "
					+ choice.get(1).intValue()));
			itemServerliste.setItemMeta(ima);

			ItemMeta ima2 = itemWebside.getItemMeta();
			ima2.setLore(Arrays.asList(numberOfPlayersChoice
					+ " "
					+ choice.get(2).intValue()));
			itemWebside.setItemMeta(ima2);

			ItemMeta ima3 = itemYouTube.getItemMeta();
			ima3.setLore(Arrays.asList(numberOfPlayersChoice
					+ " "
					+ choice.get(3).intValue()));
			itemYouTube.setItemMeta(ima3);

			ItemMeta ima4 = itemTwitter.getItemMeta();
			ima4.setLore(Arrays.asList(numberOfPlayersChoice
					+ " "
					+ choice.get(4).intValue()));
			itemTwitter.setItemMeta(ima4);


			// no friend choice stored yet: show 0
			try {
				// If key 5 is absent, get returns null and intValue() throws a
				// NullPointerException, which the catch turns into the count 0.
				ItemMeta ima5 = itemFreunde.getItemMeta();
				ima5.setLore(Arrays.asList(numberOfPlayersChoice
						+ " "
						+ choice.get(5).intValue()));
				itemFreunde.setItemMeta(ima5);
			} catch (NullPointerException x) {

				ItemMeta ima5 = itemFreunde.getItemMeta();
				ima5.setLore(Arrays.asList(numberOfPlayersChoice
						+ " "
						+ 0));
				itemFreunde.setItemMeta(ima5);

			}
		}

		inv.setItem(0, itemServerliste);
		inv.setItem(2, itemWebside);
		inv.setItem(4, itemYouTube);
		inv.setItem(6, itemTwitter);
		inv.setItem(8, itemFreunde);

		return inv;
	}


	/**
	 * Set the display name of the item.
	 * 
	 * @param item
	 *            ItemStack
	 * @param name
	 *            String
	 * @return ItemStack
	 */
	private static ItemStack nameItem(ItemStack item, String name) {
		// The same stack is changed and returned, so the call can be used inline.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

}
