/*
 * Pastes MCEdit schematic files from the plugin's Maps folder into a named world with WorldEdit.
 * The player constructor loads the chosen map, pastes it and teleports the player to the paste
 * point. The second constructor pastes the fixed resetArenas schematic with no player involved.
 * Both print failures to the console rather than throwing, except that the first passes
 * IOException on to its caller.
 */
package eu.galranix.minecraft.fastbridge.mainclasses;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.schematic.SchematicFormat;

import eu.galranix.minecraft.fastbridge.configuration.Messages;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class PasteArena implements Messages{

	// clipboard = data from file which is pasted
	//load file into clipboard
	@SuppressWarnings("deprecation")
	public PasteArena(Player p, Vector v, String schematic, String world) throws IOException {
		World worldf = Bukkit.getWorld(world);

		BukkitWorld BWf = new BukkitWorld(worldf);
		// One edit session may change at most 2000000 blocks; a bigger schematic throws
		// MaxChangedBlocksException during the paste.
		EditSession es = new EditSession(BWf, 2000000);

		// The path is relative to the server's working directory, e.g. schematic "map1" gives
		// plugins/Fastbridge/Maps/map1.schematic.
		File file = new File("plugins" + File.separator + "Fastbridge" + File.separator + "Maps" + File.separator + schematic + ".schematic");

		try {
			CuboidClipboard clipboard = SchematicFormat.MCEDIT.load(file);
			//paste at position
			try {
				// True means air blocks in the schematic are skipped, so existing blocks stay
				// where the schematic is empty; if the block limit is hit, the teleport below is
				// skipped.
				clipboard.paste(es, v, true);
				p.teleport(new Location(worldf, v.getX(), v.getY(), v.getZ()));
			} catch (MaxChangedBlocksException e) {
				e.printStackTrace();
			}
		} catch (DataException e) {
			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', "&cCan't find the Map! Please inform an Admin!"));
			e.printStackTrace();
		}
	}

	/**
	 * Same paste with the fixed reset schematic and no player, so failures only reach the console.
	 */
	public PasteArena(Vector v, String world) {

		World worldf = Bukkit.getWorld(world);

		BukkitWorld BWf = new BukkitWorld(worldf);
		EditSession es = new EditSession(BWf, 2000000);

		File file = new File("plugins" + File.separator + "Fastbridge" + File.separator + "Maps" + File.separator + "resetArenas" + ".schematic");

		try {
			CuboidClipboard clipboard = SchematicFormat.MCEDIT.load(file);
			//paste at position
			try {
				clipboard.paste(es, v, true);
			} catch (MaxChangedBlocksException e) {
				e.printStackTrace();
			}
		} catch (DataException | IOException e) {
			e.printStackTrace();
		}
	}

}
