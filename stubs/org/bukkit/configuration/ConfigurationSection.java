// Stand-in for the game server's API: a named map of keys, values and nested sections.
package org.bukkit.configuration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * Paths are plain keys here; Bukkit splits them at dots.
 */
public class ConfigurationSection {
	private final String name;
	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	/** Takes the entries of values, each map among them as a nested section. */
	public ConfigurationSection(String name, Map<?, ?> values) {
		this.name = name;
		for (Map.Entry<?, ?> e : values.entrySet()) {
			String k = String.valueOf(e.getKey());
			map.put(k, e.getValue() instanceof Map ? new ConfigurationSection(k, (Map<?, ?>) e.getValue()) : e.getValue());
		}
	}

	public String getName() {
		return name;
	}

	public Set<String> getKeys(boolean deep) {
		// deep is ignored; Bukkit then lists nested paths too.
		return map.keySet();
	}

	public boolean isSet(String path) {
		return map.containsKey(path);
	}

	/** A null value unsets the key. */
	public void set(String path, Object value) {
		if (value == null)
			map.remove(path);
		else
			map.put(path, value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection cs = new ConfigurationSection(path, Collections.emptyMap());
		map.put(path, cs);
		return cs;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object o = map.get(path);
		return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
	}

	public String getString(String path) {
		Object o = map.get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = map.get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public List<?> getList(String path) {
		Object o = map.get(path);
		return o instanceof List ? (List<?>) o : null;
	}

	public ItemStack getItemStack(String path) {
		Object o = map.get(path);
		return o instanceof ItemStack ? (ItemStack) o : null;
	}

	/** The plain maps and lists that YAML writes, nested sections included. */
	protected Map<String, Object> toMap() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : map.entrySet())
			m.put(e.getKey(), e.getValue() instanceof ConfigurationSection ? ((ConfigurationSection) e.getValue()).toMap() : e.getValue());
		return m;
	}
}
