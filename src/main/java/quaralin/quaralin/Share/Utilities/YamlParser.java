package quaralin.quaralin.Share.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the key lines of a YAML file with their dotted paths, taken from the indentation, and
 * their line numbers. Comments, blank lines and list entries are skipped.
 */
public class YamlParser {
	private List<String> lines;

	public YamlParser(List<String> lines) {
		this.lines = lines;
	}

	public List<YamlItem> getAllNodes() {
		List<YamlItem> items = new ArrayList<YamlItem>();
		// The keys that enclose the current line, with their indentation
		List<String> parentKeys = new ArrayList<String>();
		List<Integer> parentIndents = new ArrayList<Integer>();

		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			String trimmed = line.trim();
			int colon = trimmed.indexOf(':');
			// colon <= 0 skips lines with no key before a colon. "-" lines are list entries and
			// leave the path unchanged.
			if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("-") || colon <= 0) {
				continue;
			}

			// This counts the leading whitespace, with a tab counting as one, like a space.
			int indent = line.indexOf(trimmed);
			// Pops every key at the same or a deeper indent. After tracking.blockbreak.text
			// (indents 0, 2, 4), fishcaught at indent 2 gives tracking.fishcaught.
			while (!parentIndents.isEmpty() && parentIndents.get(parentIndents.size() - 1) >= indent) {
				parentIndents.remove(parentIndents.size() - 1);
				parentKeys.remove(parentKeys.size() - 1);
			}

			YamlItem item = new YamlItem();
			// The key ends at the first colon, so a value that also holds a colon still yields the
			// right key.
			item.Node = trimmed.substring(0, colon).trim();
			parentKeys.add(item.Node);
			parentIndents.add(indent);
			item.FullNodeTree = String.join(".", parentKeys);
			item.FullText = line;
			item.LineNumber = i + 1;
			String value = trimmed.substring(colon + 1).trim();
			// A colon followed only by a comment counts as a section, like one followed by
			// nothing.
			item.IsValue = !value.isEmpty() && !value.startsWith("#");
			items.add(item);
		}
		return items;
	}
}
