// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerShearEntityEvent extends Event implements Cancellable {
	private final Player player;
	private final Entity what;
	private boolean cancelled;

	public PlayerShearEntityEvent(Player player, Entity what) {
		this.player = player;
		this.what = what;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getEntity() {
		return what;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
