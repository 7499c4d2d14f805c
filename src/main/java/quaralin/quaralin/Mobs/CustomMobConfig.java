package quaralin.quaralin.Mobs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;

import quaralin.quaralin.Share.Chat.HexColor;
import quaralin.quaralin.QuaraLin;

/**
 * Loads the custom mob tracking settings from the plugin config and maps a mob's custom name to
 * the config node it belongs to.
 */
public class CustomMobConfig {
	
	public static String CONFIG_GLOBAL_CUSTOM = "tracking.mob.globalCustomMob";
		
	private QuaraLin plugin;
	
	public boolean HasReadConfig;
	public boolean Enabled;
	public boolean GlobalCustomMobEnabled;
	public String GlobalPrefixString;
	
	public List<CustomMob> CustomMobConfigs;
	
	public CustomMobConfig(QuaraLin plugin) {
		this.plugin = plugin;
		
		Enabled = false;
		// The constructor reads the file, so this is already true once construction returns.
		this.HasReadConfig = false; // Call to read settings class sets this true
		this.GlobalCustomMobEnabled = false;
		this.GlobalPrefixString = "";
		
		CustomMobConfigs = new ArrayList<CustomMob>();
		
		// Go ahead and immediately read settings from file
		readConfigSettings();
	}
	
	public void readConfigSettings() {
		
		// Grab global name filter settings
		GlobalCustomMobEnabled = plugin.getConfig().getBoolean(CONFIG_GLOBAL_CUSTOM + ".enabled", false);
		// The global prefix is read and colored only when the global section is enabled; otherwise
		// it stays empty.
		if(GlobalCustomMobEnabled) {
			GlobalPrefixString = plugin.getConfig().getString(CONFIG_GLOBAL_CUSTOM + ".prefixFilter", "Killed mobs");
			// Convert any color codes in the prefix string
			GlobalPrefixString = ChatColor.translateAlternateColorCodes('&', GlobalPrefixString);
			// Helper function will convert all hex codes that have the recognized prefix
			GlobalPrefixString = HexColor.TranslateStringWithHexColors(GlobalPrefixString);
			
			// Enabled becomes true if either the global filter or at least one numbered node is
			// enabled.
			Enabled = true;
		}
		
		// Only the nodes custom1 through custom24 are read
		for(int i=1;i<25;i++) {
			// Node names are "tracking.mob.custom1" through "tracking.mob.custom24"; gaps in the
			// numbering are allowed.
			String node = "tracking.mob.custom" + i;
			// Check if node contains enabled. If it doesn't exist, then move on
			if(plugin.getConfig().contains(node + ".enabled")) {
				CustomMob mob = new CustomMob();
				// A node whose enabled key is false is skipped entirely and never added to the
				// list.
				mob.Enabled = plugin.getConfig().getBoolean(node + ".enabled", false);
				// Check if enabled, if it is not enabled, then move on
				if(mob.Enabled) {
					// Store node
					mob.Node = node;
					// FullNameLine should hold all possible options, separated by | pipe delimiter for exact names to differentiate
					// This has precedence over prefix name filter.
					mob.FullNameLine = plugin.getConfig().getString(node + ".mobDisplayNameList", "");
					// Prefix filter is secondary to exact name match. If both contain the same values, the prefix filter wont be processed
					mob.PrefixFilter = plugin.getConfig().getString(node + ".prefixFilter", "");
					// Convert the custom name using color codes
					mob.PrefixFilter = ChatColor.translateAlternateColorCodes('&', mob.PrefixFilter);
					// Helper function will convert all hex codes that have the recognized prefix
					mob.PrefixFilter = HexColor.TranslateStringWithHexColors(mob.PrefixFilter);
					
					// Parse names and add colors
					mob.parseNameList(plugin);					
										
					// List order follows node number, and that order decides which node wins when
					// several match.
					CustomMobConfigs.add(mob);
					
					// Set the main config enabled
					Enabled = true;
				}
			}
		}
		
		// Set even when nothing was enabled, since it only records that the read finished.
		HasReadConfig = true;
	}
	
	/**
	 * Helper function to determine if supplied entity has a match to custom name check.
	 * @param mob
	 * @return
	 */
	public String checkIfCustomAndReturnNode(LivingEntity mob) {
		// Mobs without a custom name never match and fall through to the empty-string result.
		String customName = mob.getCustomName();
		if(customName != null) {
			// check spawn mob exact name compare before any prefix filters
			for(int i=0;i<CustomMobConfigs.size();i++) {
				for(String s : CustomMobConfigs.get(i).Names) {
					plugin.console.sendDebugMessage(CustomMobConfigs.get(i).Node + " Direct Compare minion name against: " + s);
					// Exact match is case and color sensitive, because names are compared after
					// color translation.
					if(s.equals(customName)) {
						return CustomMobConfigs.get(i).Node;
					}
				}
			}
			// If not matched to tracked name, then check for node prefix filter match for customized settings
			for(int i=0;i<CustomMobConfigs.size();i++) {
				plugin.console.sendDebugMessage(CustomMobConfigs.get(i).Node + " Custom filter Compare minion name against: " + CustomMobConfigs.get(i).PrefixFilter);
				// An empty prefix is skipped here, because every string starts with "", which
				// would match every mob.
				if(!CustomMobConfigs.get(i).PrefixFilter.isEmpty() && customName.startsWith(CustomMobConfigs.get(i).PrefixFilter)) {
					return CustomMobConfigs.get(i).Node;
				}
			}
			
			// If there is still no match found, then compare against global filter
			if(GlobalCustomMobEnabled && GlobalPrefixString.isEmpty()) {
				return CONFIG_GLOBAL_CUSTOM;
			}
			// If a match wasnt found on node, then check if there is a global filter
			else if(GlobalCustomMobEnabled) {
				plugin.console.sendDebugMessage("Check for custom name for mob: " + customName + ", global prefix value: " + GlobalPrefixString);
				if(customName.startsWith(GlobalPrefixString)) {
					return CONFIG_GLOBAL_CUSTOM;
				}
			}
		}
		// Empty string means no match; callers tell it apart from a node path.
		return "";
	}
}
