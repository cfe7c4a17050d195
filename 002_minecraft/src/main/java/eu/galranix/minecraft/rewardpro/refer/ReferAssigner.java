/*
 * Records that a player was referred by another named player and runs reward console commands for
 * both. A player who already has a referral gets a message only. Naming yourself or an unknown
 * name sends a message and reopens the player choice GUI. Otherwise the friend-referral slot is
 * looked up from the ReferItem list, the referral is stored, and playerCommand runs for the
 * referred player. A command from referCommands is then chosen by the referrer's referral count
 * and run for the referrer.
 */
package eu.galranix.minecraft.rewardpro.refer;

import com.movingdev.minecraft.api.placeholders.PrepareStringWithPlayeHolders;

import eu.galranix.minecraft.rewardpro.config.Messages;
import eu.galranix.minecraft.rewardpro.database.FriendDatabase;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReferAssigner implements Messages {

    /**
     * Indexed by the referrer's referral count minus one, with the last entry reused past the end:
     * with 3 entries and a count of 5, index 4 is clamped to 2.
     */
    public static String[] referCommands;
    public static String playerCommand;

    /**
     * Cached slot of the friend-refer item; -1 means no lookup has found one yet, and it stays -1
     * if no item is flagged.
     */
    private static int friendReferSlot = -1;

    public static void referByName(String name, Player player) throws SQLException {
        if(!FriendDatabase.hasFriendVoted(player.getUniqueId())) {
            // Case-insensitive, so "Steve" and "steve" both count as the player's own name.
            if (name.toLowerCase().equals(player.getName().toLowerCase())) {
                (new PrepareStringWithPlayeHolders(player, RewardPro.prefix + friendOwnNameMessage)).sendChatMessage();
                new ReferInventory(player.getPlayer(), Messages.choiceGuiTitlePlayer);
            } else {
                UUID userUUID = FriendDatabase.getUuidByName(name);
                if (userUUID == null) {
                    (new PrepareStringWithPlayeHolders(player, RewardPro.prefix + friendNotExistsMessage)).sendChatMessage();
                    new ReferInventory(player.getPlayer(), Messages.choiceGuiTitlePlayer);
                } else {
                    try {
                        // The lookup takes the first flagged item and, once found, is cached in a
                        // static field shared across all later calls.
                        if (friendReferSlot < 0) {
                            for (ReferItem refItem : ReferItem.getItems()) {
                                if (refItem.isFriendRefer()) {
                                    friendReferSlot = refItem.getSlot();
                                    break;
                                }
                            }
                        }
                        // Any exception from here to the end of the block, not only a duplicate
                        // entry, is reported as "already referred".
                        FriendDatabase.addFriend(player.getUniqueId(), friendReferSlot, userUUID);
                        (new PrepareStringWithPlayeHolders(player, RewardPro.prefix + friendThankMessage)).sendChatMessage();
                        String cmd2 = playerCommand;
                        // "[Player]" in the reward for the referred player becomes that player's
                        // name.
                        cmd2 = cmd2.replace("[Player]", player.getName());
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd2);
                        // Subtracting one maps a count of 1 to index 0, the first reward tier.
                        int refers = FriendDatabase.countReferrals(userUUID) - 1;
                        if (refers >= referCommands.length) {
                            refers = referCommands.length - 1;
                        }
                        String cmd = referCommands[refers];
                        // The referrer's name is inserted exactly as the player typed it.
                        cmd = cmd.replace("[Player]", name);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
                    } catch (Exception friendExists) {
                        (new PrepareStringWithPlayeHolders(player, RewardPro.prefix + friendAlreadyMessage)).sendChatMessage();
                    }
                }
            }
        }else{
            (new PrepareStringWithPlayeHolders(player, RewardPro.prefix + friendAlreadyMessage)).sendChatMessage();
        }
    }
}
