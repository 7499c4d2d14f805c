// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	boolean isPassable();

	Block getRelative(BlockFace face);

	BlockState getState();
}
