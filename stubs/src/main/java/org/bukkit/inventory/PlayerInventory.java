// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	int getHeldItemSlot();

	ItemStack getItemInOffHand();
}
