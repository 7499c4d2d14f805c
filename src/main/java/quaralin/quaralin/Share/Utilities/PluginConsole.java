/*
 * Prefixes console messages with the plugin's name, turns '&' color codes into chat colors, and
 * prints them to standard output; debug messages take the same path only while EnableDebug is set.
 */
package quaralin.quaralin.Share.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class PluginConsole {

    public Plugin plugin;
    /** While true, sendDebugMessage writes to the console. */
    public boolean EnableDebug;

    public PluginConsole(Plugin plugin) {
        this.plugin = plugin;
    }

    public void sendConsoleMessage(String message) {
        message = ChatColor.translateAlternateColorCodes('&', "[" + this.plugin.getDescription().getName() + "] " + message);
        System.out.println(message);
    }

    public void sendConsoleMessage(ChatColor color, String message) {
        // The color goes before the name prefix, so it tints the whole line until a code in
        // message changes it.
        message = ChatColor.translateAlternateColorCodes('&', color + "[" + this.plugin.getDescription().getName() + "] " + message);
        System.out.println(message);
    }

    public void sendDebugMessage(String message) {
        if (EnableDebug) {
            sendConsoleMessage("[Debug] " + message);
        }
    }

}
