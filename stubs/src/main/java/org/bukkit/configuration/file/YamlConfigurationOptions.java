// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	String header;
	boolean copyDefaults;

	/** Written as comment lines at the top of the saved file. */
	public YamlConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	/** When true, save also writes each default that is not set. */
	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
