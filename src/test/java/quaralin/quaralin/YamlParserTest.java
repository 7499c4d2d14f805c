/*
 * Checks that YamlParser turns raw config lines into one item per key, with its dotted path, its
 * 1-based line number and a value flag.
 */
package quaralin.quaralin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import quaralin.quaralin.Share.Utilities.YamlItem;
import quaralin.quaralin.Share.Utilities.YamlParser;

class YamlParserTest {
	@Test
	void keyLinesGetTheirDottedPathLineAndWhetherTheyHoldAValue() {
		List<String> lines = List.of("# comment", "debug: false", "", "tracking:", "  mob:", "    list:", "      - a",
				"    boss:", "      text: 'Bosses: many'  ", "  till:", "    enabled: true # on", "top: # no value");

		List<YamlItem> items = new YamlParser(lines).getAllNodes();

		// Comment, blank and list-item lines yield no item. Keys followed by nothing or only a
		// comment, such as tracking and top, are not values, while a quoted value holding a colon
		// still is.
		assertEquals(List.of("debug 2 true", "tracking 4 false", "tracking.mob 5 false", "tracking.mob.list 6 false",
				"tracking.mob.boss 8 false", "tracking.mob.boss.text 9 true", "tracking.till 10 false",
				"tracking.till.enabled 11 true", "top 12 false"),
				items.stream().map(item -> item.FullNodeTree + " " + item.LineNumber + " " + item.IsValue).collect(Collectors.toList()));
		assertEquals("text", items.get(5).Node);
		assertEquals("      text: 'Bosses: many'  ", items.get(5).FullText);
	}
}
