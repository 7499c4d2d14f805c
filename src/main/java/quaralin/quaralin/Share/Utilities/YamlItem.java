package quaralin.quaralin.Share.Utilities;

/**
 * One key line of a YAML file, as YamlParser reads it. The Translated and Has fields are filled in
 * later, only for "text" nodes.
 */
public class YamlItem {
	// The key on this line, e.g. "text"
	public String Node;
	// The dotted path of the key, e.g. "tracking.blockbreak.text"
	public String FullNodeTree;
	// The whole line as it stands in the file
	public String FullText;
	// 1-based line number in the file
	public int LineNumber;
	// True when a value follows the colon; false for a section
	public boolean IsValue;
	/**
	 * These stay null and false until set, and they are never set for nodes other than "text".
	 */
	public String TranslatedText;
	public String TranslatedStrippedText;
	public boolean HasHexColor;
	public boolean HasColorCodes;
}
