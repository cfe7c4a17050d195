// Stand-in for the Bukkit 1.12 API class org.bukkit.plugin.PluginDescriptionFile: the parsed plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final Map<String, Object> map;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
		Object loaded;
		try {
			loaded = new Yaml().load(stream);
		} catch (RuntimeException e) {
			throw new InvalidDescriptionException(e, "Invalid plugin.yml");
		}
		// Bukkit also requires version and checks the name's characters; here only name and main
		// must exist.
		if (!(loaded instanceof Map) || ((Map<String, Object>) loaded).get("name") == null || ((Map<String, Object>) loaded).get("main") == null) {
			throw new InvalidDescriptionException("plugin.yml needs name and main");
		}
		this.map = (Map<String, Object>) loaded;
	}

	public String getName() {
		return map.get("name").toString();
	}

	public String getVersion() {
		// Gives "null" when version is missing, which Bukkit refuses at load.
		return String.valueOf(map.get("version"));
	}

	public String getMain() {
		return map.get("main").toString();
	}

	public String getFullName() {
		return getName() + " v" + getVersion();
	}

	public String getDescription() {
		return (String) map.get("description");
	}

	public List<String> getDepend() {
		return list("depend");
	}

	public List<String> getSoftDepend() {
		return list("softdepend");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object c = map.get("commands");
		return c instanceof Map ? (Map<String, Map<String, Object>>) c : new LinkedHashMap<>();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getPermissions() {
		Object c = map.get("permissions");
		return c instanceof Map ? (Map<String, Map<String, Object>>) c : new LinkedHashMap<>();
	}

	private List<String> list(String key) {
		List<String> result = new ArrayList<>();
		Object o = map.get(key);
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				result.add(e.toString());
			}
		} else if (o != null) {
			result.add(o.toString());
		}
		return result;
	}
}
