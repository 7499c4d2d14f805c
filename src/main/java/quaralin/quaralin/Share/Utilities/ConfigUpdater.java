package quaralin.quaralin.Share.Utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Adds the settings of the jar's default config.yml that an existing config.yml lacks, keeping the
 * values the user has set.
 */
public class ConfigUpdater {
	private JavaPlugin plugin;
	private PluginConsole console;

	public ConfigUpdater(JavaPlugin plugin, PluginConsole console) {
		this.plugin = plugin;
		this.console = console;
	}

	/**
	 * Returns the lines of the file, or an empty list when it cannot be read.
	 */
	public List<String> readFile(File file) {
		try {
			// An unreadable file gives the same empty list as an empty file.
			return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			return new ArrayList<String>();
		}
	}

	/**
	 * Does nothing when there is no config.yml yet, since the default one is saved whole, or when
	 * it cannot be read, so that the user's file is left as it is.
	 */
	public void checkUpdate() {
		File configFile = new File(plugin.getDataFolder(), "config.yml");
		if (!configFile.exists()) {
			return;
		}

		YamlConfiguration config = new YamlConfiguration();
		try {
			// On a read or YAML error the method stops before anything is saved, so the file keeps
			// exactly what the user wrote.
			config.load(configFile);
		} catch (Exception ex) {
			console.sendConsoleMessage(ChatColor.RED, "Could not read config.yml: " + ex.getMessage());
			return;
		}
		YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("config.yml"), StandardCharsets.UTF_8));
		List<String> addedKeys = new ArrayList<String>();
		for (String key : defaults.getKeys(true)) {
			// getKeys(true) also lists every section. Only leaf keys are copied, and they come
			// through the same walk on their own.
			if (!defaults.isConfigurationSection(key) && !config.isSet(key)) {
				config.set(key, defaults.get(key));
				addedKeys.add(key);
			}
		}

		// The file is saved only when a key was added, so an up-to-date config.yml is left
		// untouched.
		if (!addedKeys.isEmpty()) {
			try {
				config.save(configFile);
				// The added keys are reported only after the save succeeded.
				for (String key : addedKeys) {
					console.sendConsoleMessage(ChatColor.YELLOW, "Added missing config setting " + key);
				}
			} catch (IOException ex) {
				console.sendConsoleMessage(ChatColor.RED, "Failed to add the missing config settings: " + ex.getMessage());
			}
		}
	}
}
