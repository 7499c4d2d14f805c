// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	List<String> getLore();

	void setLore(List<String> lore);
}
