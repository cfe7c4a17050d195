/*
 * Runs a stationary villager with a floating name tag at a stored location, keeps it from being
 * hurt or moved, and opens a 36-slot reward menu when a player right-clicks or hits it. openGui
 * asks MySQLPresent and MySQLVotes whether each reward can be claimed, showing a chest minecart if
 * it can and a plain minecart if not. onInventoryClick reads the clicked item's material and
 * display name to run the configured console command, record the claim, or print cooldown or vote
 * info. The static world, x, y, z and presentManUUID are shared: spawnPressentman sets the UUID,
 * the handlers compare against it, and removePresentmanReload kills entities near that spot.
 */
package eu.galranix.minecraft.hauptklasse;

import eu.galranix.minecraft.configuration.Messages;
import eu.galranix.minecraft.database.MySQLPresent;
import eu.galranix.minecraft.database.MySQLVotes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VillagerPresent implements Listener, Messages{

	

	// Übergabeparameter
	public static World world;
	/**
	 * The coordinates are used to spawn the villager, to teleport it back after each touch, and,
	 * truncated to int, to aim the kill commands in removePresentmanReload.
	 */
	public static double x;
	public static double y;
	public static double z;
	/**
	 * This one string is the armor stand's name and the menu's title, and onInventoryClick
	 * recognises the menu only by comparing titles, so changing it here changes both.
	 */
	public static String presentMan = ChatColor.translateAlternateColorCodes('&', "&3&lPresent Man");
		
	/**
	 * Stays null until spawnPressentman runs, and UUID.equals(null) is false, so the handlers
	 * ignore every villager before the spawn.
	 */
	public static UUID presentManUUID;
	/**
	 * True only inside spawnPressentman, so onSpawn re-allows only the spawns that method causes.
	 */
	public static boolean SpawnPresentWorldEdit = false;
	
	/**
	 * While true, onDamage no longer cancels damage, so the kill commands in
	 * removePresentmanReload can remove the villager.
	 */
	public static boolean villagerremoveCMDAkt = false; //Villager Remove - CMD muss Schutz ignorieren wg. Reload

	//RewardParameter
	public static String cmdRankReward1, cmdRankReward2, cmdRankReward3, cmdRankReward4, cmdRankRewardPresent;
	/**
	 * Permission nodes checked before each reward is granted; the matching cmdRankReward strings
	 * may hold the placeholder [Player], which is replaced by the clicker's name.
	 */
	public static String pexRank1, pexRank2, pexRank3, pexRank4, pexRankPresent;

	
	//********* Events *************
	
	@EventHandler
	public void onInteract(PlayerInteractEntityEvent event) {
		Player p = event.getPlayer();
		if (event.getRightClicked().getType() ==EntityType.VILLAGER) { 
			Villager v = (Villager) event.getRightClicked();
			// Only the one villager whose UUID was stored at spawn reacts; other villagers keep
			// normal trading.
			if (v.getUniqueId().equals(presentManUUID)){
				event.setCancelled(true);
				//Zurück Teleportieren
				Location loc = new Location(world, x, y, z);
				// Sending it back to the stored spot after every click undoes any push, so the
				// villager stays where it was placed.
				v.teleport(loc);
				
				// Inventar öffnen
				try {
					// openGui turns every failure, including database and missing-config errors,
					// into a NullPointerException, so this catch covers them all.
					openGui(p);
				} catch (NullPointerException e) {
					e.printStackTrace();
					p.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',"There is a mistake in the config, please inform an admin!"));	
				}
			}	
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// The outer catch covers null state such as an unset world or a config that has not been
		// loaded yet.
		try {
			if (e.getEntityType() !=EntityType.VILLAGER) {
				return ;
			}
			Villager v = (Villager) e.getEntity();
			if (!v.getUniqueId().equals(presentManUUID)){
				return ;
			}
		
			if (!villagerremoveCMDAkt) {
				e.setCancelled(true);
				// Damage is set to 0 as well as cancelled, so a later listener that un-cancels the
				// event still deals no damage.
				e.setDamage(0);
				
				//Zum Ortsursprung Teleportieren
				Location loc = new Location(world, x, y, z);
				v.teleport(loc);
				
				//Inventar öffnen
				if (e instanceof EntityDamageByEntityEvent) {
					try {
						EntityDamageByEntityEvent edbeEvent = (EntityDamageByEntityEvent) e;
						// A damager that is not a player, such as a mob or an arrow, throws
						// ClassCastException here, which the empty catch swallows, so only players
						// get the menu.
						Player damager = (Player)edbeEvent.getDamager();
						openGui(damager);
					} catch (Exception e1) {}
				}
			}
		} catch (NullPointerException e1) {}
	}
	
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSpawn(CreatureSpawnEvent e) { 
		if (SpawnPresentWorldEdit) {
			// MONITOR listeners run last, so this un-cancels a spawn that another listener
			// cancelled, but only while spawnPressentman has the flag set.
			e.setCancelled(false);   
		}
	}
	

		
	// ******* Methoden ***********
		
	public static void spawnPressentman() {
		World world = VillagerPresent.world;
		double x= VillagerPresent.x;
		double y= VillagerPresent.y;
		double z= VillagerPresent.z;
		

		SpawnPresentWorldEdit = true;
		
		Location loc = new Location(world, x, y, z);
		// loc.getWorld() must be non-null, so world has to be set before this is called.
		Villager v = (Villager) loc.getWorld().spawnEntity(loc, EntityType.VILLAGER);
		// Slowness lasting Integer.MAX_VALUE ticks, with ambient and particles off, so the effect
		// shows no particles around the villager.
		v.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 356000, false, false));
		v.setProfession(Villager.Profession.LIBRARIAN);
		
	    presentManUUID = v.getUniqueId();
	    

		// The visible name sits on a separate invisible, gravity-less armor stand at the same
		// spot. Its UUID is not stored, so only the location-based kill command can remove it.
		ArmorStand armorStand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		armorStand.setGravity(false);
		armorStand.setCanPickupItems(false);
		armorStand.setCustomName(presentMan);			
		armorStand.setCustomNameVisible(true); 
		armorStand.setVisible(false);								

		
		// Reset right after both spawns so later unrelated spawns are not forced through by
		// onSpawn.
		SpawnPresentWorldEdit = false;			
	}
	
	public static void openGui(Player p) throws  NullPointerException{
		try {

			// 4*9 gives 36 slots, 0 to 35; slot 35, the last, holds the player head.
			Inventory inv = Bukkit.createInventory(null, 4*9, ChatColor.translateAlternateColorCodes('&',presentMan));


			// Each reward has two versions: STORAGE_MINECART when it can be claimed and MINECART
			// when it cannot. The click handler tells them apart only by material.
			ItemStack Voting1 = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&',voting));
			
			ItemStack Rank1 = nameItem(new ItemStack(Material.STORAGE_MINECART),
					ChatColor.translateAlternateColorCodes('&',rank1TX));
			
			ItemStack Rank2 = nameItem(new ItemStack(Material.STORAGE_MINECART),
					ChatColor.translateAlternateColorCodes('&',rank2TX));

			ItemStack Rank3 = nameItem(new ItemStack(Material.STORAGE_MINECART),
					ChatColor.translateAlternateColorCodes('&',rank3TX));
			
			ItemStack Rank4 = nameItem(new ItemStack(Material.STORAGE_MINECART),
					ChatColor.translateAlternateColorCodes('&',rank4TX));
			
			ItemStack Present = nameItem(new ItemStack(Material.STORAGE_MINECART), 
					ChatColor.translateAlternateColorCodes('&',presentTX));
			
			
			// Alle Belohnungen nicht verfügbar
			ItemStack Voting1_out = nameItem(new ItemStack(Material.MINECART),
					ChatColor.translateAlternateColorCodes('&',voting));
			
			ItemStack Rank1_out = nameItem(new ItemStack(Material.MINECART),
					ChatColor.translateAlternateColorCodes('&',rank1TX));
			
			ItemStack Rank2_out = nameItem(new ItemStack(Material.MINECART), 
					ChatColor.translateAlternateColorCodes('&',rank2TX));
			
			ItemStack Rank3_out = nameItem(new ItemStack(Material.MINECART), 
					ChatColor.translateAlternateColorCodes('&',rank3TX));
			
			ItemStack Rank4_out = nameItem(new ItemStack(Material.MINECART), 
					ChatColor.translateAlternateColorCodes('&',rank4TX));
			
			ItemStack Present_out = nameItem(new ItemStack(Material.MINECART), 
					ChatColor.translateAlternateColorCodes('&',presentTX));
			

		    

			// Lore is written once onto the available items' metas, and the same metas are then
			// put on the _out items, so both versions share name and lore.
			ItemMeta Voting1_meta = Voting1.getItemMeta();			 

			ItemMeta Rank1_meta = Rank1.getItemMeta();
			ItemMeta Rank2_meta = Rank2.getItemMeta();
			ItemMeta Rank3_meta = Rank3.getItemMeta();
			ItemMeta Rank4_meta = Rank4.getItemMeta();
			ItemMeta Present_meta = Present.getItemMeta();

			// 0 - Rank1, 1 - Rank2, 2 - Rank3, 3 - Rank4, 4 - Present
			ArrayList<String> time = new ArrayList<String>();
			// The list must have at least five entries, in the order of the comment above; fewer
			// throw IndexOutOfBoundsException, which ends up as the NullPointerException from the
			// catch below.
			time.addAll(MySQLPresent.getTimePres(p.getUniqueId()));
			
			
			Voting1_meta.setLore(Arrays.asList(Voting1_Lore_line1, Voting1_Lore_line2, Voting1_Lore_line3));
	
			Rank1_meta.setLore(Arrays.asList(Rank1_Lore_line1, Rank1_Lore_line2, Rank1_Lore_line3, 
					availableTime, ChatColor.translateAlternateColorCodes('&', "&7"+time.get(0))));
			Rank2_meta.setLore(Arrays.asList(Rank2_Lore_line1, Rank2_Lore_line2, Rank2_Lore_line3,
					availableTime, ChatColor.translateAlternateColorCodes('&', "&7"+time.get(1))));
			Rank3_meta.setLore(Arrays.asList(Rank3_Lore_line1, Rank3_Lore_line2, Rank3_Lore_line3,
					availableTime, ChatColor.translateAlternateColorCodes('&', "&7"+time.get(2))));
			Rank4_meta.setLore(Arrays.asList(Rank4_Lore_line1, Rank4_Lore_line2, Rank4_Lore_line3,
					availableTime, ChatColor.translateAlternateColorCodes('&', "&7"+time.get(3))));
			Present_meta.setLore(Arrays.asList(Present_Lore_line1, Present_Lore_line2, Present_Lore_line3,
					availableTime,ChatColor.translateAlternateColorCodes('&', "&7"+time.get(4))));

		
			Voting1.setItemMeta(Voting1_meta);
			
			Rank1.setItemMeta(Rank1_meta);
			Rank2.setItemMeta(Rank2_meta);
			Rank3.setItemMeta(Rank3_meta);
			Rank4.setItemMeta(Rank4_meta);
			Present.setItemMeta(Present_meta);
			
			
			Voting1_out.setItemMeta(Voting1_meta);
			Rank1_out.setItemMeta(Rank1_meta);
			Rank2_out.setItemMeta(Rank2_meta);
			Rank3_out.setItemMeta(Rank3_meta);
			Rank4_out.setItemMeta(Rank4_meta);
			Present_out.setItemMeta(Present_meta);
			
			// The durability taken from SkullType.PLAYER's ordinal picks the player-head variant
			// of the skull item.
			@SuppressWarnings("deprecation")
			ItemStack myHead = nameItem(new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal()), 
					
					ChatColor.translateAlternateColorCodes('&',infoHeadTX));
			
			SkullMeta statmeta = (SkullMeta) myHead.getItemMeta();
			statmeta.setOwner(p.getName());
			myHead.setItemMeta(statmeta);
			// The meta is read again after setOwner is stored, so the lore is added on top of the
			// owner setting instead of replacing it.
			ItemMeta myHead_meta = myHead.getItemMeta();
			// votesBestPlayer is queried twice, once for the name lookup and once for the vote
			// count.
			myHead_meta.setLore(Arrays.asList(
					playerInfoVotes+MySQLVotes.votesPlayerGes(p.getUniqueId()),
					playerInfoBestVotes+MySQLVotes.votesBestPlayerName(MySQLVotes.votesBestPlayer()),
					playerInfoBestVoterVotes+MySQLVotes.votesBestPlayer()));
			myHead.setItemMeta(myHead_meta);
			
			UUID uuid = p.getUniqueId();
			long syTime = System.currentTimeMillis();
			// Holds one value per reward in slot order, indices 0 to 4, each passed to isRankTrue
			// below; fewer than five entries make get() throw.
			ArrayList<Long> ranksDate = MySQLPresent.getVotingsRank(uuid);
			
			
			//Überprüfen, ob Rang + Vote verfügbar sind

	
			if (MySQLPresent.isVotingTrue(uuid, syTime, p.getName())) {
				// Layout: voting at slot 22 in the row below, ranks 1 to 4 and the present in
				// slots 11 to 15.
				inv.setItem(22,Voting1);
			}else {
				inv.setItem(22,Voting1_out);	
			}
			
			if (MySQLPresent.isRankTrue(uuid, syTime, p.getName(), ranksDate.get(0))) {
				inv.setItem(11,Rank1);
			}else {
				inv.setItem(11,Rank1_out);	
			}
			
			if (MySQLPresent.isRankTrue(uuid, syTime, p.getName(), ranksDate.get(1))) {
				inv.setItem(12,Rank2);
			}else {
				inv.setItem(12,Rank2_out);	
			}
			if (MySQLPresent.isRankTrue(uuid, syTime, p.getName(), ranksDate.get(2))) {
				inv.setItem(13,Rank3);
			}else {
				inv.setItem(13,Rank3_out);	
			}
			if (MySQLPresent.isRankTrue(uuid, syTime, p.getName(), ranksDate.get(3))) {
				inv.setItem(14,Rank4);
			}else {
				inv.setItem(14,Rank4_out);	
			}
			
			if (MySQLPresent.isRankTrue(uuid, syTime, p.getName(), ranksDate.get(4))) {
				inv.setItem(15,Present);
			}else {
				inv.setItem(15,Present_out);	
			}


			inv.setItem(35, myHead);
			p.openInventory(inv);	
		} catch (Exception e) {
				// Any exception is rethrown as a NullPointerException with the original kept as
				// its cause, which is what onInteract's catch relies on.
				throw (NullPointerException) new NullPointerException(e.toString()).initCause(e);
		}
	}
	
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		
		//Inventar ermitteln (ob dies Händlerinventar ist)
		Inventory in = event.getInventory();
		// Any inventory whose title matches is handled as this menu, whoever opened it.
		if (!in.getTitle().equals(ChatColor.translateAlternateColorCodes('&',presentMan))) {
			return ;
		}
		
		
		Player player = (Player) event.getWhoClicked();
		UUID uuid = player.getUniqueId();
		String name = player.getName();
		long syTime = System.currentTimeMillis();
		

		ItemStack item = event.getCurrentItem();
		// Klick außerhalb des Inventars
		if (item == null) {
			// The clicked slot is empty or the click was outside the window; the event is left
			// uncancelled.
			return ;
		}
		// Only the presentman's own slots give rewards; a click in the player's inventory is cancelled.
		if (event.getRawSlot() >= in.getSize()) {
			// Raw slots 36 and up belong to the player's own inventory, for example raw slot 40
			// with size 36.
			event.setCancelled(true);
			return ;
		}
		
		if (item.getType()==Material.STORAGE_MINECART) {
			if (item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',voting))) {
				// Example: if votingsBackIntTD returns 1, VoteTD is 2 and voting2Text is sent.
				// Results outside 1 to 3 send no message, but the menu still closes.
				int VoteTD = 3- MySQLPresent.votingsBackIntTD(player.getUniqueId());
				
				if (VoteTD == 1) {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',voting1Text));
				} else if (VoteTD == 2) {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',voting2Text));
				} else if (VoteTD == 3) {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',voting3Text));
				}
				
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getItemMeta().getDisplayName().
					equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',rank1TX))) {
				
				// No availability check is made here; a reward can only be clicked as a chest
				// minecart, which openGui shows only when isRankTrue or isVotingTrue held.
				if (player.hasPermission(pexRank1)) {
					String cmd = cmdRankReward1;
					// Every occurrence is replaced, e.g. "give [Player] diamond" becomes "give
					// Steve diamond" for player Steve, and the result runs as console.
					cmd= cmd.replace("[Player]", name);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardTrue));
					// Records the claim time under the key "Rank1", which MySQLPresent can later
					// use to judge the cooldown.
					MySQLPresent.updateRank(uuid, syTime, name, "Rank1");

				} else {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardFalse));
				}
				
				
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getItemMeta().getDisplayName().
					equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',rank2TX))) {
				
				// Same flow as Rank1, with Rank2's permission, command and database key.
				if (player.hasPermission(pexRank2)) {
					String cmd = cmdRankReward2;
					cmd= cmd.replace("[Player]", name);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardTrue));
					MySQLPresent.updateRank(uuid, syTime, name, "Rank2");

				} else {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardFalse));
				}
				
				
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getItemMeta().getDisplayName().
					equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',rank3TX))) {
				
				// Same flow again for Rank3.
				if (player.hasPermission(pexRank3)) {
					String cmd = cmdRankReward3;
					cmd= cmd.replace("[Player]", name);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardTrue));
					MySQLPresent.updateRank(uuid, syTime, name, "Rank3");

				} else {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardFalse));
				}
				
				
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getItemMeta().getDisplayName().
					equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',rank4TX))) {
				
				// Same flow again for Rank4.
				if (player.hasPermission(pexRank4)) {
					String cmd = cmdRankReward4;
					cmd= cmd.replace("[Player]", name);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardTrue));
					MySQLPresent.updateRank(uuid, syTime, name, "Rank4");

				} else {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardFalse));
				}
				
				
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getItemMeta().getDisplayName().
					equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',presentTX))) {
				
				// The present reward follows the same flow, stored under the key "Present".
				if (player.hasPermission(pexRankPresent)) {
					String cmd = cmdRankRewardPresent;
					cmd= cmd.replace("[Player]", name);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardTrue));
					MySQLPresent.updateRank(uuid, syTime, name, "Present");

				} else {
					player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',rankRewardFalse));
				}
				
				
				event.setCancelled(true);
				player.closeInventory();
			}
			
		} else if (item.getType()==Material.MINECART) {
			// A plain minecart means openGui judged that reward unavailable, so only the cooldown
			// message is sent.
			player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',presentManCooldown));
			event.setCancelled(true);
			player.closeInventory();
			
		} else if  (item.getType()==Material.SKULL_ITEM||item.getType()==Material.SKULL) {
			// Both skull materials are accepted, but only a head named infoHeadTX prints the vote
			// stats again in chat.
			if (item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',infoHeadTX))) {
				player.sendMessage(Main.prefix+ChatColor.translateAlternateColorCodes('&',infoHeadTX+": "));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7>> "+playerInfoVotes+MySQLVotes.votesPlayerGes(player.getUniqueId())));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7>> "+playerInfoBestVotes+MySQLVotes.votesBestPlayerName(MySQLVotes.votesBestPlayer())));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7>> "+playerInfoBestVoterVotes+MySQLVotes.votesBestPlayer()));
				event.setCancelled(true);
				player.closeInventory();
			}
	
		} else {
			// Any other item is blocked from being taken, but the menu stays open.
			event.setCancelled(true);
		}
	}
	
	
	/**
	 * Remove Presentman
	 */
	public static void removePresentmanReload() {
		// Bei Reload Plugin
		villagerremoveCMDAkt = true;
		// Command feedback is turned off around the kills so they do not echo to chat, and is
		// turned back on afterwards.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule sendCommandFeedback false");
		// Coordinates are truncated by the int cast, e.g. x = 100.7 gives 100, and villagers
		// within radius 5 of that point are matched.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:kill @e[type=Villager,x="+(int) x+",y="+(int) y+",z="
				+(int) z+",r=5,c=0]");	
		
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:kill @e[type=ArmorStand,x="+(int) x+",y="+(int) y+",z="
				+(int) z+",r=5,c=1]");
		
		// The armor stand kill is issued twice, once with each entity-type spelling, both around
		// the same point.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:kill @e[type=armor_stand,x="+(int) x+",y="+(int) y+",z="
				+(int) z+",r=5,c=1]");
		
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule sendCommandFeedback true");
		// Cleared afterwards so onDamage protects the villager again.
		villagerremoveCMDAkt = false;	
	}

/**
 * Sets the display name on the stack's meta and returns the same stack, so a new item can be made
 * and named in one expression; the item needs non-null meta, which rules out air.
 */
private static ItemStack nameItem(ItemStack item, String name) {
ItemMeta meta = item.getItemMeta();
meta.setDisplayName(name);
item.setItemMeta(meta);
return item;
}
	
	
	


}
