// Stand-in for WorldEdit's com.sk89q.worldedit.schematic.SchematicFormat: MCEDIT reads an MCEdit .schematic file,
// a gzip-compressed NBT compound "Schematic" with Width, Height, Length (shorts), Blocks and Data (byte arrays) and
// optionally WEOffsetX/Y/Z (ints).
package com.sk89q.worldedit.schematic;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.data.DataException;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

public abstract class SchematicFormat {
	public static final SchematicFormat MCEDIT = new SchematicFormat() {
		@Override
		public CuboidClipboard load(File file) throws IOException, DataException {
			Map<String, Object> schematic;
			// a missing or unreadable file raises its IOException; content that is no gzip NBT is a DataException
			try (InputStream raw = new FileInputStream(file);
					DataInputStream in = new DataInputStream(new GZIPInputStream(raw))) {
				if (in.readByte() != 10 || !in.readUTF().equals("Schematic")) {
					throw new DataException("Tag \"Schematic\" does not exist or is not first");
				}
				schematic = readCompound(in);
			} catch (ZipException | EOFException | UTFDataFormatException e) {
				throw new DataException("Not a schematic file: " + e.getMessage());
			}
			// A missing Materials tag passes here; WorldEdit's MCEdit reader requires it and
			// rejects the file without it.
			if (schematic.containsKey("Materials") && !"Alpha".equals(schematic.get("Materials"))) {
				throw new DataException("Schematic file is not an Alpha schematic");
			}
			int width = get(schematic, "Width", Short.class);
			int height = get(schematic, "Height", Short.class);
			int length = get(schematic, "Length", Short.class);
			// Blocks gives only the low eight bits of each id; WorldEdit also reads an AddBlocks
			// tag for ids above 255, which is ignored here.
			byte[] blocks = get(schematic, "Blocks", byte[].class);
			byte[] data = get(schematic, "Data", byte[].class);
			if (width < 0 || height < 0 || length < 0 || blocks.length != width * height * length
					|| data.length != blocks.length) {
				throw new DataException("Schematic size does not match its Blocks and Data");
			}
			Vector offset = new Vector(optInt(schematic, "WEOffsetX"), optInt(schematic, "WEOffsetY"),
					optInt(schematic, "WEOffsetZ"));
			// TileEntities such as chest contents and sign text are never read into the clipboard,
			// unlike WorldEdit's reader.
			return new CuboidClipboard(width, height, length, blocks, data, offset);
		}
	};

	public abstract CuboidClipboard load(File file) throws IOException, DataException;

	private static <T> T get(Map<String, Object> compound, String key, Class<T> type) throws DataException {
		Object value = compound.get(key);
		if (!type.isInstance(value)) {
			throw new DataException("Schematic file is missing a \"" + key + "\" tag of type " + type.getSimpleName());
		}
		return type.cast(value);
	}

	private static int optInt(Map<String, Object> compound, String key) {
		Object value = compound.get(key);
		return value instanceof Integer ? (Integer) value : 0;
	}

	// NBT: a named tag is its type byte, its name (UTF) and its payload; a compound ends with type 0
	private static Map<String, Object> readCompound(DataInputStream in) throws IOException, DataException {
		Map<String, Object> compound = new HashMap<>();
		for (byte type = in.readByte(); type != 0; type = in.readByte()) {
			String name = in.readUTF();
			compound.put(name, readPayload(in, type));
		}
		return compound;
	}

	private static Object readPayload(DataInputStream in, byte type) throws IOException, DataException {
		switch (type) {
		case 1:
			return in.readByte();
		case 2:
			return in.readShort();
		case 3:
			return in.readInt();
		case 4:
			return in.readLong();
		case 5:
			return in.readFloat();
		case 6:
			return in.readDouble();
		case 7:
			byte[] bytes = new byte[length(in)];
			in.readFully(bytes);
			return bytes;
		case 8:
			return in.readUTF();
		case 9:
			byte elementType = in.readByte();
			int size = length(in);
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				list.add(readPayload(in, elementType));
			}
			return list;
		case 10:
			return readCompound(in);
		case 11:
			int[] ints = new int[length(in)];
			for (int i = 0; i < ints.length; i++) {
				ints[i] = in.readInt();
			}
			return ints;
		case 12:
			long[] longs = new long[length(in)];
			for (int i = 0; i < longs.length; i++) {
				longs[i] = in.readLong();
			}
			return longs;
		default:
			throw new DataException("Unknown NBT tag type " + type);
		}
	}

	private static int length(DataInputStream in) throws IOException, DataException {
		int length = in.readInt();
		if (length < 0) {
			throw new DataException("Negative NBT length " + length);
		}
		return length;
	}
}
