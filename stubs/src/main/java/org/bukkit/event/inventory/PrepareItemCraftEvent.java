// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory inventory;
	private final List<HumanEntity> viewers;

	public PrepareItemCraftEvent(CraftingInventory inventory, List<HumanEntity> viewers) {
		this.inventory = inventory;
		this.viewers = viewers;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}
}
