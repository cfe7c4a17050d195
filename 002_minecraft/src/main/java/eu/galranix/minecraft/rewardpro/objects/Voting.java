/*
 * Holds one voting entry of the menu: a titled item built from a material name, the lore shown
 * under it, a permission and commands. It also keeps a list of voting lines, from which the menu
 * sends one at random when the entry is clicked.
 */
package eu.galranix.minecraft.rewardpro.objects;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Voting {

    private String title;
    private int slot;
    private String permission;
    private ArrayList<String> commands;
    private ArrayList<String> lore;

    /**
     * Must hold at least one line, because the menu picks an index with nextInt of its size.
     */
    private ArrayList<String> votings;

    private ItemStack item;
    private int itemAmount;

    public Voting(String titel, int slot, String permission, ArrayList<String> commands, ArrayList<String> lore, ArrayList<String> votings, String item, int itemAmount) {
        this.title = titel;
        this.slot = slot;
        this.permission = permission;
        this.commands = commands;
        this.lore = lore;
        this.votings = votings;
        
        // If the material name does not resolve, the catch logs the slot and item stays null;
        // itemAmount is still set below.
        try {
            this.item = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(item)), this.title);
        } catch (NullPointerException e1) {
            RewardPro.instance.getLogger().log(Level.WARNING, "Wrong Item in presents.yml, Item with SlotID: " + slot);
            e1.printStackTrace();
        }
        
        this.itemAmount = itemAmount;
    }

    public String getTitle() {
        return title;
    }

    public int getSlot() {
        return slot;
    }

    public String getPermission() {
        return permission;
    }

    public ArrayList<String> getCommands() {
        return commands;
    }

    public ArrayList<String> getLore() {
        return lore;
    }

    public ArrayList<String> getVotings() {
        return votings;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getItemAmount() {
        return itemAmount;
    }
}
