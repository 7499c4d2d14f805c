// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.scheduler;

/**
 * Empty; Bukkit's BukkitTask also has getTaskId and cancel.
 */
public interface BukkitTask {
}
