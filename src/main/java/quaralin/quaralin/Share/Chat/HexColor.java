package quaralin.quaralin.Share.Chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hex colours written as #rrggbb in config text, and the colour codes they become.
 */
public class HexColor {
	/**
	 * Exactly six hex digits are matched. In #1234567 only #123456 is replaced, and the 7 stays as
	 * text.
	 */
	private static final Pattern HEX_PATTERN = Pattern.compile("#[0-9a-fA-F]{6}");
	// A translated hex colour: §x followed by six §-prefixed hex digits
	private static final Pattern TRANSLATED_HEX_PATTERN = Pattern.compile("\u00A7[xX](\u00A7[0-9a-fA-F]){6}");

	/**
	 * Each #rrggbb becomes the colour code of that hex colour.
	 */
	public static String TranslateStringWithHexColors(String text) {
		Matcher matcher = HEX_PATTERN.matcher(text);
		// The replacement is §x followed by six §-prefixed digits. It holds no $ or backslash, so
		// appendReplacement inserts it literally.
		StringBuffer translated = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(translated, net.md_5.bungee.api.ChatColor.of(matcher.group()).toString());
		}
		matcher.appendTail(translated);
		return translated.toString();
	}

	/**
	 * Removes translated hex colour codes and untranslated #rrggbb.
	 */
	public static String RemoveHexAndUnencodedHex(String text) {
		// Translated codes are removed first. A #rrggbb that only forms once they are gone is then
		// removed too.
		return HEX_PATTERN.matcher(TRANSLATED_HEX_PATTERN.matcher(text).replaceAll("")).replaceAll("");
	}

	/**
	 * True when text contains part once the hex colours are removed from both.
	 */
	public static boolean HexStringContains(String text, String part) {
		// When part is only hex colours it becomes empty, and then any text matches.
		return RemoveHexAndUnencodedHex(text).contains(RemoveHexAndUnencodedHex(part));
	}
}
