// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event implements Cancellable {
	private final Player player;
	private final Entity caught;
	private final State state;
	private boolean cancelled;

	public PlayerFishEvent(Player player, Entity caught, State state) {
		this.player = player;
		this.caught = caught;
		this.state = state;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getCaught() {
		return caught;
	}

	public State getState() {
		return state;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	/**
	 * Bukkit's State has more constants than these three, such as IN_GROUND and REEL_IN.
	 */
	public enum State {
		FISHING, CAUGHT_FISH, CAUGHT_ENTITY
	}
}
