package quaralin.quaralin.Share.Commands;

import java.util.List;

// Note: First index on args is for the index corresponding to
// Corresponds to: /sq command [argument arg2...]
// Com is command name
// Args are corresponding to command nested deep. Like say 'set value' which accepts a number.
// So distance set/clear /d  would define it as: 
//		[com] [d,distance] {set,clear} [type:double{number}]
// -- Level 0: /houseinfo
// -- Level 1: d/distance/"name"
// -- Level 2: set/clear
// -- Level 3: type:double{number} (like 100)
// Dont define more deeper for the keyword than 3. It gets too complex to register it if you go deeper 
public class RegisteredCommand {

	// Name of the command
	public String CommandName;
	// Describe what is done by the use of the command
	public String Description;
	// Uniquely defines the permission node to allow sender to use command
	// Example: horseinfo.distance
	public String PermissionNode;
	// Define message text if user does not have permission
	public String PermissionMissingText;
	// Defines full command use to bring up help statement of what to do
	// Cool if like countMoney you go deeper: /examplecmd countmoney [enchant/name] [*whatever name user pick*/{#}/{true,false}]
	public String Usage;
	// Actual string built out for help display
	public String HelpLine;
	/**
	 * Marks the entry made by RegisterHelpCommand, which is looked up for the help permission and
	 * left out of the help listing.
	 */
	public boolean IsHelp;
	/**
	 * Marks the entry made by RegisterPermissionListCommand.
	 */
	public boolean IsPermissionList;
	// Some commands take an alias
	public boolean TabCompleteAlias;
	/**
	 * May be null; every reader checks for null before use.
	 */
	public List<String> Alias;
	// Level that the argument is deep into using the command. 0 is basic base command, 1 is first argument, ...
	// It should not go beyond 3 levels deep for registered command arguments.
	public List<String> ArgumentLevel1;
	/**
	 * Entries beginning "[type:" are placeholders checked by type, not literal words.
	 */
	public List<String> ArgumentLevel2;
	/**
	 * Level 3 is the deepest level read by validation and tab completion.
	 */
	public List<String> ArgumentLevel3;
	
	// Default Constructor
	public RegisteredCommand() {
		
	}
}
