/*
 * Builds the present-man chest menu for one player and handles clicks in it. The building
 * constructor defers its work by one tick, walks the static slot registry in MenuItem and draws
 * each entry by its type string. Presents switch between active and inactive looks based on the
 * player's stored claim times; voting, stats, daily reward, playtime and advent entries get their
 * own items. The click handler accepts the default title or any presentman title, cancels the
 * click and finds the entry for the clicked slot. One tick later it claims a present, sends a
 * voting line or opens another menu.
 */
package eu.galranix.minecraft.rewardpro.presentman;

import com.movingdev.minecraft.api.date.format.DateString;
import com.movingdev.minecraft.api.mcitems.Skulls;
import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.dailyreward.DailyRewardGui;
import eu.galranix.minecraft.rewardpro.database.PresentDatabase;
import eu.galranix.minecraft.rewardpro.database.VotingDatabase;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;
import eu.galranix.minecraft.rewardpro.objects.PlayerStats;
import eu.galranix.minecraft.rewardpro.objects.Present;
import eu.galranix.minecraft.rewardpro.objects.Voting;
import eu.galranix.minecraft.rewardpro.bungee.PlayTimeRewardsMenu;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PresentManMenu implements Messages, Listener {

    /**
     * Not final, so it can be reassigned; both the fallback title and the first title the click
     * handler checks use its current value.
     */
    public static String DEFAULT_TITLE = "&3&lPresent Man";

    /**
     * Schedules nothing; only the other constructor builds and opens a menu.
     */
    public PresentManMenu() {
    }

    /**
     * Constructor to get started with the opening of the Inventory
     *
     * @param player Player who you want to open the Inventory
     * @param prentmanNameTitle inventory title, if null "&3&lPresent Man" is used
     */
    public PresentManMenu(Player player, String prentmanNameTitle) throws NullPointerException, SQLException {
        // The whole build runs one tick later on the server thread, so the constructor returns at
        // once. The declared exceptions are not raised by the deferred work, which catches every
        // Exception at its end.
        Bukkit.getScheduler().runTaskLater(RewardPro.instance, () -> {

            try {
                String titel = prentmanNameTitle;

                // Fall back to the default title
                if (titel == null) {
                    titel = DEFAULT_TITLE;
                }

                // Uses MenuItem's highest slot as the size argument, so the registry must already
                // be filled when a menu opens.
                Inventory inv = RewardPro.mda.getInventoryUtil().getDefaultInventory(MenuItem.getHighestSlot(), titel);

                // One database read per build; it maps each present's slot to its last claim time
                // and serves every PRESENT entry below.
                HashMap<Integer, Long> rewardLastClaimedTime = PresentDatabase.getPresentCooldowns(player.getUniqueId());

                // An entry is drawn at its map key, while its cooldown is looked up by
                // present.getSlot(); the two values can differ.
                for (Map.Entry<Integer, MenuItem> hashOb : MenuItem.getMenuItems().entrySet()) {

                    int slotValue = hashOb.getKey();
                    MenuItem presentmanItem = hashOb.getValue();

                    if (presentmanItem.getType().equals("PRESENT")) {

                        Present present = (Present) presentmanItem.getValue();

                        // The stack comes straight from the Present's field, so the amount, glow
                        // and lore set below are written onto that stored instance on each build.
                        ItemStack rankPresentItem = present.getActiveItem();
                        rankPresentItem.setAmount(present.getActiveItemAmount());

                        // Position of the Present
                        int presInt = present.getSlot();

                        //Variables for possible Lore and Glows
                        ArrayList<String> lores = new ArrayList<>();
                        // Starts with the active settings and is switched to the inactive ones
                        // only in the cooldown branch.
                        boolean isGlowEnabled = present.isActiveItemGlow();

                        //ActiveLore
                        for (int a = 0; a < present.getActiveLore().length; a++) {
                            // Each active lore line from the ';' split is formatted with the
                            // viewing player's placeholders.
                            lores.add(new PrepareStringWithPlayeHolders(player, present.getActiveLore()[a]).getFormattedMessage());
                        }

                        RewardPro.instance.getLogger().log(Level.FINE, PresentManMenu.class.getName() + "- Get Presentman ItemSlot ID: '" + presInt + "' TimeStamp:'" + rewardLastClaimedTime.get(presInt) + "'");

                        // Default status line for a claimable present; the cooldown branch
                        // replaces it with the date string.
                        String toadd = new PrepareStringWithPlayeHolders(player, present.getCanBeClaimedFormat()).getFormattedMessage();

                        // A missing map, or no stored time for this slot, means the present was
                        // never claimed, so the active look stays.
                        if (rewardLastClaimedTime != null && rewardLastClaimedTime.containsKey(presInt)) {
                            DateString ds = RewardPro.mda.getDateStringUtils(present.getDateFormat(), rewardLastClaimedTime.get(presInt));

                            // A positive difference selects the inactive look; zero or below keeps
                            // the active one. isPresentOnCooldown applies the same test at click
                            // time.
                            if (ds.getDifference() > 0) {
                                rankPresentItem = present.getInactiveItem();
                                rankPresentItem.setAmount(present.getInactiveItemAmount());
                                isGlowEnabled = present.isInactiveItemGlow();

                                // Set Inactive Lore
                                lores = new PrepareStringWithPlayeHolders(player, new ArrayList(Arrays.asList(present.getInactiveLore()))).getFormattedMessages();
                                RewardPro.instance.getLogger().log(Level.FINE, PresentManMenu.class.getName() + "- Present Info - Dateformat: '" + ds.getDateString() + "'");

                                // The date string, built from the claim time and the present's
                                // format, becomes the status line.
                                toadd = new PrepareStringWithPlayeHolders(player, ds.getDateString()).getFormattedMessage();

                            }
                        }

                        // Get Itemmeta
                        ItemMeta metaOfRankPresent = rankPresentItem.getItemMeta();

                        // Glow effect through a hidden enchantment
                        if (isGlowEnabled) {
                            // Adds Knockback at level 10 with the level limit ignored, then hides
                            // it with HIDE_ENCHANTS, so only the enchantment glint shows.
                            metaOfRankPresent.addEnchant(Enchantment.KNOCKBACK, 10, true);
                            metaOfRankPresent.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                        }

                        // Add Lore
                        lores.add(toadd);
                        metaOfRankPresent.setLore(lores);
                        rankPresentItem.setItemMeta(metaOfRankPresent);
                        // Put Menu Item into position
                        inv.setItem(slotValue, rankPresentItem);
                    }
                    else if (presentmanItem.getType().equals("VOTING")) {
                        Voting voting = (Voting) presentmanItem.getValue();

                        // Only the lore is rewritten for this viewer; the stack's amount is not
                        // touched here.
                        ItemStack votingItem = voting.getItem();
                        ItemMeta votingMeta = votingItem.getItemMeta();
                        votingMeta.setLore(new PrepareStringWithPlayeHolders(player, voting.getLore()).getFormattedMessages());
                        votingItem.setItemMeta(votingMeta);
                        inv.setItem(slotValue, votingItem);
                    } else if (presentmanItem.getType().equals("PLAYER_STATS")) {
                        PlayerStats playStItm = (PlayerStats) presentmanItem.getValue();

                        // The skull shows the viewing player and is named with their display name.
                        ItemStack playerSkull = RewardPro.mda.getPlayerSkulls(player, player.getDisplayName(), RewardPro.spigotServerVersion);

                        // Adding Votes
                        if (RewardPro.isVoting) {
                            // Lore is set only when the player has a VotingGes entry. Otherwise
                            // the skull keeps its default meta. %votes is replaced with the
                            // player's own VotingGes value.
                            HashMap<String, Object> votings = VotingDatabase.getVotingData(player.getUniqueId());
                            if (!votings.isEmpty()) {
                                ItemMeta playerMetaSkull = playerSkull.getItemMeta();

                                // For example, votes lore "Votes: %votes" with VotingGes 12
                                // becomes "Votes: 12", placed under the formatted heading; this
                                // second line is formatted without the player.
                                if (votings.get("VotingGes") != null) {
                                    playerMetaSkull.setLore(Arrays.asList(new PrepareStringWithPlayeHolders(player, playStItm.getHeading()).getFormattedMessage(),
                                            new PrepareStringWithPlayeHolders(playStItm.getVotesLore().replace("%votes", votings.get("VotingGes").toString())).getFormattedMessage()));

                                }
                                //Set Meta to Skull
                                playerSkull.setItemMeta(playerMetaSkull);
                            }
                        }

                        // Set to Inventory
                        inv.setItem(slotValue, playerSkull);
                    } // get Daily Rewards
                    else if (presentmanItem.getType().equals("DAILY_REWARDS")) {

                        // A golden apple named with the entry's String value; clicking it opens
                        // DailyRewardGui.
                        ItemStack dailyReward = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.GOLDEN_APPLE), (String) presentmanItem.getValue());
                        inv.setItem(slotValue, dailyReward);
                    } // PLAYTIME
                    else if (presentmanItem.getType().equals("PLAYTIME")) {

                        // A clock skull named with the entry's String value; clicking it opens
                        // PlayTimeRewardsMenu.
                        ItemStack playtimeItem = RewardPro.mda.getPlayerSkulls(Skulls.CLOCK, (String) presentmanItem.getValue(), RewardPro.spigotServerVersion);

                        // Set to Inventory
                        inv.setItem(slotValue, playtimeItem);
                    } // Advent calendar
                    else if (presentmanItem.getType().equals("ADVENT_CALENDAR")) {
                        // Set Template Skull
                        ItemStack adventCalendarReward = RewardPro.mda.getPlayerSkulls(Skulls.PRESENT, (String) presentmanItem.getValue(), RewardPro.spigotServerVersion);

                        // Set Item to Inventory
                        inv.setItem(slotValue, adventCalendarReward);
                    }
                }

                // Open Inventory of presentman
                player.openInventory(inv);
            } catch (Exception e1) {
                // Any failure during the build ends here, and the menu is then not opened.
                e1.printStackTrace();
            }

        }, 1L);
    }

    /**
     * EventHandler to react to the Inventory Click, also accepting the
     * titles of the configured presentmen
     *
     * @param event InventoryClickEvent
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) throws SQLException {
        // Clicks by anything other than a player are ignored.
        if (event.getWhoClicked() instanceof Player) {
            // Captured now, so a reopen after the click uses the title the player was looking at.
            InventoryView in = event.getView();
            Player playerTemp = null;
            // Returns the player when the event belongs to a menu with the given title, otherwise
            // null. The default title is tried first, then each presentman title until one
            // matches.
            playerTemp = RewardPro.mda.getInventoryUtil().isInventoryClickEventValide(event, PresentManMenu.DEFAULT_TITLE);

            if (playerTemp == null) {
                // Load dynamic Presentmen names
                for (Presentman pms : Presentman.getPresentmen()) {
                    playerTemp = RewardPro.mda.getInventoryUtil().isInventoryClickEventValide(event, pms.getTitle());
                    if (playerTemp != null) {
                        break;
                    }
                }
            }

            if (playerTemp != null) {
                Player player = playerTemp;
                // cancel event for interaction with Inventory
                event.setCancelled(true);

                /*
                 * Get Clicked Item
                 */
                ItemStack item = event.getCurrentItem();

                // Check if it is a item if the player clicked on air by accident
                if (item == null || item.getType() == Material.AIR) {
                    // return syntax to just end the if statement
                    return;
                }

                // Looked up by the slot index in the clicked inventory, which matches the keys the
                // menu was drawn with. A slot with no entry ends handling after the click is
                // already cancelled.
                MenuItem presItems = MenuItem.getMenuItems().get(event.getSlot());
                if (presItems == null) {
                    return;
                }

                // Run one tick later
                Bukkit.getScheduler().runTaskLater(RewardPro.instance, () -> {
                    // The action runs one tick after the click event, so closing and opening
                    // inventories happens outside the event; the item and entry were captured
                    // before the delay.
                    if (presItems.getType().equals("PRESENT")) {

                        Present pres = (Present) presItems.getValue();
                        // Check if player has pexs to open up the present
                        if (player.hasPermission(pres.getPermission())) {
                            // Check if the Player has clicked on the active Item
                            if (item.getType().equals(pres.getActiveItem().getType())) {

                                try {
                                    // Re-reads the claim times instead of trusting the drawn item,
                                    // so a menu left open is judged by the stored state.
                                    if (isPresentOnCooldown(player, pres)) {
                                        // information that this present is not open yet for you
                                        new PrepareStringWithPlayeHolders(player, RewardPro.prefix + presentCooldownMessage).sendChatMessage();
                                    } else {
                                        // Save the claim time
                                        PresentDatabase.savePresentTime(player.getUniqueId(), pres.getSlot());
                                        // Run all commands of the present
                                        new PrepareStringWithPlayeHolders(player, pres.getCommands()).executeConsoleCommands();

                                        // Message to Player
                                        new PrepareStringWithPlayeHolders(player, RewardPro.prefix + presentRightMessage).sendChatMessage();

                                        // Particles only on newer server versions
                                        if (RewardPro.spigotServerVersion >= 1100) {
                                            String particel = pres.getParticle();

                                            // A null or empty name skips the effect; otherwise the
                                            // name must match a Particle constant exactly, because
                                            // valueOf is case-sensitive.
                                            if (particel != null && !particel.isEmpty()) {
                                                // Scans every loaded entity in every world for each
                                                // presentman, so particles appear at every
                                                // presentman NPC found, not only the one clicked.
                                                // For example, two loaded presentmen each get 10
                                                // particles.
                                                for (World world : Bukkit.getWorlds()) {

                                                    for (Presentman pm : Presentman.getPresentmen()) {
                                                        for (Entity entity : world.getEntities()) {
                                                            if (entity.getUniqueId().equals(pm.getNpcUuid())) {

                                                                if (pres.getParticle() != null) {
                                                                    entity.getLocation().getWorld().spawnParticle(Particle.valueOf(pres.getParticle()), entity.getLocation(), 10);
                                                                }
                                                            }

                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                } catch (SQLException e1) {
                                    // A database error during the check or the save reaches the
                                    // player as an error message; nothing after the failing call
                                    // runs.
                                    new PrepareStringWithPlayeHolders(player, RewardPro.prefix + presentDatabaseErrorMessage).sendChatMessage();
                                    e1.printStackTrace();
                                }
                            } else if (item.getType().equals(pres.getInactiveItem().getType())) {

                                // information that this present is not open yet for you
                                new PrepareStringWithPlayeHolders(player, RewardPro.prefix + presentCooldownMessage).sendChatMessage();
                            }
                        } else {
                            //Send Information to Player that he has no permission to access the present
                            new PrepareStringWithPlayeHolders(player, RewardPro.prefix + presentWrongMessage).sendChatMessage();
                        }

                        // Close the inventory
                        player.closeInventory();

                        // Check if present is set to automatically close
                        if (!pres.isCloseAfterClaim()) {
                            // The inventory is closed on every present click. When closeAfterClaim
                            // is false, the menu is then rebuilt through the constructor with the
                            // old view's title, one more tick later.
                            try {
                                // If not close after claim try to reopen the Inventory for the presentman
                                new PresentManMenu(player, in.getTitle());
                            } catch (NullPointerException | SQLException e1) {
                                e1.printStackTrace();
                            }
                        }

                    } else if (presItems.getType().equals("DAILY_REWARDS")) {
                        // Close this inventory
                        player.closeInventory();

                        // Open Daily Rewards Inventory
                        new DailyRewardGui(player);
                    } else if (presItems.getType().equals("VOTING")) {
                        // The votings list must not be empty, since the index below comes from
                        // nextInt of its size, which ranges from 0 to size-1.
                        Voting vot = (Voting) presItems.getValue();
                        // Messages to the player
                        int votingIndex = new Random().nextInt(vot.getVotings().size());

                        // Either branch sends the line at the drawn index: with three lines, index
                        // 2 sends the third and index 0 the first.
                        if (votingIndex >= 1) {

                            new PrepareStringWithPlayeHolders(player, RewardPro.prefix + vot.getVotings().get(votingIndex).toString()).sendChatMessage();

                        } else {

                            new PrepareStringWithPlayeHolders(player, RewardPro.prefix + vot.getVotings().get(0).toString()).sendChatMessage();
                        }

                        // Close the inventory
                        player.closeInventory();
                    }
                    else if (presItems.getType().equals("PLAYTIME")) {
                        // Close this inventory
                        player.closeInventory();

                        // Open PlayTime Reward Menu
                        new PlayTimeRewardsMenu(player);
                    } // Advent calendar
                    else if (presItems.getType().equals("ADVENT_CALENDAR")) {
                        // Close this inventory
                        player.closeInventory();

                        // Runs as the player, so the player's own permissions decide whether the
                        // advent command succeeds.
                        player.performCommand("rewardchristmas advent");
                    }
                }, 1L);
            }
        }
    }

    /**
     * Applies the same rule as the menu build. A null map, or no stored time for the present's
     * slot, means claimable; otherwise a positive date-string difference means it is on cooldown.
     * Each call reads the database again.
     */
    private boolean isPresentOnCooldown(Player player, Present present) throws SQLException {
        HashMap<Integer, Long> lastClaimed = PresentDatabase.getPresentCooldowns(player.getUniqueId());
        if (lastClaimed == null || !lastClaimed.containsKey(present.getSlot())) {
            return false;
        }
        DateString ds = RewardPro.mda.getDateStringUtils(present.getDateFormat(), lastClaimed.get(present.getSlot()));
        return ds.getDifference() > 0;
    }
}
