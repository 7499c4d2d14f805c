package quaralin.quaralin.Share.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Tab completion for the primary command, driven by the registered commands and their argument
 * levels.
 */
public class CommandTabComplete implements TabCompleter {
	
	private CommandRegister cmdRegister;

	public CommandTabComplete(JavaPlugin plugin, CommandRegister register, String primaryCommandName) {
		this.cmdRegister = register;

		// The command must be declared by the plugin, or getCommand returns null and this throws.
		plugin.getCommand(primaryCommandName).setTabCompleter(this);
	}
	
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
    	List<String> results = new ArrayList<String>();
    	List<String> possibleCommands = null;
    	
    	// Fallback to default tab-complete 
    	if(args.length <= 0) {
    		// Returning null lets the server fall back to its default completion, usually player
    		// names.
    		return null;
    	}
    	// If only 1 arg, then we will display available command choices/alias
    	else if(args.length == 1) {
    		possibleCommands = cmdRegister.GetCommandList(sender);
    	}
    	// user is typing out subcommand level
    	else {   		
    		// The word being typed sits at index args.length-1, which is also its argument level.
    		// For "/x d se", that is level 2.
    		possibleCommands = 
    			cmdRegister.GetSubCommandsForLevel(sender, args[0], args.length-1);
    	}
    	
    	if(possibleCommands != null && possibleCommands.size() > 0) {
    		for(String possibleCommand : possibleCommands) {
    			// For now, typing will skip over completing the tab. The helper text will guide them on the data typing
    			if(possibleCommand.startsWith("[type:")) {
    				// Typed placeholders are never offered as text to insert.
    				continue;
    			}
    			// Matches are prefix-based and case-insensitive, but each suggestion keeps its
    			// registered casing.
    			if(possibleCommand.toLowerCase().startsWith(args[args.length-1].toLowerCase())) {
    				results.add(possibleCommand);
    			}
    		}
    	}
    	//If we have 1 or more commands to display to help user, then do it
    	if(results.size() > 0) {
    		return results;
    	}
    	// otherwise return null on the preference to leave the command not-tab-completed to process it normally
    	return null;
    }
}
