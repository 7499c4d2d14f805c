package quaralin.quaralin.Share.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the latest version from the update address and keeps it when it is newer than the
 * installed one. The address is the system property quaralin.updateUrl when set.
 */
public class UpdateChecker {
	public static String UPDATE_URL_PROPERTY = "quaralin.updateUrl";
	// Once a day, in ticks
	private static long CHECK_PERIOD_TICKS = 24L * 60 * 60 * 20;

	public String updateNotifyPermissionNode;
	// MAJOR notifies only when the first number grew; any other value on every newer version
	public String updateNotifyType;
	/**
	 * The newer version that the last check found, or null.
	 */
	public volatile String newerVersion;

	private JavaPlugin plugin;
	private PluginConsole console;
	private int resourceId;

	public UpdateChecker(JavaPlugin plugin, PluginConsole console, int resourceId) {
		this.plugin = plugin;
		this.console = console;
		this.resourceId = resourceId;
	}

	/**
	 * Checks now and then once a day, off the main thread.
	 */
	public void startScheduledUpdateCheckTask() {
		// The first check runs at once (delay 0). The period of 1,728,000 ticks is 24 hours at 20
		// ticks a second.
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
			@Override
			public void run() {
				checkForUpdate();
			}
		}, 0L, CHECK_PERIOD_TICKS);
	}

	public void checkForUpdate() {
		// The property is read on every check, so setting it takes effect at the next one.
		String address = System.getProperty(UPDATE_URL_PROPERTY, "https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);
		String installedVersion = plugin.getDescription().getVersion();
		// Only the first line is used, trimmed. An empty response gives null and changes nothing.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8))) {
			String latestVersion = reader.readLine();
			if (latestVersion != null && isNewerVersion(latestVersion.trim(), installedVersion)) {
				// newerVersion is volatile because this runs on a scheduler thread while player
				// joins read it on the main thread. Once set, it is never cleared here.
				newerVersion = latestVersion.trim();
				console.sendConsoleMessage(ChatColor.YELLOW, "A new version is available: " + newerVersion + " (installed: " + installedVersion + ")");
			}
		} catch (Exception ex) {
			// Any failure, such as a bad address, no network or an oversized number, is only
			// logged and leaves newerVersion as it was.
			console.sendConsoleMessage(ChatColor.RED, "Update check failed: " + ex);
		}
	}

	/**
	 * Compares the dotted numbers in order; a missing number counts as 0.
	 */
	public boolean isNewerVersion(String latestVersion, String installedVersion) {
		int[] latest = versionNumbers(latestVersion);
		int[] installed = versionNumbers(installedVersion);
		// With MAJOR only the first number counts: 2.0 beats 1.9, but 1.10 does not. Otherwise
		// parts compare as numbers, so 1.10 beats 1.9.
		int length = "MAJOR".equalsIgnoreCase(updateNotifyType) ? 1 : Math.max(latest.length, installed.length);
		for (int i = 0; i < length; i++) {
			// 1.2 against 1.2.0 compares 0 with 0, so it is not newer.
			int latestNumber = i < latest.length ? latest[i] : 0;
			int installedNumber = i < installed.length ? installed[i] : 0;
			if (latestNumber != installedNumber) {
				return latestNumber > installedNumber;
			}
		}
		// Equal versions are not newer.
		return false;
	}

	// "1.2.3-SNAPSHOT" gives 1, 2, 3
	private static int[] versionNumbers(String version) {
		String[] parts = version.split("\\.");
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Everything from the first non-digit on is dropped: "3-SNAPSHOT" gives 3, and "rc1"
			// gives an empty string, counted as 0.
			String digits = parts[i].replaceAll("\\D.*", "");
			numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
		}
		return numbers;
	}
}
