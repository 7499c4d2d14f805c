// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockShearEntityEvent extends Event implements Cancellable {
	private final Block dispenser;
	private final Entity sheared;
	private final ItemStack tool;
	private boolean cancelled;

	public BlockShearEntityEvent(Block dispenser, Entity sheared, ItemStack tool) {
		this.dispenser = dispenser;
		this.sheared = sheared;
		this.tool = tool;
	}

	public Block getBlock() {
		return dispenser;
	}

	public Entity getEntity() {
		return sheared;
	}

	public ItemStack getTool() {
		return tool;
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
