package quaralin.quaralin.Share.bStats;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The bStats metrics of this plugin. bStats is shaded into the plugin jar under this package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

	/**
	 * The library builds its MetricsBase here. The lifecycle test intercepts that construction to
	 * read the added charts.
	 */
	public Metrics(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}

	/**
	 * A pie chart with one value, read from the callable each time bStats collects data.
	 */
	public static class SimplePie extends org.bstats.charts.SimplePie {
		public SimplePie(String chartId, Callable<String> callable) {
			super(chartId, callable);
		}
	}
}
