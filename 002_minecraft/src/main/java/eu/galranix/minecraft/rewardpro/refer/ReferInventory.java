/*
 * Builds and shows a one-row GUI of the configured ReferItems and handles clicks in it. It serves
 * two titles: the player choice view and an admin view. The admin view appends per-slot choice
 * counts from the database to each item's lore. A click in the player view on a non-friend item
 * stores the choice without a referrer, runs that item's commands and confirms by message. A
 * friend-refer item only sends a message. Clicks in either view are cancelled so items cannot be
 * taken out.
 */
package eu.galranix.minecraft.rewardpro.refer;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.database.FriendDatabase;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReferInventory implements Messages, Listener {

    /**
     * Handles on click on items in refer inventory
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            // Each call checks the event against one GUI title; the admin result is used only when
            // the player-view check returns null.
            Player p = RewardPro.mda.getInventoryUtil().isInventoryClickEventValide(event, Messages.choiceGuiTitlePlayer);
            Player admin = RewardPro.mda.getInventoryUtil().isInventoryClickEventValide(event, Messages.choiceGuiTitleAdmin);
            if (p != null) {
                // Every item is checked, so two items configured on the same slot would both act
                // on one click.
                for (ReferItem refItems : ReferItem.getItems()) {
                    if (event.getSlot() == refItems.getSlot()) {           // If selected slot is in refer items slot position

                        if (!refItems.isFriendRefer()) {                   // Ignore friend refer items
                            try {
                                RewardPro.instance.getLogger().log(Level.FINE,ReferInventory.class.getName() + " - Add Refer to DB by User" + ": '" + p.getUniqueId() + "' select refer: '" + refItems.getTitle() + "'");
                                // A null third argument stores a plain choice with no referring
                                // friend, unlike ReferAssigner which passes the friend's UUID.
                                FriendDatabase.addFriend(p.getUniqueId(), refItems.getSlot(), null);


                                // Each command runs as the console, with "[Player]" replaced by
                                // the clicker's name.
                                for (int i = 0; refItems.getCommands().length > i; i++) { // execute command
                                    String cmd = refItems.getCommands()[i];
                                    cmd = cmd.replace("[Player]", p.getName());                                 // replace placeholder
                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
                                }
                                new PrepareStringWithPlayeHolders(p, RewardPro.prefix + Messages.choiceAnswerMessage).sendChatMessage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            new PrepareStringWithPlayeHolders(p, RewardPro.prefix + Messages.friendAnswerMessage).sendChatMessage();
                        }
                        // The GUI closes after any click on an item's slot, including after a
                        // caught database or command error.
                        p.closeInventory();
                    }
                }
                // Cancelling every click in the player view, including empty slots, keeps the
                // displayed items from being moved or taken.
                event.setCancelled(true);
            }else if(admin != null){
                event.setCancelled(true);
            }
        }
    }

    /**
     * Creates an instance without opening any GUI, for use as the click handler.
     */
    public ReferInventory(){}

    /**
     * Prepare Inventory to show
     * @throws SQLException
     */
    public ReferInventory(Player player, String title) throws SQLException {
        // With the refer system disabled, only a chat message is sent and no inventory opens.
        if(RewardPro.isReferSystem) {
            player.openInventory(buildInventory(title, player));
        }else{
            (new PrepareStringWithPlayeHolders(player,RewardPro.prefix + "&cPlease enable the friend refer system in the config")).sendChatMessage();
        }
    }

    /**
     * Build the Inventory
     * @throws SQLException
     */
    private Inventory buildInventory(String title, Player player) throws SQLException {
        // Counts are loaded only for the admin title; for the player title choice stays null and
        // is never read.
        Map<Object,Object> choice = null;
        if (title.equalsIgnoreCase(choiceGuiTitleAdmin)) {
            choice = FriendDatabase.getVotingCounts();
        }
        // Size 9 is a single row, so every item's slot must be between 0 and 8.
        Inventory inv = Bukkit.createInventory(null, 9, (new PrepareStringWithPlayeHolders(player, title)).getFormattedMessage());
        for (ReferItem refItem : ReferItem.getItems()) {   // fill inventory slots

            ItemStack item = refItem.getIcon();
            // A configured head replaces the material icon with that player skull.
            if (refItem.hasHead()) {
                item = RewardPro.mda.getPlayerSkulls(player, refItem.getHeadName(), RewardPro.spigotServerVersion);
            }

            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(new PrepareStringWithPlayeHolders(player, refItem.getTitle()).getFormattedMessage());
            // Title and lore placeholders are resolved for the viewing player, so each viewer can
            // see different text.
            ArrayList<String> lore = new PrepareStringWithPlayeHolders(player, new ArrayList(Arrays.asList(refItem.getLore()))).getFormattedMessages();
            // The title test comes first, so the short-circuit skips choice.get when choice is
            // null.
            if (title.equalsIgnoreCase(choiceGuiTitleAdmin) && choice.get(refItem.getSlot()) != null) {
                // Lookups use the boxed Integer slot, so counts are shown only where the map's
                // keys are Integer slot numbers.
                Integer numberOfChoices = (Integer) choice.get(refItem.getSlot());
                if (numberOfChoices != null) {
                    lore.add(new PrepareStringWithPlayeHolders(player, choiceGuiTitleNumberOfPlayers + " " + numberOfChoices).getFormattedMessage());
                }
            }
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
            inv.setItem(refItem.getSlot(), item);
        }
        return inv;
    }
}
