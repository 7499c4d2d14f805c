// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	/**
	 * Lore is the only meta this stub keeps; Bukkit's stack keeps all meta.
	 */
	private List<String> lore;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy of the item's meta; changes reach the item only through setItemMeta. Air has none. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : new Meta(lore);
	}

	public boolean setItemMeta(ItemMeta meta) {
		lore = meta == null ? null : copy(meta.getLore());
		return true;
	}

	private static List<String> copy(List<String> lore) {
		return lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
	}

	private static final class Meta implements ItemMeta {
		private List<String> lore;

		Meta(List<String> lore) {
			this.lore = copy(lore);
		}

		@Override
		public List<String> getLore() {
			return copy(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = copy(lore);
		}
	}
}
