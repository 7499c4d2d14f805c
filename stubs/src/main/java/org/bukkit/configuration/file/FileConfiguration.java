// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values kept by dotted path in nested maps. A getter with a default gives that default when the
 * path is not set here; get, contains and the one-argument getString also look in the defaults.
 */
public abstract class FileConfiguration {
	Map<String, Object> values = new LinkedHashMap<String, Object>();
	FileConfiguration defaults;

	public Object get(String path) {
		Object value = find(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isSet(String path) {
		// Ignores defaults; Bukkit's isSet counts them while copyDefaults is on.
		return find(path) != null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof Map;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = find(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public String getString(String path, String def) {
		Object value = find(path);
		return value != null ? value.toString() : def;
	}

	public String getString(String path) {
		Object def = defaults == null ? null : defaults.get(path);
		return getString(path, def == null ? null : def.toString());
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		// Null is kept and still listed by getKeys; Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	/** Every path in file order; with deep, the paths inside sections too. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		collectKeys(values, "", deep, keys);
		return keys;
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration();
		}
		defaults.set(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			keys.add(path);
			if (deep && entry.getValue() instanceof Map) {
				collectKeys((Map<?, ?>) entry.getValue(), path + ".", true, keys);
			}
		}
	}
}
