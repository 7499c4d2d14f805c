// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.inventory;

public interface Inventory {
	ItemStack[] getContents();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
