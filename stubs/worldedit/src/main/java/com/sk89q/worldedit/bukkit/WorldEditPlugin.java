// Stand-in for WorldEdit's Bukkit plug-in class com.sk89q.worldedit.bukkit.WorldEditPlugin: it only makes
// "WorldEdit" a loaded and enabled plug-in; the schematic work is done by the classes callers use directly.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
