package quaralin.quaralin.Mobs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

import quaralin.quaralin.Share.Chat.HexColor;
import quaralin.quaralin.QuaraLin;

/**
 * 
 * Represent a set of data for a single custom mob
 *
 */
public class CustomMob {
	public boolean Enabled;
	public String Node;
	public String FullNameLine;
	public List<String> Names;
	public String PrefixFilter;
	
	public CustomMob() {
		Enabled = false;
		Node = "";
		FullNameLine = "";
		Names = new ArrayList<String>();
		PrefixFilter = "";
	}
	
	/**
	 * Attempt to parse the string from FullNameLine and split out into the list
	 * @param plugin
	 */
	public void parseNameList(QuaraLin plugin) {
		try {
			// Split names and compile list with colors.
			// If the FullNameLine is blank, the list is left as it is
			if(!FullNameLine.trim().isEmpty()) {
				// A fresh list replaces the old one, so names from an earlier parse never carry
				// over; a blank line keeps the previous list untouched.
				Names = new ArrayList<String>();
				// Split up the names by pipe delimiter
				String[] split = FullNameLine.split("\\|");
				for(int i=0;i<split.length;i++) {
					// Empty pieces from doubled or trailing pipes are skipped, so "a||b|" yields
					// two names.
					if(!split[i].trim().isEmpty()) {
						String tmpName = split[i].trim();
						// Convert the custom name using color codes
						tmpName = ChatColor.translateAlternateColorCodes('&', tmpName);
						// Helper function will convert all hex codes that have the recognized prefix
						tmpName = HexColor.TranslateStringWithHexColors(tmpName);
						Names.add(tmpName);
					}
				}
			}
		}
		catch (Exception ex) {
			// Any failure is only logged; Names may then hold the entries added before the
			// failure.
			plugin.console.sendConsoleMessage(ChatColor.RED, "Failed to load custom name list. Make sure to escape colors like: &a or for hex #123456");
			if(plugin.console.EnableDebug) ex.printStackTrace();
		}
	}
}
