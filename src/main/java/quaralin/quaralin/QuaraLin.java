/*
 * Boots the plugin: on enable it builds the console, update checker, command registry, tab
 * completion and event listeners, then wires them to config.yml settings. onEnable runs a fixed
 * order: create helpers, ensure the data folder, read the debug flag straight from disk, merge
 * missing defaults, save the default config, then register listeners, commands, custom mob
 * settings, bStats charts, text validation and the update task. reload repeats the
 * config-dependent steps. The static plugin field shares the running instance with other classes,
 * and each listener field doubles as a marker that its listener is already registered.
 */
package quaralin.quaralin;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import quaralin.quaralin.Mobs.CustomMobConfig;
import quaralin.quaralin.Share.Commands.CommandRegister;
import quaralin.quaralin.Share.Commands.CommandTabComplete;
import quaralin.quaralin.Share.Utilities.ConfigUpdater;
import quaralin.quaralin.Share.Utilities.PluginConsole;
import quaralin.quaralin.Share.Utilities.UpdateChecker;
import quaralin.quaralin.Share.Utilities.YamlItem;
import quaralin.quaralin.Share.bStats.Metrics;

public final class QuaraLin extends JavaPlugin
{
	/**
	 * Set as the first step of onEnable and cleared in onDisable, so code that reads it before
	 * enable or after disable gets null.
	 */
	public static QuaraLin plugin;
	/**
	 * Passed to UpdateChecker as the resource id it checks for new releases.
	 */
	public static int SpigotResourceId = 81854;
	/**
	 * Given to both CommandRegister and CommandTabComplete, so registration and tab completion
	 * work on the same root command.
	 */
	public static String PRIMARY_COMMAND_NAME = "quaralin";
	/**
	 * These three nodes are registered as bare permissions in registerCustomCommands; the update
	 * node is also handed to the update checker.
	 */
	public static String ITEM_TRACKING_PERMISSION_NODE = "quaralin.allow.tracking";
	public static String ITEM_ANVIL_MERGE_PERMISSION_NODE = "quaralin.allow.anvil.stat.combine";
	public static String UPDATE_NOTIFY_PERMISSION_NODE = "quaralin.update.notify";

	public PluginConsole console;
	public CommandExecutorHandler commandExec;
	public CommandTabComplete commandTabComplete;
	public CommandRegister commandRegister;
	public ServerEvents serverEvents;
	/**
	 * Each listener field stays null until registerListeners creates it, and a non-null value
	 * stops that listener from being registered a second time.
	 */
	public BlockBreak blockBreakListener;
	public CombatEvents combatEventsListener;
	public BlockRightClickEvents blockRightClickEvents;
	public AnvilEvents anvilListener;
	public ShearEvents shearListener;
	public FishingEvents fishingListener;
	public GlideEvents glideListener;
	public UpdateChecker updateChecker;
	public ConfigUpdater configUpdater;
	/**
	 * Replaced by a new instance each time readInCustomMobSettings runs, so any code holding this
	 * field sees the latest settings.
	 */
	public CustomMobConfig customMobConfig;

	/**
	 * Steps that read the config come after checkForDefaultConfigValues and saveDefaultConfig, so
	 * getConfig returns the merged values when they run.
	 */
	public void onEnable()
	{
		plugin = this;
		// Create the plugin console for custom messages
		console = new PluginConsole(plugin);

		// These helpers are built before any config is read; commandRegister must exist before
		// CommandTabComplete because it is passed into it.
		updateChecker = new UpdateChecker(plugin, console, SpigotResourceId);
		commandRegister = new CommandRegister(PRIMARY_COMMAND_NAME);
		commandExec = new CommandExecutorHandler(plugin);
		commandTabComplete = new CommandTabComplete(plugin, commandRegister, PRIMARY_COMMAND_NAME);
		serverEvents = new ServerEvents(plugin);
	    // ServerEvents is registered unconditionally and before any config value is read.
	    Bukkit.getPluginManager().registerEvents(serverEvents, plugin);
		
		// Check if the plugin folder (not config file) exists. If it does not, create it
		if (!plugin.getDataFolder().exists())
		{
			// The folder is created before the debug flag and config updater try to read
			// config.yml from it.
			plugin.getDataFolder().mkdir();
		}
		
		// Read debug flag
		getDebugFlag();
		
		// Check for default settings missing from the current config
		checkForDefaultConfigValues();

		// Save the default config.yml file so it can be read. Will not overwrite any current config.yml file
		saveDefaultConfig();

		// Registered after the config is saved and merged, so the enabled-flag checks in
		// registerListeners see the real values.
		registerListeners();

		// Register commands
		registerCustomCommands();
		
		// Read in any custom mob settings
		readInCustomMobSettings();

		// Register custom metrics for bstats
		registerBstats();

		// Validate the text config items
		validateConfig();
		
		// Register update notifications upon joining the server if enabled
		updateCheck();
	}

	public void onDisable()
	{
		// Clears the static reference so code that uses QuaraLin.plugin after disable gets
		// null.
		plugin = null;
	}

	// This will register my commands
	public void registerCustomCommands()
	{
		// Add direct permissions.
		commandRegister.RegisterPermissionsWithoutCommand(ITEM_TRACKING_PERMISSION_NODE
				, "Enable item tracking for players with this permission");
		// Bare permissions have no command of their own; the other code checks these nodes by the
		// constants above.
		commandRegister.RegisterPermissionsWithoutCommand(ITEM_ANVIL_MERGE_PERMISSION_NODE
				, "Enable item combining with the anvil for players with this permission");
		commandRegister.RegisterPermissionsWithoutCommand(UPDATE_NOTIFY_PERMISSION_NODE
				, "Enable update notifications on joining the server");
		// Built-in help and permission-list commands from CommandRegister, added before the
		// plugin's own commands.
		commandRegister.RegisterHelpCommand();
		commandRegister.RegisterPermissionListCommand();
		
		// Plugin Commands
		// reload
		commandRegister.RegisterCommand(
				"reload"
				, "Reloads the plugin config"
				, "quaralin.admin"
				, "You do not have permission to this command"
				, null
				, false
				);
		// Uses the same quaralin.admin node as reload, so any holder of that node can run both
		// commands.
		commandRegister.RegisterCommand(
				"resetconfig"
				, "Resets the plugin config to the default values"
				, "quaralin.admin"
				, "You do not have permission to this command"
				, null
				, false
				);
		
		// Lore commands
		commandRegister.RegisterCommand(
				"lorelist"
				, "List the lore on the held item"
				, "quaralin.allow.lore.list"
				, "You do not have permission to this command"
				, null
				, false
				);
		
		// The only command here given aliases and an argument pattern, through the seven-argument
		// overload of RegisterCommand.
		commandRegister.RegisterCommand(
				"loreremove"
				, "Removes lore at the secified line"
				, "quaralin.allow.lore.remove"
				, "You do not have permission to this command"
				, Arrays.asList("loredelete", "statdelete", "statremove")
				, false
				, Arrays.asList("[type:int]"));


	}

	/**
	 * Called from onEnable and reload; it must run before registerBstats, whose enable_custom_mobs
	 * chart reads customMobConfig.Enabled.
	 */
	public void readInCustomMobSettings()
	{
		// Configure the custom mobs config
		customMobConfig = new CustomMobConfig(plugin);
		customMobConfig.readConfigSettings();
	}

	private void updateCheck()
	{
		// Both keys fall back to defaults, true and MAJOR_AND_BUGFIXES, when missing; if notify is
		// false no task is started.
		boolean checkForUpdates = plugin.getConfig().getBoolean("update.notify", true);
		if(checkForUpdates)
		{
			// The permission node and notify type are set before the task starts, so the first
			// check already uses them.
			updateChecker.updateNotifyPermissionNode = UPDATE_NOTIFY_PERMISSION_NODE;
			updateChecker.updateNotifyType = plugin.getConfig().getString("update.notifyType", "MAJOR_AND_BUGFIXES");
			updateChecker.startScheduledUpdateCheckTask();
		}
	}

	// Adds any default config values that are missing from the existing config.yml
	private void checkForDefaultConfigValues()
	{
		// Runs before saveDefaultConfig, so defaults missing from an existing config.yml are added
		// before anything reads it.
		configUpdater = new ConfigUpdater(plugin, console);
		configUpdater.checkUpdate();
	}
	
	/**
	 * Loads config.yml into a separate YamlConfiguration instead of getConfig, so debug output is
	 * on for the rest of enable; any load error leaves EnableDebug unchanged.
	 */
	private void getDebugFlag()
	{
		try
		{
			YamlConfiguration tmpConfigObject = new YamlConfiguration();
			tmpConfigObject.load(new File(plugin.getDataFolder(), "config.yml"));
			
			console.EnableDebug = tmpConfigObject.getBoolean("debug", false);
			if(console.EnableDebug)
			{
				console.sendDebugMessage("==== Debug Enabled ====");
			}
			
			tmpConfigObject = null;
		} catch (Exception ex) {
			// Config may not exist yet; debug stays off
		}
	}

	public void registerBstats() 
	{
		// Only decides how GetTextConfigProperties scans text items; the hex chart below reads the
		// flag from config on its own.
		boolean useHex = plugin.getConfig().getBoolean("lore.allowHexColors", false);

		// Final copies are needed for use inside the chart callbacks
		final boolean containsHex;
		final boolean containsColorCodes;
		//  bstats id.
		int pluginId = 8396;
		Metrics metrics = new Metrics(this, pluginId);
		
		// validateConfig calls this helper with false, false, while here the hex flag from config
		// and true are passed.
		List<YamlItem> configItems = LoreHelper.GetTextConfigProperties(plugin, useHex, true);

		boolean containsHexCheck = false;
		boolean containsColorCodesCheck = false;
		// Stops scanning once both flags are true; with items [hex only, codes only, more] the
		// loop ends after the second item.
		for(YamlItem y : configItems)
		{
			if(y.HasHexColor)
				containsHexCheck = true;
			if(y.HasColorCodes)
				containsColorCodesCheck = true;
			if(containsHexCheck && containsColorCodesCheck)
			{
				break;
			}
		}
		// These two values are fixed when the charts are added, so they change only when
		// registerBstats runs again.
		containsHex = containsHexCheck;
		containsColorCodes = containsColorCodesCheck;

		// Each SimplePie callback reads getConfig when bStats calls it, so values after a reload
		// are reported without re-adding the chart.
		metrics.addCustomChart(new Metrics.SimplePie("update_notify", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("update.notify", true));}}));
		// The notify-type chart is added only if notify is enabled at the moment this method runs.
		if (getConfig().getBoolean("update.notify", true))
		{
			metrics.addCustomChart(new Metrics.SimplePie("update_notify_type", new Callable<String>() {@Override public String call() throws Exception {return getConfig().getString("update.notifyType", "NotSet");}}));
		}
		metrics.addCustomChart(new Metrics.SimplePie("debug_enabled", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("debug", false));}}));
		metrics.addCustomChart(new Metrics.SimplePie("allow_anvil_stat_merge", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("anvil.stat.combining.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("allow_anvil_stat_merge_strip_unrecognized", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("anvil.stat.combining.stripUnrecognizedLore", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("lore_format_with_commas", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("lore.numberFormattedWithCommas", false));}}));
		metrics.addCustomChart(new Metrics.SimplePie("lore_allow_hex", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("lore.allowHexColors", false));}}));
		metrics.addCustomChart(new Metrics.SimplePie("lore_used_hex_color_codes", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(containsHex);}}));
		metrics.addCustomChart(new Metrics.SimplePie("lore_used_chat_color_codes", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(containsColorCodes);}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_block_break", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.blockbreak.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_harvest", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.harvest.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_web_break", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.webbreak.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_till", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.till.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_path_create", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.pathcreate.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_stripped_logs", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.logstripped.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_caught_fish", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.fishcaught.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_shield_blocks", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.shieldblocks.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_arrow_shot", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.arrowshot.enabled", true));}}));
		
		metrics.addCustomChart(new Metrics.SimplePie("enable_shear_animal", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.shear.animal.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_shear_block", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.shear.block.enabled", true));}}));

		metrics.addCustomChart(new Metrics.SimplePie("enable_mob_hostile", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.mob.hostile.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_mob_friendly", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.mob.friendly.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_mob_villager", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.mob.villager.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_mob_player", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.mob.player.enabled", true));}}));
		metrics.addCustomChart(new Metrics.SimplePie("enable_mob_boss", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.mob.boss.enabled", true));}}));

		// Reads the customMobConfig field at call time, so it reports whichever instance
		// readInCustomMobSettings created most recently.
		metrics.addCustomChart(new Metrics.SimplePie("enable_custom_mobs", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(customMobConfig.Enabled);}}));
		metrics.addCustomChart(new Metrics.SimplePie("track_villager_as_friendly", new Callable<String>() {@Override public String call() throws Exception {return Boolean.toString(getConfig().getBoolean("tracking.mob.villager.trackasfriendly", false));}}));
	}

	/**
	 * Reports problems to the console only; invalid values are left in the config and loading
	 * continues.
	 */
	public void validateConfig()
	{
		// Read the text configuration settings and check them for proper input
		List<YamlItem> configItems = LoreHelper.GetTextConfigProperties(plugin, false, false);

		// Only value nodes whose full path ends in ".text", matched in lower case, are checked.
		for(YamlItem y : configItems)
		{
			// Text nodes must not be blank or contain ':'
			if(y.IsValue && y.FullNodeTree.toLowerCase().endsWith(".text"))
			{
				// A missing node falls back to an empty string and is therefore reported as blank.
				String textValue = plugin.getConfig().getString(y.FullNodeTree, "");
				if(textValue.trim().isEmpty())
				{
					console.sendConsoleMessage(ChatColor.RED, "Invalid config property at node " + y.FullNodeTree + " (config.yml Line:" + y.LineNumber + "). Node 'text' cannot be blank");
				}
				else if(textValue.contains(":"))
				{
					console.sendConsoleMessage(ChatColor.RED, "Invalid config property at node " + y.FullNodeTree + " (config.yml Line:" + y.LineNumber + "). Do not place the character ':' in the text node.");
					// Marks each offending colon without touching the key's own colon: "  text:
					// a:b" becomes "  XXXXXX a:b", then "  XXXXXX a&c:&fb", then "text: a&c:&fb"
					// after restoring and trimming.
					console.sendConsoleMessage("Invalid line: " + y.FullText.replace("text:", "XXXXXX").replace(":", "&c:&f").replace("XXXXXX", "text:").trim());
				}
			}
		}
	}

	/**
	 * reloadConfig runs first so every later step reads the new file; the update task is not
	 * restarted, only its fields are refreshed.
	 */
	public void reload()
	{
		// Read up on the changes
		reloadConfig();
		// Read in the custom mob settings
		readInCustomMobSettings();
		// Register custom metrics for bstats
		registerBstats();
		// Validate the text config items
		validateConfig();
		// Register listeners
		registerListeners();
		// Set internal config values
		console.EnableDebug = plugin.getConfig().getBoolean("debug", false);
		// These fields are updated whether or not notify is enabled, so a running task picks up a
		// changed notify type.
		updateChecker.updateNotifyPermissionNode = UPDATE_NOTIFY_PERMISSION_NODE;
		updateChecker.updateNotifyType = plugin.getConfig().getString("update.notifyType", "MAJOR_AND_BUGFIXES");
	}

	/**
	 * Each listener is created and registered at most once while the plugin is enabled; a feature
	 * turned on later through reload gets its listener then, and turning one off does not
	 * unregister it.
	 */
	public void registerListeners()
	{
		//ATTENTION!  Always ensure your specific plugin is passed as the first argument to registerEvents!

		// Listeners are only registered once; later calls skip those already created
		if(blockBreakListener == null)
		{
			// BlockBreak and CombatEvents do not depend on any config flag.
			blockBreakListener = new BlockBreak(plugin);
			Bukkit.getPluginManager().registerEvents(blockBreakListener, plugin);
			plugin.console.sendDebugMessage("Enabled BlockBreak listener");
		}

		if(combatEventsListener== null)
		{
			combatEventsListener = new CombatEvents(plugin);
			Bukkit.getPluginManager().registerEvents(combatEventsListener, plugin);
			plugin.console.sendDebugMessage("Enabled CombatEvents listener");
		}
		
		// Any one of five flags is enough, and each defaults to true, so a config missing these
		// keys still registers the listener.
		if(blockRightClickEvents == null &&
				(plugin.getConfig().getBoolean("tracking.shear.block.enabled", true)
						|| plugin.getConfig().getBoolean("tracking.shear.animal.enabled", true)
						|| plugin.getConfig().getBoolean("tracking.pathcreate.enabled", true)
						|| plugin.getConfig().getBoolean("tracking.logstripped.enabled", true)
						|| plugin.getConfig().getBoolean("tracking.till.enabled", true)))
		{
			blockRightClickEvents = new BlockRightClickEvents(plugin);
			Bukkit.getPluginManager().registerEvents(blockRightClickEvents, plugin);
			plugin.console.sendDebugMessage("Enabled BlockRightClick listener");
		}
		
		if(fishingListener == null && plugin.getConfig().getBoolean("tracking.fishcaught.enabled", true))
		{
			fishingListener = new FishingEvents(plugin);
			Bukkit.getPluginManager().registerEvents(fishingListener, plugin);
			plugin.console.sendDebugMessage("Enabled Fishing listener");
		}
		
		// Uses the same two shear flags as the right-click listener, so either flag being true
		// registers both listeners.
		if (shearListener == null && 
			(plugin.getConfig().getBoolean("tracking.shear.block.enabled", true)
			|| plugin.getConfig().getBoolean("tracking.shear.animal.enabled", true)))
		{
			shearListener = new ShearEvents(plugin);
			Bukkit.getPluginManager().registerEvents(shearListener, plugin);
			plugin.console.sendDebugMessage("Enabled Shears listener");
		}
		
		
		// Either elytra flag, each defaulting to true, registers the glide listener.
		if(glideListener == null 
				&& (plugin.getConfig().getBoolean("tracking.elytra.flights.enabled", true)
				|| plugin.getConfig().getBoolean("tracking.elytra.time.enabled", true)))
		{
			glideListener = new GlideEvents(plugin);
			Bukkit.getPluginManager().registerEvents(glideListener, plugin);
			plugin.console.sendDebugMessage("Enabled Glide listener");
		}
		
		
		// Anvil stat combining defaults to true, so a missing key still registers this listener.
		if(
				anvilListener == null
				&& 
				(plugin.getConfig().getBoolean("anvil.stat.combining.enabled", true))
				)
		{
			anvilListener = new AnvilEvents(plugin);
			Bukkit.getPluginManager().registerEvents(anvilListener, plugin);
			plugin.console.sendDebugMessage("Enabled Anvil/Crafting listener");
		}
	}
}
