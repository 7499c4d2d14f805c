// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
