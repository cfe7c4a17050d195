/*
 * Holds one configured daily reward: commands to run, item, amount, glow and lore settings for the
 * active and inactive look, and the number of days before the reward can be claimed. The
 * constructor builds both item stacks once from material names and names them with the heading. It
 * also splits each lore string on ';' and updates a static highest slot. A shared static list is
 * exposed through getDayRewards, and sortByDays orders it in place by day count, smallest first.
 */
package eu.galranix.minecraft.rewardpro.objects;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class DayReward {
    
    /**
     * Shared by the whole class; getDayRewards hands out this same list, so additions and sorting
     * done through it are seen by every reader.
     */
    private static ArrayList<DayReward> dayRewards = new ArrayList<>();

    private ArrayList<String> commands;
    private ArrayList<String> prevCommands;
    private int slot;
    /**
     * Largest slot seen by the constructor; reset to the current slot whenever dayRewards is empty
     * at construction time.
     */
    private static int highestSlot;
    
    private ItemStack activeItem;
    private int activeItemAmount;
    private boolean activeItemGlow;

    private ItemStack inactiveItem;    
    private int inactiveItemAmount;
    private boolean inactiveItemGlow;
    
    private String heading;
    
    private String activeLore[];
    private String inactiveLore[];
    
    private int daysUntilClaim;
    
    private String timeToClaimFormat;
    private String canBeClaimedFormat;
    private String canBeClaimedTomorrowFormat;
    
    
    /**
     * Both lore strings must be non-null, since they are split before the try. A material name
     * that does not resolve ends in the catch, which logs the slot.
     */
    public DayReward(ArrayList<String> command, ArrayList<String> prevCommand, int slot, String activeItem, int activeItemAmount, boolean activeItemGlow, String inactiveItem,  int inactiveItemAmount, boolean inactiveItemGlow, String heading, String activeLore, String inactiveLore, int daysUntilPlayerCanClaim, String timeToClaimFormat, String canBeClaimedFormat, String canBeClaimedTomorrowFormat) {
        this.commands = command;
        this.prevCommands = prevCommand;
        this.heading = heading;
        this.slot = slot;
        
        // An empty list forces a reset even to a lower slot: highest 20, list empty, new slot 5
        // gives highest 5; with a non-empty list only a larger slot replaces it.
        if(slot > DayReward.highestSlot || dayRewards.isEmpty()) DayReward.highestSlot = slot;
        
        // String.split drops trailing empty parts: "A;B;" gives [A, B], while "" gives one empty
        // line.
        this.activeLore = activeLore.split(";");
        this.inactiveLore = inactiveLore.split(";");
        
        this.activeItemGlow = activeItemGlow;
        this.inactiveItemGlow = inactiveItemGlow;
        
        this.inactiveItemAmount = inactiveItemAmount;
        this.activeItemAmount = activeItemAmount;
        
        
        // If building the active stack throws, neither stack is assigned; if only the inactive one
        // throws, the active stack stays set.
        try {
            this.activeItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(activeItem)), this.heading);
            this.inactiveItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(inactiveItem)), this.heading);
        } catch (NullPointerException e) {
            RewardPro.instance.getLogger().log(Level.WARNING, "Wrong Item in presents.yml, Item with SlotID: " + this.slot);
            e.printStackTrace();
        }
        
        this.daysUntilClaim = daysUntilPlayerCanClaim;
        
        this.timeToClaimFormat = timeToClaimFormat;
        this.canBeClaimedFormat = canBeClaimedFormat;
        this.canBeClaimedTomorrowFormat = canBeClaimedTomorrowFormat;
    }
    
    public ArrayList<String> getCommands() {
        return commands;
    }

    public ArrayList<String> getPrevCommands() {
        return prevCommands;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getActiveItem() {
        return activeItem;
    }
    
    /**
     * Replaces the stored stack with a copy named by the inventory utility; the heading field is
     * left unchanged.
     */
    public void setActiveItem(ItemStack itemActiveStack, String name) {
        activeItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(itemActiveStack, name);
    }
    
    public void setInactiveItem(ItemStack itemInactiveStack, String name) {
        this.inactiveItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(itemInactiveStack, name);
    }
    
    public int getActiveItemAmount() {
        return activeItemAmount;
    }

    public boolean isActiveItemGlow() {
        return activeItemGlow;
    }

    public ItemStack getInactiveItem() {
        return inactiveItem;
    }

    public int getInactiveItemAmount() {
        return inactiveItemAmount;
    }

    public boolean isInactiveItemGlow() {
        return inactiveItemGlow;
    }
    
    public String getHeading() {
        return heading;
    }

    public String[] getActiveLore() {
        return activeLore;
    }

    public String[] getInactiveLore() {
        return inactiveLore;
    }

    public int getDaysUntilClaim() {
        return daysUntilClaim;
    }

    public String getTimeToClaimFormat() {
        return timeToClaimFormat;
    }

    public String getCanBeClaimedFormat() {
        return canBeClaimedFormat;
    }

    public String getCanBeClaimedTomorrowFormat() {
        return canBeClaimedTomorrowFormat;
    }
    
    /**
     * Returns the live list rather than a copy, so callers can add, remove and reorder rewards
     * through it.
     */
    public static ArrayList<DayReward> getDayRewards() {
        return dayRewards;
    }

    public static int getHighestSlot() {
        return highestSlot;
    }
    
    /**
     * Sorts the shared list in place by getDaysUntilClaim, smallest first; Collections.sort is
     * stable, so equal day counts keep their order. For example, days [3, 1, 2] become [1, 2, 3].
     */
    public static void sortByDays() {
        Collections.sort(getDayRewards(), new Comparator() {
            public int compareDays(DayReward dayRew1, DayReward dayRew2) {
                if(dayRew1.getDaysUntilClaim() > dayRew2.getDaysUntilClaim()) return 1;
                if(dayRew1.getDaysUntilClaim() < dayRew2.getDaysUntilClaim()) return -1;
                else return 0;
            }
            
            @Override
            public int compare(Object o, Object o1) {
                // The raw Comparator receives Object arguments, so both are cast; every element of
                // the list must be a DayReward.
                return compareDays((DayReward)o, (DayReward)o1);
            }
        });
    }
}
