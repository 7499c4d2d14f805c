/*
 * Sends a joining player a yellow notice naming the newer version the shared update checker found
 * and the installed version. The checker's state is read afresh on each join.
 */
package quaralin.quaralin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import quaralin.quaralin.Share.Utilities.UpdateChecker;

public class ServerEvents implements Listener {
	private QuaraLin plugin;

	public ServerEvents(QuaraLin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Tells a joining player with the notify permission of the newer version the update check found.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		UpdateChecker checker = plugin.updateChecker;
		Player player = e.getPlayer();
		// Nothing is sent until a check has set newerVersion and a notify node is configured.
		// newerVersion is volatile because the asynchronous check writes it.
		if (checker.newerVersion != null && checker.updateNotifyPermissionNode != null && player.hasPermission(checker.updateNotifyPermissionNode)) {
			player.sendMessage(ChatColor.YELLOW + "[" + plugin.getDescription().getName() + "] A new version is available: "
					+ checker.newerVersion + " (installed: " + plugin.getDescription().getVersion() + ")");
		}
	}
}
