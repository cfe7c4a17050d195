/*
 * Describes one claimable present from configuration: the permission needed, console commands, a
 * cooldown interval, an optional particle and the menu slot. It also keeps separate item, amount,
 * glow and lore settings for the claimable and cooled-down looks. The constructor turns material
 * names into item stacks named with the heading and splits each lore string on ';'. There are no
 * setters; the menu reads these values to draw the present and, on a click, to decide whether it
 * can be claimed.
 */
package eu.galranix.minecraft.rewardpro.objects;

import com.movingdev.minecraft.api.date.format.DateInterval;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Present {

    private String permission;
    private ArrayList<String> commands;
    private DateInterval cooldown;

    private String particle;
    
    private String heading;
    private String[] activeLore;
    private String[] inactiveLore;
    /**
     * Also the key under which the player's claim time is saved and looked up, so it links the
     * present to its cooldown record.
     */
    private int slot;
    /**
     * Passed with the stored claim time to the date-string utility, whose difference decides the
     * cooldown and whose text is shown while it lasts.
     */
    private String dateFormat;
    /**
     * Text shown as the last lore line while the present can be claimed.
     */
    private String canBeClaimedFormat;
    
    private boolean activeItemGlow;
    private boolean inactiveItemGlow;
    
    /**
     * When false, the menu is rebuilt and reopened after each click on this present.
     */
    private boolean closeAfterClaim;
    
    private int activeItemAmount;
    private int inactiveItemAmount;
    
    private ItemStack activeItem;
    private ItemStack inactiveItem;
    
    /**
     * Holds the settings of one present.
     * 
     * @param particel particle name, empty or null for no particle
     */
    public Present(String pex, ArrayList<String> cmd, DateInterval cooldown, String particel, String itemActive, int itemActiveAmount, boolean itemActiveGlow, String itemInactive,  int itemInactiveAmount, boolean itemInactiveGlow, String heading, String activeLore, String inactiveLore, String dateFormat, String rewardCanBeClaimed, int itemSlot, boolean closeUIAfterClaiming) {
        this.permission = pex;
        this.closeAfterClaim = closeUIAfterClaiming;
        this.commands = cmd;
        this.particle = particel;
        this.heading = heading;
        this.slot = itemSlot;
        // Split on ';' with trailing empty parts dropped; both lore strings must be non-null,
        // because this runs before the try.
        this.activeLore = activeLore.split(";");
        this.inactiveLore = inactiveLore.split(";");
        
        this.activeItemGlow = itemActiveGlow;
        this.inactiveItemGlow = itemInactiveGlow;
        
        this.activeItemAmount = itemActiveAmount;
        this.inactiveItemAmount = itemInactiveAmount;
        
        // A material name that does not resolve ends in this catch, which logs the slot; a stack
        // whose build failed stays null.
        try {
            this.activeItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(itemActive)), this.heading);
            this.inactiveItem = RewardPro.mda.getInventoryUtil().getItemStackWithName(new ItemStack(Material.getMaterial(itemInactive)), this.heading);
            } catch (NullPointerException e) {
            RewardPro.instance.getLogger().log(Level.WARNING, "Wrong Item in presents.yml, Item with SlotID: " + itemSlot);
            e.printStackTrace();
            }

        this.cooldown = cooldown;
        this.dateFormat = dateFormat;
        this.canBeClaimedFormat = rewardCanBeClaimed;
    }
    
    public ItemStack getActiveItem(){
        return activeItem;
    }

    public ItemStack getInactiveItem(){
        return inactiveItem;
    }

    public String getPermission() {
        return permission;
    }

    public ArrayList<String> getCommands() {
        return commands;
    }

    public int getSlot() {
        return slot;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public DateInterval getCooldown() {
        return cooldown;
    }

    public String getParticle() {
        return particle;
    }

    public String getHeading() {
        return heading;
    }

    public boolean isActiveItemGlow() {
        return activeItemGlow;
    }

    public boolean isInactiveItemGlow() {
        return inactiveItemGlow;
    }

    public String[] getActiveLore() {
        return activeLore;
    }

    public String[] getInactiveLore() {
        return inactiveLore;
    }

    public boolean isCloseAfterClaim() {
        return closeAfterClaim;
    }

    public int getActiveItemAmount() {
        return activeItemAmount;
    }

    public int getInactiveItemAmount() {
        return inactiveItemAmount;
    }

    public String getCanBeClaimedFormat() {
        return canBeClaimedFormat;
    }
}
