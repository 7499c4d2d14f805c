/*
 * Starts the plugin fresh for each test in a temporary plugins folder and checks what enabling,
 * reloading and resetting do to config.yml and to the plugin's parts. The cases are writing the
 * default file, adding missing keys while keeping user values, leaving alone a file that won't
 * parse, reporting bad text values with their line, creating listeners newly enabled on reload,
 * backing up on reset, and the bStats chart data. The server is shut down after each test so the
 * next start gets a new one.
 */
package quaralin.quaralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.bstats.MetricsBase;
import org.bstats.charts.CustomChart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;

class PluginLifecycleTest {
	/**
	 * A new empty folder for each test, so a start finds no config.yml unless the test writes one.
	 */
	@TempDir
	Path plugins;

	@AfterEach
	void stop() {
		StandIn.server.shutdown();
	}

	private String defaultConfig() throws Exception {
		// The bundled default config, read as text, which the tests compare with what the plugin
		// writes.
		return new String(getClass().getClassLoader().getResourceAsStream("config.yml").readAllBytes());
	}

	@Test
	void enableWritesTheDefaultConfigAndStartsEveryPart() throws Exception {
		QuaraLin plugin = StandIn.start(plugins);

		// With no config.yml present, the default is copied unchanged, and bStats writes its own
		// config in the plugins folder.
		assertEquals(defaultConfig(), Files.readString(plugins.resolve("QuaraLin/config.yml")));
		assertTrue(Files.exists(plugins.resolve("bStats/config.yml")));
		assertNotNull(plugin.blockBreakListener);
		assertNotNull(plugin.anvilListener);
		assertNotNull(plugin.glideListener);
		assertTrue(plugin.customMobConfig.HasReadConfig);
		assertNotNull(plugin.getCommand("quaralin"));
	}

	@Test
	void missingKeysAreAddedAndUserValuesKept() throws Exception {
		// A partial config with two user values; every other default key should be added on start.
		Path config = StandIn.writeConfig(plugins, "lore:\n  allowHexColors: true\ntracking:\n  blockbreak:\n    text: Mined\n");

		String console = StandIn.console(() -> StandIn.start(plugins));

		// The start runs inside a void Action, so its return value is lost and the instance is
		// read from QuaraLin.plugin instead.
		QuaraLin plugin = QuaraLin.plugin;
		plugin.reloadConfig();
		assertTrue(plugin.getConfig().getBoolean("lore.allowHexColors", false));
		assertEquals("Mined", plugin.getConfig().getString("tracking.blockbreak.text", ""));
		// A key missing from the user's file now holds its default, is written to the file, and is
		// named on the console.
		assertEquals("Killed bosses", plugin.getConfig().getString("tracking.mob.boss.text", ""));
		assertTrue(Files.readString(config).contains("numberFormattedWithCommas: false"));
		assertTrue(console.contains("tracking.mob.boss.text"));

		StandIn.server.shutdown();
		// "Kills: 5" puts a second colon-space in a plain scalar, which the YAML loader rejects.
		// The file must therefore stay identical and nothing may be added.
		String invalid = defaultConfig().replace("text: Killed mobs", "text: Kills: 5");
		StandIn.writeConfig(plugins, invalid);
		console = StandIn.console(() -> StandIn.start(plugins));
		assertEquals(invalid, Files.readString(config));
		assertFalse(console.contains("Added missing config setting"), console);
		assertTrue(console.contains("Could not read config.yml"), console);
	}

	@Test
	void blankTextAndTextWithColonAreReportedWithTheirLine() throws Exception {
		// The blockbreak text becomes a single space and the fishcaught text a quoted value
		// holding a colon. Both are valid YAML, and the plugin is expected to reject both.
		String config = defaultConfig().replace("text: Destroyed blocks", "text: ' '").replace("text: Catches", "text: 'Fish: caught'");
		StandIn.writeConfig(plugins, config);
		int blankLine = config.substring(0, config.indexOf("text: ' '")).split("\n").length;

		String console = StandIn.console(() -> StandIn.start(plugins));

		assertTrue(console.contains("node tracking.blockbreak.text (config.yml Line:" + blankLine + "). Node 'text' cannot be blank"), console);
		// The invalid line is echoed with the colon in red and the rest of the text in white.
		assertTrue(console.contains("Invalid line: text: 'Fish\u00A7c:\u00A7f caught'"), console);
		// A reload reports the same problem again, naming the fishcaught node.
		assertTrue(StandIn.console(() -> QuaraLin.plugin.reload()).contains("tracking.fishcaught.text"));
	}

	@Test
	void reloadReadsTheConfigAndAddsNewlyEnabledListeners() throws Exception {
		// With fish-caught tracking disabled in the file, no fishing listener exists after enable.
		StandIn.writeConfig(plugins, defaultConfig().replace("fishcaught:\n    enabled: true", "fishcaught:\n    enabled: false"));
		QuaraLin plugin = StandIn.start(plugins);
		assertNull(plugin.fishingListener);

		// The rewritten file turns fishcaught back on and enables custom1. The reload must
		// therefore create the fishing listener and read custom1 as the first custom mob entry.
		StandIn.writeConfig(plugins, defaultConfig().replace("custom1:\n      enabled: false", "custom1:\n      enabled: true"));
		StandIn.console(() -> StandIn.command(StandIn.server.console, "reload"));

		assertNotNull(plugin.fishingListener);
		assertTrue(plugin.getConfig().getBoolean("tracking.mob.custom1.enabled", false));
		assertEquals("tracking.mob.custom1", plugin.customMobConfig.CustomMobConfigs.get(0).Node);
	}

	@Test
	void resetConfigKeepsTheOldFileAndWritesTheDefaults() throws Exception {
		Path config = StandIn.writeConfig(plugins, defaultConfig().replace("numberFormattedWithCommas: false", "numberFormattedWithCommas: true"));
		QuaraLin plugin = StandIn.start(plugins);
		String old = Files.readString(config);

		StandIn.console(() -> StandIn.command(StandIn.server.console, "resetconfig"));

		// Reset keeps the user's file as config.yml.deleted, writes the default file, and reloads,
		// so the value in memory matches the default again.
		assertEquals(old, Files.readString(plugins.resolve("QuaraLin/config.yml.deleted")));
		assertEquals(defaultConfig(), Files.readString(config));
		assertFalse(plugin.getConfig().getBoolean("lore.numberFormattedWithCommas", true));
	}

	@Test
	void bStatsChartsAreAddedToTheLibrary() throws Exception {
		QuaraLin plugin = StandIn.start(plugins);
		// MetricsBase is constructed as a mock, so the charts the plugin adds can be captured from
		// that first instance.
		try (MockedConstruction<MetricsBase> bases = Mockito.mockConstruction(MetricsBase.class)) {
			plugin.registerBstats();

			ArgumentCaptor<CustomChart> charts = ArgumentCaptor.forClass(CustomChart.class);
			verify(bases.constructed().get(0), atLeastOnce()).addCustomChart(charts.capture());
			// Each chart is turned into its request JSON and all of them are joined, so the
			// asserts can search one string for the default hex and update-notify values.
			String data = charts.getAllValues().stream().map(chart -> chart.getRequestJsonObject((message, error) -> { }, false).toString()).collect(Collectors.joining());
			assertTrue(data.contains("{\"chartId\":\"lore_allow_hex\",\"data\":{\"value\":\"false\"}}"), data);
			assertTrue(data.contains("{\"chartId\":\"update_notify_type\",\"data\":{\"value\":\"MAJOR_AND_BUGFIXES\"}}"), data);
		}
	}
}
