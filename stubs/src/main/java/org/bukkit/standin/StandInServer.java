// Stand-in for a Minecraft 1.16 server hosting one plugin: not a game server. It loads the plugin as a
// server does, then reads console commands from standard input until "stop" or the end of input.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class StandInServer implements Server {
	private static final long TICK_MILLIS = 50;

	private final PluginManager pluginManager = new SimplePluginManager();
	private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, task -> {
		Thread thread = new Thread(task, "Server scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private final BukkitScheduler scheduler = new BukkitScheduler() {
		@Override
		public BukkitTask runTask(Plugin plugin, Runnable task) {
			// Runs at once on a pool thread; Bukkit runs it on the main thread next tick.
			executor.execute(task);
			return new BukkitTask() {
			};
		}

		@Override
		public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
			executor.scheduleAtFixedRate(task, delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS);
			return new BukkitTask() {
			};
		}
	};
	private final JavaPluginLoader loader = new JavaPluginLoader();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	/** The console: it has every permission and prints what it is sent. */
	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public StandInServer() {
		Bukkit.setServer(this);
	}

	@Override
	public String getName() {
		return "StandInServer";
	}

	@Override
	public String getVersion() {
		// Fixed; a real server's version string also names its build.
		return "1.16.5";
	}

	@Override
	public boolean getOnlineMode() {
		// Fixed; a real server reads online-mode from server.properties.
		return true;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// Always empty: no player can join this server.
		return Collections.emptyList();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Loads the plugin whose plugin.yml the class loader holds, with its data folder in pluginsFolder, and enables it. */
	public JavaPlugin loadPlugin(ClassLoader classLoader, File pluginsFolder) throws Exception {
		JavaPlugin plugin = loader.loadPlugin(classLoader, pluginsFolder);
		plugins.add(plugin);
		loader.enablePlugin(plugin);
		return plugin;
	}

	/** Runs a command line such as "quaralin help" as the sender typed it. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	/** Disables the plugins and stops the scheduler. */
	public void shutdown() {
		for (JavaPlugin plugin : plugins) {
			loader.disablePlugin(plugin);
		}
		executor.shutdownNow();
	}

	/** Usage: StandInServer path/to/plugin.jar */
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		StandInServer server = new StandInServer();
		ClassLoader classLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
		server.loadPlugin(classLoader, jar.getParentFile());
		System.out.println("Done. Type a command (quaralin help), or stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equalsIgnoreCase("stop")) {
			if (!line.trim().isEmpty()) {
				server.dispatchCommand(server.console, line);
			}
		}
		server.shutdown();
		System.exit(0);
	}
}
