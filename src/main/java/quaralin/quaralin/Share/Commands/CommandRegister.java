package quaralin.quaralin.Share.Commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Holds the subcommands for one primary command and builds their help lines, tab completion lists,
 * validation and permission listings.
 */
public class CommandRegister {
	
	String primaryCommandName;
	public ChatColor BORDER_COLOR;
	public ChatColor USAGE_COLOR;
	public ChatColor PERMISSION_NODE_COLOR;
	public ChatColor DESCRIPTION_COLOR;
	public ChatColor SECTION_HEADER_COLOR;
	public String borderText;
	// List to hold the all command registrations
	public List<RegisteredCommand> commandList;
	public List<RegisteredPermission> additionalPermissions;
	
	
	public CommandRegister(String primaryCommandName) {
		// Overwritten below, so the constructor argument is the value that is kept.
		this.primaryCommandName = "";
		this.BORDER_COLOR = ChatColor.YELLOW;
		this.USAGE_COLOR = ChatColor.GRAY;
		this.PERMISSION_NODE_COLOR = ChatColor.BLUE;
		this.DESCRIPTION_COLOR = ChatColor.GREEN;
		this.SECTION_HEADER_COLOR = ChatColor.DARK_GRAY;
		this.borderText = "====================================================";
		this.primaryCommandName = primaryCommandName;
		
		this.commandList = new ArrayList<RegisteredCommand>();
		this.additionalPermissions = new ArrayList<RegisteredPermission>();
	}
	
	/**
	 * Separate call to generate standard help statement
	 * It is display to use if you want to
	 */
	public void RegisterHelpCommand() {
		RegisteredCommand cmd = new RegisteredCommand();
		cmd.IsHelp = true;
		cmd.IsPermissionList = false;
		cmd.CommandName = "help";
		cmd.Description = "Displays command help information";
		// The node is built from the primary command name, so that name must be set before this is
		// called.
		cmd.PermissionNode = primaryCommandName + ".help";
		cmd.PermissionMissingText = "You do not have permission to the help command";
		cmd.Alias = null;
		cmd.TabCompleteAlias = false;
		cmd.ArgumentLevel1 = null;
		cmd.ArgumentLevel2 = null;
		cmd.ArgumentLevel3 = null;
		cmd.Usage = "/" + primaryCommandName + " " + cmd.CommandName;
		
		commandList.add(cmd);
	}
	
	public void RegisterPermissionListCommand() {
		RegisteredCommand cmd = new RegisteredCommand();
		cmd.IsHelp = false;
		cmd.IsPermissionList = true;
		cmd.CommandName = "permissions";
		cmd.Description = "Displays available permissions";
		cmd.PermissionNode = primaryCommandName + ".admin";
		// This is the same text the help command uses.
		cmd.PermissionMissingText = "You do not have permission to the help command";
		cmd.Alias = null;
		cmd.TabCompleteAlias = false;
		cmd.ArgumentLevel1 = null;
		cmd.ArgumentLevel2 = null;
		cmd.ArgumentLevel3 = null;
		cmd.Usage = "/" + primaryCommandName + " " + cmd.CommandName;
		// Compile line to be used directly
		cmd.HelpLine = buildHelpLine(cmd);
		
		commandList.add(cmd);
	}
	
	/**
	 * Register commands with alias. Signature with no ArgumentLevel
	 * @param commandName
	 * @param commandDesc
	 * @param permNode
	 * @param permMessage
	 * @param alias
	 * @param tabCompleteAlias
	 */
	public void RegisterCommand(String commandName, String commandDesc, String permNode, String permMessage, List<String> alias, boolean tabCompleteAlias) {
		// Each shorter overload passes null for the missing argument levels; a null level means
		// the command takes no further words there.
		RegisterCommand(commandName,commandDesc,permNode,permMessage,alias,tabCompleteAlias,null);
	}
	
	/**
	 * Register commands with alias
	 * For usage string the first arg in the list should be a name to tie the sub command together
	 * All args after the first then become replacers for modifying the input of the command
	 * For replacing input, try using specific strings or specific typing for general input. Like say 'set distance' which accepts a number.
	 * Distance set/clear /d  would define it as:
	 * ArgumentLevel1: {d,distance}
	 * ArgumentLevel2: {set,clear}
	 * ArgumentLevel3: [type:double] // it will allow typing of that to give example of data and also cause auto-tab-complete from command help to skip over options shown to just holding at [type:double]
	 * @param commandName
	 * @param commandDesc
	 * @param permNode
	 * @param permMessage
	 * @param alias
	 * @param tabCompleteAlias
	 * // Corresponds to: /sq command [argument arg2...]
	 * @param argLevel1 (Provide an array of arguments for the given level of command deep)
	 */
	public void RegisterCommand(String commandName, String commandDesc, String permNode, String permMessage, List<String> alias, boolean tabCompleteAlias, List<String> argLevel1) {
		RegisterCommand(commandName,commandDesc,permNode,permMessage,alias,tabCompleteAlias,argLevel1,null);
	}
	
	/**
	 * Register commands with alias
	 * For usage string the first arg in the list should be a name to tie the sub command together
	 * All args after the first then become replacers for modifying the input of the command
	 * For replacing input, try using specific strings or specific typing for general input. Like say 'set distance' which accepts a number.
	 * Distance set/clear /d  would define it as:
	 * ArgumentLevel1: {d,distance}
	 * ArgumentLevel2: {set,clear}
	 * ArgumentLevel3: [type:double] // it will allow typing of that to give example of data and also cause auto-tab-complete from command help to skip over options shown to just holding at [type:double]
	 * @param commandName
	 * @param commandDesc
	 * @param permNode
	 * @param permMessage
	 * @param alias
	 * @param tabCompleteAlias
	 * // Corresponds to: /sq command [argument arg2...]
	 * @param argLevel1 (Provide an array of arguments for the given level of command deep)
	 */
	public void RegisterCommand(String commandName, String commandDesc, String permNode, String permMessage, List<String> alias, boolean tabCompleteAlias, List<String> argLevel1, List<String> argLevel2) {
		RegisterCommand(commandName,commandDesc,permNode,permMessage,alias,tabCompleteAlias,argLevel1,argLevel2,null);
	}
	
	
	/**
	 * Register commands with alias
	 * For usage string the first arg in the list should be a name to tie the sub command together
	 * All args after the first then become replacers for modifying the input of the command
	 * For replacing input, try using specific strings or specific typing for general input. Like say 'set distance' which accepts a number.
	 * Distance set/clear /d  would define it as:
	 * ArgumentLevel1: {d,distance}
	 * ArgumentLevel2: {set,clear}
	 * ArgumentLevel3: [type:double] // it will allow typing of that to give example of data and also cause auto-tab-complete from command help to skip over options shown to just holding at [type:double]
	 * @param commandName
	 * @param commandDesc
	 * @param permNode
	 * @param permMessage
	 * @param alias
	 * @param tabCompleteAlias
	 * // Corresponds to: /sq command [argument arg2...]
	 * @param argLevel1 (Provide an array of arguments for the given level of command deep)
	 */
	public void RegisterCommand(String commandName, String commandDesc, String permNode, String permMessage, List<String> alias, boolean tabCompleteAlias, List<String> argLevel1, List<String> argLevel2, List<String> argLevel3) {
		// Registration order matters: GetCommand returns the first name or alias match, so
		// duplicates resolve to the earlier entry.
		RegisteredCommand cmd = new RegisteredCommand();
		cmd.IsHelp = false;
		cmd.IsPermissionList = false;
		cmd.CommandName = commandName;
		cmd.Description = commandDesc;
		cmd.PermissionNode = permNode;
		cmd.PermissionMissingText = permMessage;
		cmd.Alias = alias;
		cmd.TabCompleteAlias = tabCompleteAlias;
		cmd.ArgumentLevel1 = argLevel1;
		cmd.ArgumentLevel2 = argLevel2;
		cmd.ArgumentLevel3 = argLevel3;
		String usageConcat = "/" + primaryCommandName;
		// The trailing space after the command name means the usage string always ends in a space.
		usageConcat = usageConcat + " " + commandName + " ";
		usageConcat = usageConcat + handleUsageArrayArg(argLevel1);
		usageConcat = usageConcat + handleUsageArrayArg(argLevel2);		
		usageConcat = usageConcat + handleUsageArrayArg(argLevel3);
		cmd.Usage = usageConcat;
		// Compile line to be used directly
		cmd.HelpLine = buildHelpLine(cmd);
		
		commandList.add(cmd);
	}
	
		
	/**
	 *  Add additional permission handling outside of registered commands
	 */
	public void RegisterPermissionsWithoutCommand(String permissionNode, String description) {
		RegisteredPermission perm = new RegisteredPermission();
		perm.permissionNode = permissionNode;
		perm.permissionDescription = description;
		
		this.additionalPermissions.add(perm);
	}
	
	/**
	 * Matches case-insensitively on the name first, then on aliases, and returns null when nothing
	 * matches.
	 */
	public RegisteredCommand GetCommand(String command) {
		for(int i=0;i<this.commandList.size();i++) {
			if(this.commandList.get(i).CommandName.equalsIgnoreCase(command)) {
				return this.commandList.get(i);
			}
			if(this.commandList.get(i).Alias != null && this.commandList.get(i).Alias.size() > 0) {
				for(String s: this.commandList.get(i).Alias) {
					if(s.equalsIgnoreCase(command)) {
						return this.commandList.get(i);
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null if RegisterHelpCommand was never called.
	 */
	public String GetHelpPermissionNode() {
		for(int i=0;i<this.commandList.size();i++) {
			if(this.commandList.get(i).IsHelp) {
				return this.commandList.get(i).PermissionNode;
			}
		}
		return null;
	}
	
	/**
	 * Get a list of all registered commands (and their alias if applicable)
	 * Limited by user level permissions. 
	 * @return
	 */
	public List<String> GetCommandList(CommandSender sender) {
		// Aliases are offered only when TabCompleteAlias is set, though GetCommand still accepts
		// them either way.
		List<String> commands = new ArrayList<String>();
		for(int i=0;i<this.commandList.size();i++) {
			// Only include commands if the user has permission to them
			if(sender.hasPermission(this.commandList.get(i).PermissionNode)) {
				commands.add(this.commandList.get(i).CommandName);
	
				// Only add alias if tab complete is enabled
				if(this.commandList.get(i).TabCompleteAlias) {
					if(this.commandList.get(i).Alias != null && this.commandList.get(i).Alias.size() > 0) {
						commands.addAll(this.commandList.get(i).Alias);
					}
				}
			}
		}
		return commands;
	}

	/**
	 * Return a string list of the next level in the commands
	 * @param sender
	 * @param baseCommand
	 * @param level (If level 1, then you are looking for second word level. Level 2 for third word level. Level 3 is third nested default word level)
	 * @return
	 */
	public List<String> GetSubCommandsForLevel(CommandSender sender, String baseCommand, int level) {
		// Null is returned for an unknown command, a missing permission, a level outside 1 to 3,
		// or a level with no arguments.
		List<String> subCommands = null; 
		RegisteredCommand cmd = this.GetCommand(baseCommand);
		// Make sure the command is valid and the user has permission to the given command
		if(cmd != null && sender.hasPermission(cmd.PermissionNode)) {
			switch(level) {
				// Level 1
				case 1: subCommands = cmd.ArgumentLevel1; break;
				// Level 2
				case 2: subCommands = cmd.ArgumentLevel2; break;
				// Level 3
				case 3: subCommands = cmd.ArgumentLevel3; break;
				// Uknown else
				default: break;
			}
		}
		// Will return null to indicate that it is an unknown command for the sender, an unknown level or has no sub commands
		return subCommands;
	}
	
	/**
	 * See if the command syntax is valid. Really to see if they mad a valid sub-sub command call
	 * @param sender
	 * @param args
	 * @return
	 */
	public boolean ValidateCall(CommandSender sender, String[] args) {
		// If no args supplied, then nothing can be valid
		if(args != null && args.length > 0) {
			// Check first word (Lookup on alias as well as primary command name)
			RegisteredCommand cmd = this.GetCommand(args[0]);
			// Only the first word is checked without a permission test; permission is checked when
			// deeper levels are looked up.
			if(cmd == null) {
				return false;
			}
			// We got a root command call valid, now we check the rest of the args given further out.
			// Make sure the command level doesnt have a null command to continue on
			for(int i=1;i<args.length;i++) {
				// Word i is checked against argument level i, so more than three extra words
				// always fail.
				List<String> subCmdPossibilities = this.GetSubCommandsForLevel(sender, args[0], i);
				// If they do not exist or the count is 0, then something is invalid about the command
				if(subCmdPossibilities == null || subCmdPossibilities.size() <= 0) {
					return false;
				}
				else {
					// A typed entry that accepts the input or a literal match stops the search.
					boolean found = false;
					for(String s: subCmdPossibilities) {
						// If one of the possibilities is a typed input, the input is validated against that type
						// Specific typing in command lexicon needs specific format to be valid
						// Format is: "[type:$TYPE]" See the handleUsageArgFreeTextTypeToFriendly() function for hints at what I have handled
						if(s.startsWith("[type:")) {
							// It is a match unless the input fails parsing for the type (or the type formatting is invalid)
							found = ValidateInputToType(args[i], s);
							if(found) {
								break;
							}
						} else if (s.equalsIgnoreCase(args[i])) {
							found = true;
							break;
						}
					}					
					// If we get to the end of the possibilities and didnt find a match on input, then that
					// sub command is just not in the list of possibilities.
					if(!found) {
						// With only one word given, no level is checked and any known command or
						// alias counts as valid.
						return false;
					}
				}
			}

		}
		else {
			return false;
		}
		return true;
	}
	
	/**
	 * Check if the input string will pass unboxing for the given type input
	 * @param input
	 * @param typing
	 * @return
	 */
	public boolean ValidateInputToType(String input, String typing) {
		// Make sure both are lower case for comparing text
		input = input.trim().toLowerCase();
		// The limit of 2 keeps any further colons inside the type part.
		String[] split = typing.split(":", 2);
		if(split.length == 2) {			
			// split[1]: double]
			split[1] = split[1].substring(0,split[1].length()-1).trim().toLowerCase();
			switch(split[1]) {
			
				case "double":
					try {
						// Input is already trimmed and lowercased; for numbers this only affects
						// the handling of exponent or suffix letters.
						Double.parseDouble(input.trim());
					}
					catch (NumberFormatException nfe) {
						return false;
					}
					// Otherwise parsed
					return true;
					
				case "int":
				case "integer":
					try {
						Integer.parseInt(input.trim());
					}
					catch (NumberFormatException nfe) {
						return false;
					}
					// Otherwise parsed
					return true;
					
				case "boolean":
					// Only the exact words "true" and "false" pass, in any case, because the input
					// was lowercased.
					if(!(input.equals("true") || input.equals("false"))) {
						return false;
					}
					// wasnt invalid
					return true;
									
				// Any input is accepted as a string.
				case "string":
					return true;
					
				default: 
					System.out.println("SimpleHorseInfo unhandled data type: " + typing);
					return false;
			}
		}
		else {
			System.out.println("SimpleHorseInfo Invalid split format: " + typing + ", proper format: [type:double]");
			return false;
		}
	}
	
	/**
	 * Send user all commands they have permission for in a list
	 * No call to display permission description
	 * Help list shows format: [/My Usage] |Command Description|
	 * @param sender
	 */
	public void SendUserHelp(CommandSender sender) {
		// With no commands registered, nothing is sent at all, not even the border.
		if(this.commandList.size() > 0) {
			sender.sendMessage(this.BORDER_COLOR + this.borderText);
			sender.sendMessage(this.SECTION_HEADER_COLOR + "Commands:");
			
			List<String> messageList = new ArrayList<String>();
			
			for(RegisteredCommand registeredCommand : this.commandList) {
				// Help is already handled. No need to list again by force
				if(!registeredCommand.IsHelp) {
					if(sender.hasPermission(registeredCommand.PermissionNode)) {
						if((registeredCommand.HelpLine != null) && (!registeredCommand.HelpLine.isEmpty())) {
							messageList.add(registeredCommand.HelpLine);
						}
					}
				}
			}
						
			// If we have more than 0 entries, then its safe to proceed in sorting and displaying the list
			if(messageList.size() > 0) {
				// Once all messages are built into that list, sort it to make it look better for the user
				Collections.sort(messageList);
				
				for(String s: messageList) {
					sender.sendMessage(s);
				}
			}
			// Otherwise if no messages, then the line is no permission set for any commands!
			else {
				sender.sendMessage(
						ChatColor.RED + "You do not have permission to any commands");
			}
			
			sender.sendMessage(this.BORDER_COLOR + this.borderText);
		}
	}
	
	/**
	 * Display to requestor all permissions the plugin uses
	 * Display format is:
	 * |[Node Name]| {Command(s) it is for}
	 * @param sender
	 */
	public void SendUserPermissionList(CommandSender sender) {
		// Commands sharing one node are merged into one line, so nodeList and commands stay
		// index-aligned.
		if(this.commandList.size() > 0) {
			sender.sendMessage(this.BORDER_COLOR + this.borderText);
			sender.sendMessage(this.SECTION_HEADER_COLOR + "Permissions:");
			
			// Since different commands can shared by permission node (We want to keep node list short), we will track nodes we've seen already and then just combine command names into a single line
			// List to hold the nodes we've already seen and registered
			List<String> nodeList = new ArrayList<String>();
			// List to hold the set of commands using the associated permission node
			List<String> commands = new ArrayList<String>();
			
			// Run though commands and store unique permissions and commands using those permissions
			for(int i=0;i<this.commandList.size();i++) {
				// Check if we have already seen this permission node (it appears on another command)
				// Check if list already contains the current permission node
				if(nodeList.contains(this.commandList.get(i).PermissionNode)) {
					// Yeah, so find the index and append the current command name
					int index = nodeList.indexOf(this.commandList.get(i).PermissionNode);
					// Always true here because contains succeeded, but it protects the set call.
					if(index >= 0) {
						commands.set(index, commands.get(index) + ", " + this.commandList.get(i).CommandName);
					}
				}
				else {
					// Doesnt exist already, add it to the permission list
					nodeList.add(this.commandList.get(i).PermissionNode);
					commands.add(this.commandList.get(i).CommandName);
				}
			}
			
			// List to hold messages for the list
			List<String> messageList = new ArrayList<String>();
			// Now build the message list and append commands that use the associated permission node
			for(int i=0;i<nodeList.size();i++) {
				messageList.add(ChatColor.RESET + "Node: " + PERMISSION_NODE_COLOR + nodeList.get(i) + ChatColor.RESET + "  Commands: " + DESCRIPTION_COLOR + commands.get(i));
			}
			
			// Sort the messages if we have any
			if(messageList.size() > 0) {
				// The sort runs on whole lines whose prefix is identical, so they end up ordered
				// by node name.
				Collections.sort(messageList);
			}
			
			// Build the additional permissions list
			List<String> permissions = new ArrayList<String>();
			for(int i=0;i<this.additionalPermissions.size();i++) {
				permissions.add(ChatColor.RESET + "Node: " + PERMISSION_NODE_COLOR + this.additionalPermissions.get(i).permissionNode + ChatColor.RESET + "  Description: " + DESCRIPTION_COLOR + this.additionalPermissions.get(i).permissionDescription);
			}

			// Sort the messages if we have any
			if(permissions.size() > 0) {
				Collections.sort(permissions);
			}

			
			// Send sorted messages to user
			for(int i=0;i<messageList.size();i++) {
				sender.sendMessage(messageList.get(i));
			}
			
			// Send unaligned permissions list if any
			if(permissions.size() > 0) {
				// A blank line separates command nodes from permissions not tied to a command.
				sender.sendMessage("");
				for(int i=0;i<permissions.size();i++) {
					sender.sendMessage(permissions.get(i));
				}
			}
	
			sender.sendMessage(this.BORDER_COLOR + this.borderText);
		}
	}
		
	
	// Helper function to help build command help string
	private String buildHelpLine(RegisteredCommand cmd) {
		return this.USAGE_COLOR + cmd.Usage + " " + this.DESCRIPTION_COLOR + cmd.Description;
	}
	
	// Helper function to build out the help string to show command arg help
	private String handleUsageArrayArg(List<String> args) {
		// For example, ["set","clear"] becomes "{set/clear} " and ["d"] becomes "d "; null becomes
		// an empty string.
		String rtnStr = "";
		// check if null (Could be because command doesnt have any further args)
		// Otherwise add to build out the command arg block to help display
		if(args != null) {
			// arg list size greater than 1 needs braces around / separated values. Otherwise its just 1 arg selection
			if(args.size() > 1) {
				rtnStr = rtnStr + "{";
			}
			for(int i=0;i<args.size(); i++) {
				// rewrite unhandled typing with free text descriptor
				if(args.get(i).startsWith("[type:")) {
					rtnStr = rtnStr + handleUsageArgFreeTextTypeToFriendly(args.get(i));
				}
				else {
					rtnStr = rtnStr + args.get(i);
				}
				// On length greater than 1, and not on the last element, thenput the / separator
				if(i < (args.size()-1)) {
					rtnStr = rtnStr + "/";
				}
			}
			if(args.size() > 1) {
				rtnStr = rtnStr + "} ";
			}
			else {
				rtnStr = rtnStr + " ";
			}
		}
		return rtnStr;
	}
	
	
	/**
	 * Unknown types or a badly formed typing string are returned as they were given.
	 */
	private String handleUsageArgFreeTextTypeToFriendly(String typing) {
		// Need to preserve result as: [Any Number]
		// First is [type:double]
		String[] split = typing.split(":", 2);
		// If we can get the split, then we know the format works.
		if(split.length == 2) {			
			// split[1]: double]
			split[1] = split[1].substring(0,split[1].length()-1).trim().toLowerCase();
			switch(split[1]) {
			
				case "double":
					typing = "[Any Decimal number]";
					break;
					
				case "int":
				case "integer":
					typing = "[Any whole number]";
					break;
					
				case "boolean":
					typing = "[true or false]";
					break;
									
				case "string":
					typing = "[Any text]";
					break;
					
				default: break;
			}
		}
		return typing;
	}
}
