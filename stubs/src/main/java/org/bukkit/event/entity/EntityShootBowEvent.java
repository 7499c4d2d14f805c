// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event implements Cancellable {
	private final Entity shooter;
	private final ItemStack bow;
	private boolean cancelled;

	public EntityShootBowEvent(Entity shooter, ItemStack bow) {
		this.shooter = shooter;
		this.bow = bow;
	}

	public Entity getEntity() {
		return shooter;
	}

	public ItemStack getBow() {
		return bow;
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
