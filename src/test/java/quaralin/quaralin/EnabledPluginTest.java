package quaralin.quaralin;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The plugin enabled once per test class in a fresh data folder, with the default config before each test. */
abstract class EnabledPluginTest {
	@TempDir
	static Path plugins;
	static QuaraLin plugin;

	@BeforeAll
	static void start() throws Exception {
		plugin = StandIn.start(plugins);
	}

	@AfterAll
	static void stop() {
		StandIn.server.shutdown();
	}

	@BeforeEach
	void defaultConfig() {
		// Undoes config.set calls made by earlier tests, then rereads the custom mob settings from
		// the reloaded config.
		plugin.reloadConfig();
		plugin.readInCustomMobSettings();
	}
}
