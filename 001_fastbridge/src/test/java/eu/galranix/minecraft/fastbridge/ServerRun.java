package eu.galranix.minecraft.fastbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import eu.galranix.minecraft.fastbridge.mainclasses.Main;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

import stubserver.StubServer;

/**
 * Starts the stand-in server in target/server with Fastbridge and a test map, and reads what it shows.
 * The map (plugins/Fastbridge/Maps/fastbridge.schematic, pasted with its corner at the player's start 100 100 100):
 * a sandstone floor at y 99 for z 100..102 (start) and z 115..119 (goal), x 100..104, and the gold pressure plate
 * at 102 100 117.
 */
final class ServerRun {
	static final File FOLDER = new File("plugins/Fastbridge");
	static final File MAP = new File(FOLDER, "Maps/fastbridge.schematic");
	static StubServer server;

	/** Starts with a fresh plugins/Fastbridge holding the map, config.yml text (or null) and these plug-ins. */
	static StubServer start(String config, Class<?>... others) throws IOException {
		if (FOLDER.exists()) {
			try (Stream<Path> files = Files.walk(FOLDER.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		MAP.getParentFile().mkdirs();
		writeMap(MAP);
		if (config != null) {
			Files.writeString(new File(FOLDER, "config.yml").toPath(), config);
		}
		List<File> sources = new ArrayList<>(List.of(StubServer.sourceOf(Main.class)));
		for (Class<?> c : others) {
			sources.add(StubServer.sourceOf(c));
		}
		server = StubServer.start(new File("."), sources);
		server.awaitAsync();
		return server;
	}

	/** Starts with WorldEdit and the other plug-ins given, an operator Admin sets the lobby at 0 100 0. */
	static StubServer startWithLobby(Class<?>... others) throws IOException {
		List<Class<?>> plugins = new ArrayList<>(List.of(WorldEditPlugin.class));
		plugins.addAll(List.of(others));
		start(null, plugins.toArray(new Class<?>[0]));
		run("join Admin op", "move Admin 0 100 0", "cmd Admin fastbridge setlobby", "quit Admin");
		return server;
	}

	/** Types console lines ("wait N" runs N ticks) and returns what was printed meanwhile. */
	static List<String> run(String... lines) {
		server.clearOutput();
		List.of(lines).forEach(server::console);
		return server.output();
	}

	/** A player (joining if not online) picks map 0 and sandstone from the watch's menus. */
	static List<String> play(String name) {
		if (Bukkit.getPlayerExact(name) == null) {
			run("join " + name);
		}
		return run("hold " + name + " 0", "rightclick " + name, "click " + name + " 0", "click " + name + " 0");
	}

	static void assertSaw(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), "no line \"" + line + "\" in " + out);
		}
	}

	static Material block(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
	}

	static void assertAt(String name, double x, double y, double z) {
		Location l = Bukkit.getPlayerExact(name).getLocation();
		assertEquals(List.of(x, y, z), List.of(l.getX(), l.getY(), l.getZ()), name + "'s location");
	}

	/** Writes the map as an MCEdit schematic: gzip NBT compound "Schematic", the floor one block below its origin. */
	static void writeMap(File file) throws IOException {
		int w = 5, h = 2, l = 20;
		byte[] blocks = new byte[w * h * l];
		for (int z = 0; z < l; z++) {
			for (int x = 0; x < w; x++) {
				if (z <= 2 || z >= 15) {
					blocks[z * w + x] = (byte) Material.SANDSTONE.getId();
				}
			}
		}
		blocks[(l + 17) * w + 2] = (byte) Material.GOLD_PLATE.getId();
		try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
			out.writeByte(10);
			out.writeUTF("Schematic");
			for (String name : new String[] { "Width", "Height", "Length" }) {
				out.writeByte(2);
				out.writeUTF(name);
				out.writeShort(name.equals("Width") ? w : name.equals("Height") ? h : l);
			}
			out.writeByte(8);
			out.writeUTF("Materials");
			out.writeUTF("Alpha");
			for (String name : new String[] { "Blocks", "Data" }) {
				out.writeByte(7);
				out.writeUTF(name);
				out.writeInt(blocks.length);
				out.write(name.equals("Blocks") ? blocks : new byte[blocks.length]);
			}
			out.writeByte(3);
			out.writeUTF("WEOffsetY");
			out.writeInt(-1);
			out.writeByte(0);
		}
	}

	private ServerRun() {
	}
}
