// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.plugin.PluginDescriptionFile;

/** Creates a plugin as a server does, and enables and disables it. */
public final class JavaPluginLoader {
	/** Reads plugin.yml through the class loader, creates the main class, and gives it pluginsFolder/name as its data folder. */
	public JavaPlugin loadPlugin(ClassLoader classLoader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = classLoader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		// An exception from onEnable propagates here; Bukkit logs it instead.
		plugin.setEnabled(true);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}
}
