// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration read from and written to YAML through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public YamlConfigurationOptions options() {
		return options;
	}

	public void load(File file) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	private void load(Reader reader) throws IOException {
		try {
			Object loaded = new Yaml(new SafeConstructor()).load(reader);
			values = loaded instanceof Map ? toSection((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>();
		} catch (YAMLException ex) {
			// Invalid YAML surfaces as an IOException here, whereas Bukkit throws
			// InvalidConfigurationException.
			throw new IOException("Invalid YAML: " + ex.getMessage(), ex);
		}
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) {
			for (String path : defaults.getKeys(true)) {
				if (!defaults.isConfigurationSection(path) && !isSet(path)) {
					set(path, defaults.get(path));
				}
			}
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!values.isEmpty()) {
			text.append(new Yaml(dumperOptions).dump(values));
		}
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** An empty configuration when the file is missing, unreadable or not valid YAML. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException ex) {
			// Failures return an empty configuration silently here; Bukkit also logs unreadable or
			// invalid files.
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException ex) {
			// Not valid YAML: the configuration stays empty
		}
		return config;
	}

	private static Map<String, Object> toSection(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? toSection((Map<?, ?>) value) : value);
		}
		return section;
	}
}
