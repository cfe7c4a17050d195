// Stand-in for the Bukkit 1.12 API class org.bukkit.configuration.file.YamlConfiguration: a configuration read and written as YAML with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

import stubserver.StubItemMeta;

public class YamlConfiguration extends FileConfiguration {

	private static final String COMMENT_PREFIX = "# ";
	private static final String TYPE_KEY = "==";

	private final Yaml yaml;

	public YamlConfiguration() {
		DumperOptions dumper = new DumperOptions();
		dumper.setIndent(2);
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		LoaderOptions loader = new LoaderOptions();
		yaml = new Yaml(new SafeConstructor(loader), new Representer(dumper), dumper, loader);
	}

	@Override
	public String saveToString() {
		String header = options().header();
		StringBuilder out = new StringBuilder();
		if (header != null) {
			for (String line : header.split("\r?\n", -1)) {
				out.append(line.isEmpty() ? "#" : COMMENT_PREFIX + line).append('\n');
			}
			if (!header.isEmpty()) {
				out.append('\n');
			}
		}
		Map<String, Object> values = plain(this);
		String dump = yaml.dump(values);
		if (dump.equals("{}\n")) {
			dump = "";
		}
		return out.append(dump).toString();
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object input;
		try {
			input = yaml.load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage(), e);
		} catch (ClassCastException e) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		if (input != null && !(input instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		String header = parseHeader(contents);
		if (!header.isEmpty()) {
			options().header(header);
		}
		map.clear();
		if (input != null) {
			fill(this, (Map<?, ?>) input);
		}
	}

	/** The leading comment lines of a file. */
	private static String parseHeader(String input) {
		StringBuilder result = new StringBuilder();
		boolean readingHeader = true;
		String[] lines = input.split("\r?\n", -1);
		for (int i = 0; i < lines.length && readingHeader; i++) {
			String line = lines[i];
			if (line.startsWith("#")) {
				if (result.length() > 0) {
					result.append('\n');
				}
				result.append(line.startsWith(COMMENT_PREFIX) ? line.substring(COMMENT_PREFIX.length()) : line.substring(1));
			} else {
				// A blank line ends the header here, whereas Bukkit keeps blank lines that follow
				// header comments.
				readingHeader = false;
			}
		}
		return result.toString();
	}

	private static void fill(MemorySection section, Map<?, ?> input) {
		for (Map.Entry<?, ?> e : input.entrySet()) {
			String key = e.getKey().toString();
			Object value = e.getValue();
			if (value instanceof Map && !((Map<?, ?>) value).containsKey(TYPE_KEY)) {
				fill((MemorySection) section.createSection(key), (Map<?, ?>) value);
			} else {
				section.set(key, revive(value));
			}
		}
	}

	/** Maps written with a "==" type key become the objects again. */
	@SuppressWarnings("unchecked")
	private static Object revive(Object value) {
		if (value instanceof List) {
			List<Object> result = new ArrayList<>();
			for (Object o : (List<?>) value) {
				result.add(revive(o));
			}
			return result;
		}
		if (value instanceof Map) {
			Map<String, Object> result = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				result.put(e.getKey().toString(), revive(e.getValue()));
			}
			// Only these two type names become objects again; Bukkit's loader rebuilds any
			// registered serializable class, while here any other "==" map stays a plain map.
			Object type = result.get(TYPE_KEY);
			if ("org.bukkit.inventory.ItemStack".equals(type)) {
				return ItemStack.deserialize(result);
			}
			if ("ItemMeta".equals(type)) {
				return StubItemMeta.deserialize(result);
			}
			return result;
		}
		return value;
	}

	/** The values as plain maps and lists for snakeyaml, defaults first when they are copied. */
	private static Map<String, Object> plain(ConfigurationSection section) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : section.getValues(false).entrySet()) {
			result.put(e.getKey(), plainValue(section, e.getKey(), e.getValue()));
		}
		return result;
	}

	private static Object plainValue(ConfigurationSection section, String key, Object value) {
		if (value instanceof ConfigurationSection) {
			ConfigurationSection own = section.getConfigurationSection(key);
			return plain(own == null ? (ConfigurationSection) value : own);
		}
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> result = new LinkedHashMap<>();
			// Every serializable that is not an ItemStack is tagged "ItemMeta" here; Bukkit writes
			// the alias registered for the actual class.
			result.put(TYPE_KEY, value instanceof ItemStack ? "org.bukkit.inventory.ItemStack" : "ItemMeta");
			for (Map.Entry<String, Object> e : ((ConfigurationSerializable) value).serialize().entrySet()) {
				result.put(e.getKey(), plainValue(section, e.getKey(), e.getValue()));
			}
			return result;
		}
		if (value instanceof List) {
			List<Object> result = new ArrayList<>();
			for (Object o : (List<?>) value) {
				result.add(plainValue(section, null, o));
			}
			return result;
		}
		if (value instanceof Map) {
			Map<String, Object> result = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				result.put(e.getKey().toString(), plainValue(section, null, e.getValue()));
			}
			return result;
		}
		return value;
	}

	/** Loads a file; a missing or unreadable file is logged and gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException ex) {
			// a missing file is an empty configuration
		} catch (IOException | InvalidConfigurationException ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
		}
		return config;
	}
}
