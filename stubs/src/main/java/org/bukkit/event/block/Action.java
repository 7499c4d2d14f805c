// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
