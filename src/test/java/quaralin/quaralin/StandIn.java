/*
 * Test helpers shared by the test classes. They start the plugin in a StandInServer, write config
 * files, capture console output, fire events and commands, and build Mockito mocks of players,
 * blocks, mobs and items. The server field holds the latest started server, which the tests shut
 * down themselves. Commands always go through the static QuaraLin.plugin.
 */
package quaralin.quaralin;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.StandInServer;
import org.mockito.ArgumentCaptor;

/** Starts the plugin in the stand-in server and makes the host's objects as mocks. */
final class StandIn {
	static StandInServer server;

	/** Enables the plugin as the server loads it, with its data folder in pluginsFolder/QuaraLin. */
	static QuaraLin start(Path pluginsFolder) throws Exception {
		// Each call replaces the static server, so a test must shut down the previous server
		// before starting another.
		server = new StandInServer();
		return (QuaraLin) server.loadPlugin(StandIn.class.getClassLoader(), pluginsFolder.toFile());
	}

	static Path writeConfig(Path pluginsFolder, String yaml) throws Exception {
		Path config = pluginsFolder.resolve("QuaraLin/config.yml");
		Files.createDirectories(config.getParent());
		// The parent folders are created first because the data folder may not exist before the
		// plugin runs. The written path is returned so tests can read the file back.
		return Files.writeString(config, yaml);
	}

	/**
	 * Lets the captured action throw checked exceptions, which Runnable does not allow.
	 */
	interface Action {
		void run() throws Exception;
	}

	/** What the action prints on the console. */
	static String console(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush puts everything printed into the buffer before it is read. System.out is
		// restored in finally even when the action throws.
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static void call(Event event) {
		Bukkit.getPluginManager().callEvent(event);
	}

	static void command(CommandSender sender, String... args) {
		QuaraLin.plugin.getCommand("quaralin").execute(sender, "quaralin", args);
	}

	static List<String> messages(CommandSender sender) {
		ArgumentCaptor<String> messages = ArgumentCaptor.forClass(String.class);
		// atLeast(0) lets verify pass when nothing was sent, which returns an empty list. The
		// captor returns every call made on that mock so far, not just those from the latest
		// command.
		verify(sender, atLeast(0)).sendMessage(messages.capture());
		return messages.getAllValues();
	}

	/** A player holding the item in the main hand and the off hand, with every permission but the ones named. */
	static Player player(ItemStack held, String... missingPermissions) {
		Player player = mock(Player.class);
		PlayerInventory inventory = mock(PlayerInventory.class);
		when(player.getType()).thenReturn(EntityType.PLAYER);
		when(player.getUniqueId()).thenReturn(UUID.randomUUID());
		when(player.getInventory()).thenReturn(inventory);
		// Slot 0 and the off hand both return the held item, so a handler that checks either hand
		// finds it.
		when(inventory.getItem(0)).thenReturn(held);
		when(inventory.getItemInOffHand()).thenReturn(held);
		// Each permission check is answered per call: true unless the node is named in
		// missingPermissions.
		when(player.hasPermission(anyString())).thenAnswer(call -> !Arrays.asList(missingPermissions).contains(call.getArgument(0)));
		return player;
	}

	/** A block with air above it. */
	static Block block(Material type) {
		Block block = mock(Block.class);
		Block above = mock(Block.class);
		when(block.getType()).thenReturn(type);
		when(above.getType()).thenReturn(Material.AIR);
		// Only the face above is stubbed; any other getRelative call on the mock returns null.
		when(block.getRelative(BlockFace.UP)).thenReturn(above);
		return block;
	}

	static LivingEntity mob(EntityType type, String customName, Player killer) {
		// Players are mocked as Player so that instanceof checks in the handlers see a player.
		LivingEntity mob = type == EntityType.PLAYER ? mock(Player.class) : mock(LivingEntity.class);
		when(mob.getType()).thenReturn(type);
		when(mob.getCustomName()).thenReturn(customName);
		when(mob.getKiller()).thenReturn(killer);
		return mob;
	}

	static ItemStack item(Material type, String... lore) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	static List<String> lore(ItemStack item) {
		// getLore is null when the item has no lore, which the tests assert for items that gained
		// no stats.
		return item.getItemMeta().getLore();
	}
}
