// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
	private final Entity damagee;
	private final double finalDamage;
	private boolean cancelled;

	public EntityDamageByEntityEvent(Entity damagee, double finalDamage) {
		this.damagee = damagee;
		this.finalDamage = finalDamage;
	}

	public Entity getEntity() {
		return damagee;
	}

	public double getFinalDamage() {
		return finalDamage;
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
