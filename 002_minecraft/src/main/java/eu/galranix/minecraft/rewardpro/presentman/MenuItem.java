/*
 * Registry of present-man menu entries keyed by inventory slot; each entry pairs a type string
 * with a value whose class depends on that type. highestSlot is the size argument used when the
 * menu inventory is built.
 */
package eu.galranix.minecraft.rewardpro.presentman;

import java.util.HashMap;

public class MenuItem {
    private static HashMap<Integer, MenuItem> menuItems = new HashMap<Integer, MenuItem>();
    private static int highestSlot;
    
    private String type;
    /**
     * A Present, Voting, PlayerStats or String name; the menu casts it according to type.
     */
    private Object value;

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public MenuItem(String type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static HashMap<Integer, MenuItem> getMenuItems() {
        return menuItems;
    }

    public static int getHighestSlot() {
        return highestSlot;
    }

    public static void setHighestSlot(int highestSlot) {
        MenuItem.highestSlot = highestSlot;
    }
}
