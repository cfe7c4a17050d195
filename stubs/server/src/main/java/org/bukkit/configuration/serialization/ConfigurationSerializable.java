// Stand-in for the Bukkit 1.12 API interface org.bukkit.configuration.serialization.ConfigurationSerializable: objects written into YAML as a map.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
