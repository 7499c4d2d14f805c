// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
