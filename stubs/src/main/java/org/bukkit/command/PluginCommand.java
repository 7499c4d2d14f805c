// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.command;

import java.util.List;

/** A command that plugin.yml declares; the server hands it to the plugin's executor and tab completer. */
public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		return executor != null && executor.onCommand(sender, this, commandLabel, args);
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		// Bukkit instead falls back to the executor, then player-name completion.
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
