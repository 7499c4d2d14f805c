// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
	NORMAL, MONITOR
}
