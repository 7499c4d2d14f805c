/*
 * Exercises the update checker through a plugin that StandIn starts in a temporary plugins folder,
 * and also directly. One test waits for the start-up check and compares what two joining players
 * receive. One turns notify off, then runs checkForUpdate against a missing file. One calls
 * isNewerVersion under two notify types.
 */
package quaralin.quaralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quaralin.quaralin.Share.Utilities.UpdateChecker;

class UpdateCheckTest {
	@TempDir
	Path plugins;

	@AfterEach
	void stop() {
		StandIn.server.shutdown();
	}

	@Test
	void aNewerVersionIsFoundAndToldToPlayersWithTheNotifyPermission() throws Exception {
		QuaraLin plugin = StandIn.start(plugins);
		// The check completes asynchronously, so this polls up to 100 times, 50 ms apart (about 5
		// seconds), before asserting.
		for (int wait = 0; wait < 100 && plugin.updateChecker.newerVersion == null; wait++) {
			Thread.sleep(50);
		}
		assertEquals("1.1.0", plugin.updateChecker.newerVersion);

		Player notified = StandIn.player(null);
		Player other = StandIn.player(null, QuaraLin.UPDATE_NOTIFY_PERMISSION_NODE);
		StandIn.call(new PlayerJoinEvent(notified));
		StandIn.call(new PlayerJoinEvent(other));
		assertTrue(StandIn.messages(notified).get(0).endsWith("A new version is available: 1.1.0 (installed: 1.0.0)"));
		assertEquals(List.of(), StandIn.messages(other));
	}

	@Test
	void noCheckRunsWhenNotifyIsOffAndAFailedReadIsReported() throws Exception {
		StandIn.writeConfig(plugins, "update:\n  notify: false\n");
		QuaraLin plugin = StandIn.start(plugins);
		// There is nothing to poll for here, so a fixed 300 ms wait gives any check that did run
		// time to set newerVersion.
		Thread.sleep(300);
		assertNull(plugin.updateChecker.newerVersion);

		String url = System.getProperty(UpdateChecker.UPDATE_URL_PROPERTY);
		// A file that does not exist makes the read fail; the finally block restores the previous
		// URL.
		System.setProperty(UpdateChecker.UPDATE_URL_PROPERTY, plugins.resolve("missing.txt").toUri().toString());
		try {
			assertTrue(StandIn.console(plugin.updateChecker::checkForUpdate).contains("Update check failed"));
		} finally {
			System.setProperty(UpdateChecker.UPDATE_URL_PROPERTY, url);
		}
		assertNull(plugin.updateChecker.newerVersion);
	}

	@Test
	void versionsCompareByTheirNumbersAndMajorLooksAtTheFirstOnly() {
		UpdateChecker checker = new UpdateChecker(null, null, 0);
		checker.updateNotifyType = "MAJOR_AND_BUGFIXES";
		assertTrue(checker.isNewerVersion("1.0.1", "1.0.0"));
		// Parts compare as numbers, so 10 beats 9; a missing trailing zero does not count as
		// newer.
		assertTrue(checker.isNewerVersion("1.10", "1.9"));
		assertFalse(checker.isNewerVersion("1.0", "1.0.0"));
		assertFalse(checker.isNewerVersion("0.9.9", "1.0.0"));
		checker.updateNotifyType = "MAJOR";
		// Under MAJOR only the first number counts: 1.5.0 over 1.0.0 is not newer, but 2.0.0 over
		// 1.9.9 is.
		assertFalse(checker.isNewerVersion("1.5.0", "1.0.0"));
		assertTrue(checker.isNewerVersion("2.0.0", "1.9.9"));
	}
}
