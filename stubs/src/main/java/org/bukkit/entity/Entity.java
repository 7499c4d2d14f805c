// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
	EntityType getType();

	UUID getUniqueId();

	String getCustomName();
}
