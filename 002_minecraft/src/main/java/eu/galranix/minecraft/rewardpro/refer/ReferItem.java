/*
 * Holds one configured entry of the refer GUI: its slot, title, lore, console commands, icon,
 * optional player-head name and a flag marking the friend-referral entry. The constructor splits
 * ";"-separated command and lore strings and builds a named icon from a material name. The static
 * list returned by getItems is the shared registry that the GUI and ReferAssigner iterate. Nothing
 * in this class adds to that list, so callers must fill it themselves.
 */
package eu.galranix.minecraft.rewardpro.refer;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ReferItem {
    /**
     * Returned directly by getItems, so callers add to and read this one list.
     */
    private static ArrayList<ReferItem> items = new ArrayList<>();

    private String[] commands;
    private String title;
    private String[] lore;
    private int slot;
    private ItemStack icon;
    private boolean hasHead = false;
    private String headName;
    private boolean friendRefer;

    /**
     * lore and friendRefer must be non-null: lore is split and friendRefer is unboxed.
     */
    public ReferItem(String cmd, int slot, String item, String headName, String heading, Boolean friendRefer, String lore){
        if(cmd != null) {
            // "give a;say b" becomes two commands; a null cmd leaves commands null.
            commands = cmd.split(";");
        }
        title = heading;
        this.slot = slot;
        this.friendRefer = friendRefer;
        this.lore = lore.split(";");

        try {
            // Material.getMaterial returns null for an unrecognised name; a NullPointerException
            // here is logged with the slot and leaves icon null.
            icon = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(item)), title);
        }catch (NullPointerException e){
            RewardPro.instance.getLogger().log(Level.WARNING,"Wrong Item in refer.yml, Item with SlotID: " + this.slot);
            e.printStackTrace();
        }
        // hasHead becomes true only for a non-empty name; otherwise headName stays null.
        if(headName != null && !headName.isEmpty()){
            hasHead = true;
            this.headName = headName;
        }
    }

    public static ArrayList<ReferItem> getItems() {
        return items;
    }

    public String[] getCommands() {
        return commands;
    }

    public String getTitle() {
        return title;
    }

    public String[] getLore() {
        return lore;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getIcon() {
        return icon;
    }

    public boolean hasHead() {
        return hasHead;
    }

    public boolean isFriendRefer() {
        return friendRefer;
    }

    public String getHeadName() {
        return headName;
    }
}
