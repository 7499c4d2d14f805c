// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends Event {
	private final AnvilInventory inventory;
	private final ItemStack result;
	private final List<HumanEntity> viewers;

	public PrepareAnvilEvent(AnvilInventory inventory, ItemStack result, List<HumanEntity> viewers) {
		this.inventory = inventory;
		this.result = result;
		this.viewers = viewers;
	}

	public AnvilInventory getInventory() {
		return inventory;
	}

	public ItemStack getResult() {
		return result;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}
}
