// Stand-in for the Bukkit 1.12 API interface org.bukkit.configuration.ConfigurationSection: values under dotted paths, with defaults.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * Only part of Bukkit's interface: isSet, getParent, getRoot, getColor and the isInt-style checks
 * are absent.
 */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	boolean contains(String path);

	String getName();

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	void addDefault(String path, Object value);

	String getString(String path);

	int getInt(String path);

	int getInt(String path, int def);

	boolean getBoolean(String path);

	boolean getBoolean(String path, boolean def);

	double getDouble(String path);

	double getDouble(String path, double def);

	long getLong(String path);

	long getLong(String path, long def);

	List<?> getList(String path);

	List<String> getStringList(String path);

	ItemStack getItemStack(String path);
}
