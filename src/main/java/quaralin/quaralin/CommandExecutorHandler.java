package quaralin.quaralin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.FileUtil;

import quaralin.quaralin.Share.Commands.RegisteredCommand;

public class CommandExecutorHandler implements CommandExecutor {
	private QuaraLin plugin;
	/**
	 * Holds the UUIDs of players who have run lorelist at least once. Nothing here removes
	 * entries, so the unlock lasts as long as this handler.
	 */
	private List<String> usersWhoListedLore;

	public CommandExecutorHandler(QuaraLin plugin) {
		this.plugin = plugin;
		this.usersWhoListedLore = new ArrayList<>();

		// Bukkit's getCommand returns null for a command not declared in plugin.yml, so the
		// primary command must be declared there.
		plugin.getCommand(QuaraLin.PRIMARY_COMMAND_NAME).setExecutor(this);
	}

	@SuppressWarnings("java:S131")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length >= 1) {
			// The lookup uses only the first argument. Permission and usage checks both run before
			// any command does.
			RegisteredCommand cmdMeta = plugin.commandRegister.GetCommand(args[0]);

			if (cmdMeta != null) {

				// check if they have permission
				if (sender.hasPermission(cmdMeta.PermissionNode) == true) {

					// validate if the usage is correct
					if (plugin.commandRegister.ValidateCall(sender, args) == true) {
						// validate ok
						if (true == cmdMeta.IsHelp) {
							// /<CommandName> help
							help(sender);
						} else if (true == cmdMeta.IsPermissionList) {
							// /<CommandName> permission
							plugin.commandRegister.SendUserPermissionList(sender);
						} else {
							// not one of the pre-defined commands, handle
							switch (cmdMeta.CommandName) {
								case "reload":
									// /<CommandName> reload
									reload(sender);
									break;
								case "resetconfig":
									// /<CommandName> resetconfig
									resetConfig(sender);
									break;
								case "lorelist":
									// /<CommandName> lorelist
									loreList(sender);
									break;
								case "loreremove":
									// /<CommandName> loreremove <row>
									if (loreDelete(sender, args) == false) {
										sendInvalidUsage(sender, cmdMeta);
									}
									break;
								// Command names without a case here do nothing.
								default:
									break;
							}
						}
					} else {
						// validate fail, send out what their invalid command should be
						// notify invalid command
						sendInvalidUsage(sender, cmdMeta);
					}
				} else {
					// no permission , send no permission message with correct color depending on sender type
					if (sender instanceof Player) {
						// Color codes are added only for players; console senders get plain text.
						sender.sendMessage(ChatColor.RED + cmdMeta.PermissionMissingText);
					} else {
						sender.sendMessage(cmdMeta.PermissionMissingText);
					}
				}
			} else {
				// invalid command, send user help
				if (sender instanceof Player) {
					sender.sendMessage(ChatColor.RED + "Invalid command");
				} else {
					sender.sendMessage("Invalid command");
				}

				help(sender);
			}
		} else {
			help(sender);
		}

		// Always true, so Bukkit never prints the command's usage line. Every path sends its own
		// message instead.
		return true;
	}

	/**
	 * Deletes the old config and creates a default config. The old config is first backed up to config.yml.deleted.
	 */
	private void resetConfig(CommandSender sender) {
		// backup the config
		File configFile = new File(plugin.getDataFolder(), "config.yml");

		if (FileUtil.copy(configFile, new File(configFile.getPath() + ".deleted"))) {
			// success backing up old config
			sender.sendMessage(ChatColor.GREEN + "Old config backed up");
		} else {
			// failed backing up old config
			sender.sendMessage(ChatColor.RED + "Failed to backup the old config file");
		}

		// Deletion runs whether or not the backup succeeded.
		if (configFile.delete()) {
			// success, deleted config, save it to create a new default file
			plugin.saveDefaultConfig();

			sender.sendMessage(ChatColor.GREEN + "Config set to the default values");
			// Reloads after saving so the in-memory config matches the fresh default file.
			reload(sender);

		} else {
			// failed reseting config
			sender.sendMessage(ChatColor.RED + "Failed to reset the config. Unable to delete the config.yml");
		}
	}

	/**
	 * Reloads the config for the plugin. Does not reload the plugin just the config.
	 * 
	 * @param sender
	 */
	private void reload(CommandSender sender) {
		// sender has permission
		plugin.reload();
		sender.sendMessage(ChatColor.GREEN + "Config reloaded");
	}

	private void help(CommandSender sender) {
		// check if they can see the top level permission, if they cant, then they dont have permission for any commands
		String helpPermissionNode = plugin.commandRegister.GetHelpPermissionNode();

		// A null help node means no permission is needed to see help.
		if (helpPermissionNode != null && sender.hasPermission(helpPermissionNode) == false) {
			// user is missing permission
			sender.sendMessage(ChatColor.RED + "You do not have permission to the help information");
		} else {
			plugin.commandRegister.SendUserHelp(sender);
		}
	}

	/**
	 * Lists all of the lore on the item the player is holding.
	 * 
	 * @param sender
	 */
	private void loreList(CommandSender sender) {
		if (sender instanceof Player) {
			Player player = (Player) sender;

			PlayerInventory playerInv = player.getInventory();
			int slot = playerInv.getHeldItemSlot();
			ItemStack items = playerInv.getItem(slot);

			if (items != null) {
				// get lore
				ItemMeta itemMeta = items.getItemMeta();
				List<String> lore = itemMeta.getLore();

				if (lore != null && lore.size() > 0) {
					// list each lore line with its row number
					player.sendMessage("-----------Item Lore------------");
					for (int i = 0; i < lore.size(); i++) {
						// Rows are shown 1-based to match loreremove. RESET keeps color codes in
						// the lore from coloring the closing bracket.
						player.sendMessage((i + 1) + ":  <" + lore.get(i) + ChatColor.RESET + ">");
					}
					player.sendMessage("--------------------------------");

					// A player is recorded only when lore was actually listed, and that record is
					// what unlocks loreremove.
					if (usersWhoListedLore.contains(player.getUniqueId().toString()) == false) {
						usersWhoListedLore.add(player.getUniqueId().toString());
					}
				} else {
					// no lore
					player.sendMessage("Item has no lore");
				}
			}
		} else {
			sendPlayerOnlyMessage(sender);
		}
	}

	/**
	 * Deletes one lore line on the item the player is holding.
	 * 
	 * @param sender
	 * @param args
	 * @return false if the command usage is invalid
	 */
	private boolean loreDelete(CommandSender sender, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;

			if (usersWhoListedLore.contains(player.getUniqueId().toString())) {
				// the user has used the lorelist command atleast once, allow them access
				if (args.length < 2) {
					// invalid command usage
					return false;
				}

				// make sure second arg is a number
				if (StringUtils.isNumeric(args[1]) == false) {
					// not a number, send down invalid
					return false;
				}

				// Input is 1-based, so "/quaralin loreremove 1" removes index 0.
				int rowToRemove = Integer.parseInt(args[1]) - 1;

				// delete specific line
				PlayerInventory playerInv = player.getInventory();
				int slot = playerInv.getHeldItemSlot();
				ItemStack items = playerInv.getItem(slot);

				if (items != null) {
					// get lore
					ItemMeta itemMeta = items.getItemMeta();
					List<String> lore = itemMeta.getLore();

					// Valid rows run from 1 to the lore size. With three lines, rows 0 and 4 are
					// both rejected.
					if (lore == null || rowToRemove < 0 || rowToRemove > lore.size() - 1) {
						player.sendMessage("Invalid row specified, use the command " + ChatColor.GRAY + "/quaralin lorelist" + ChatColor.RESET + " to view the lore on your item");
					} else { // clear the row and set the lore again
						lore.remove(rowToRemove);
						// The edited list is written back through setLore and then setItemMeta so
						// the held item changes.
						itemMeta.setLore(lore);
						items.setItemMeta(itemMeta);
					}
				}
			} else {
				player.sendMessage("You must use the command " + ChatColor.GRAY + "/quaralin lorelist" + ChatColor.RESET + " atleast once before you can use the loreRemove command");
			}
		} else {
			sendPlayerOnlyMessage(sender);
		}

		// Also returns true where a message was already sent here, so the caller adds no usage
		// text.
		return true;
	}

	private void sendPlayerOnlyMessage(CommandSender sender) {
		sender.sendMessage("Command is only for Players.");
	}

	private void sendInvalidUsage(CommandSender sender, RegisteredCommand cmdMeta) {
		String invalidMsg = "Invalid Command usage. Proper usage: " + cmdMeta.Usage;

		if (sender instanceof Player) {
			sender.sendMessage(ChatColor.RED + invalidMsg);
		} else {
			sender.sendMessage(invalidMsg);
		}
	}
}
