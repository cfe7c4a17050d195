// Stand-in for the Bukkit 1.12 API class org.bukkit.configuration.MemorySection: a configuration section kept in memory; '.' separates path parts.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection parent;
	private final String path;
	private final String name;

	/** The root section of a configuration. */
	protected MemorySection() {
		this.parent = null;
		this.path = "";
		this.name = "";
	}

	protected MemorySection(MemorySection parent, String name) {
		this.parent = parent;
		this.name = name;
		this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
	}

	/** The root configuration this section belongs to. */
	protected MemorySection root() {
		return parent == null ? this : parent.root();
	}

	/** The defaults of the root configuration, if any. */
	protected MemorySection rootDefaults() {
		return root().defaultsOf();
	}

	protected MemorySection defaultsOf() {
		return null;
	}

	protected boolean copiesDefaults() {
		return root().copiesDefaultsOf();
	}

	protected boolean copiesDefaultsOf() {
		return false;
	}

	private ConfigurationSection defaultSection() {
		MemorySection defaults = rootDefaults();
		if (defaults == null) {
			return null;
		}
		return path.isEmpty() ? defaults : defaults.getConfigurationSection(path);
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> result = new LinkedHashSet<>();
		ConfigurationSection defaults = defaultSection();
		if (copiesDefaults() && defaults != null) {
			result.addAll(defaults.getKeys(deep));
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			result.add(e.getKey());
			if (deep && e.getValue() instanceof MemorySection) {
				for (String sub : ((MemorySection) e.getValue()).getKeys(true)) {
					result.add(e.getKey() + "." + sub);
				}
			}
		}
		return result;
	}

	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<>();
		ConfigurationSection defaults = defaultSection();
		if (copiesDefaults() && defaults != null) {
			result.putAll(defaults.getValues(deep));
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			result.put(e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection) {
				for (Map.Entry<String, Object> sub : ((MemorySection) e.getValue()).getValues(true).entrySet()) {
					result.put(e.getKey() + "." + sub.getKey(), sub.getValue());
				}
			}
		}
		return result;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object get(String path) {
		ConfigurationSection defaults = rootDefaults();
		String full = this.path.isEmpty() ? path : this.path + "." + path;
		return get(path, defaults == null ? null : defaults.get(full));
	}

	@Override
	public Object get(String path, Object def) {
		if (path.isEmpty()) {
			return this;
		}
		// The separator is fixed to '.' here, whereas Bukkit takes it from the root's options,
		// where '.' is only the default.
		int dot = path.indexOf('.');
		if (dot < 0) {
			Object value = map.get(path);
			return value == null ? def : value;
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1), def) : def;
	}

	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object child = map.get(key);
		if (!(child instanceof MemorySection)) {
			if (value == null) {
				return;
			}
			child = new MemorySection(this, key);
			map.put(key, child);
		}
		((MemorySection) child).set(path.substring(dot + 1), value);
	}

	@Override
	public ConfigurationSection createSection(String path) {
		int dot = path.indexOf('.');
		String key = dot < 0 ? path : path.substring(0, dot);
		Object child = map.get(key);
		if (!(child instanceof MemorySection)) {
			child = new MemorySection(this, key);
			map.put(key, child);
		}
		return dot < 0 ? (MemorySection) child : ((MemorySection) child).createSection(path.substring(dot + 1));
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path, null);
		if (value instanceof ConfigurationSection) {
			return (ConfigurationSection) value;
		}
		return get(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	@Override
	public void addDefault(String path, Object value) {
		MemorySection defaults = rootDefaults();
		if (defaults == null) {
			throw new IllegalStateException("Cannot add default without root");
		}
		defaults.set(this.path.isEmpty() ? path : this.path + "." + path, value);
	}

	@Override
	public String getString(String path) {
		Object def = get(path);
		return def == null ? null : def.toString();
	}

	@Override
	public int getInt(String path) {
		return getInt(path, 0);
	}

	@Override
	public int getInt(String path, int def) {
		// A root default for the path wins over the given def here, which only applies when the
		// value found is not a Number; Bukkit falls back to def whenever the path itself is unset.
		// getBoolean, getDouble and getLong do the same.
		Object val = get(path, defaultValue(path));
		return val instanceof Number ? ((Number) val).intValue() : def;
	}

	@Override
	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		Object val = get(path, defaultValue(path));
		return val instanceof Boolean ? (Boolean) val : def;
	}

	@Override
	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	@Override
	public double getDouble(String path, double def) {
		Object val = get(path, defaultValue(path));
		return val instanceof Number ? ((Number) val).doubleValue() : def;
	}

	@Override
	public long getLong(String path) {
		return getLong(path, 0);
	}

	@Override
	public long getLong(String path, long def) {
		Object val = get(path, defaultValue(path));
		return val instanceof Number ? ((Number) val).longValue() : def;
	}

	@Override
	public List<?> getList(String path) {
		Object val = get(path);
		return val instanceof List ? (List<?>) val : null;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					result.add(o.toString());
				}
			}
		}
		return result;
	}

	@Override
	public ItemStack getItemStack(String path) {
		Object val = get(path);
		return val instanceof ItemStack ? (ItemStack) val : null;
	}

	private Object defaultValue(String path) {
		ConfigurationSection defaults = rootDefaults();
		return defaults == null ? null : defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + path + "', root='" + root().getClass().getSimpleName() + "']";
	}
}
