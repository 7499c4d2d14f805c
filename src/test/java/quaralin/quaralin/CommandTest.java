/*
 * Drives the quaralin command through the enabled plugin with mocked senders and checks the
 * messages it sends back. It covers help filtered by permission, the permissions listing,
 * numbering and removing lore rows on the held item, tab completion, and argument validation word
 * by word. StandIn.messages captures every sendMessage call made on a mock, so each check uses a
 * fresh sender.
 */
package quaralin.quaralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import quaralin.quaralin.Share.Commands.CommandRegister;

class CommandTest extends EnabledPluginTest {
	/**
	 * Builds a mock that holds only the help and lore-list nodes, plus admin when asked for. Every
	 * other hasPermission call on a Mockito mock returns false.
	 */
	private static CommandSender sender(boolean admin) {
		CommandSender sender = mock(CommandSender.class);
		when(sender.hasPermission("quaralin.help")).thenReturn(true);
		when(sender.hasPermission("quaralin.allow.lore.list")).thenReturn(true);
		when(sender.hasPermission("quaralin.admin")).thenReturn(admin);
		return sender;
	}

	@Test
	void helpListsTheCommandsTheSenderMayUse() {
		CommandSender player = sender(false);
		StandIn.command(player);
		List<String> help = StandIn.messages(player);
		// A non-admin sees lorelist but not reload, which needs quaralin.admin.
		assertTrue(help.stream().anyMatch(line -> line.contains("/quaralin lorelist")));
		assertFalse(help.stream().anyMatch(line -> line.contains("/quaralin reload")));

		CommandSender admin = sender(true);
		// An unknown subcommand first answers Invalid command and then still lists the help an
		// admin may see.
		StandIn.command(admin, "nonsense");
		List<String> messages = StandIn.messages(admin);
		assertEquals("Invalid command", messages.get(0));
		assertTrue(messages.stream().anyMatch(line -> line.contains("/quaralin reload")));

		// A bare mock holds no permissions at all, so both the help subcommand and the bare
		// command are refused. The bare command's refusal arrives as the second message.
		CommandSender noHelp = mock(CommandSender.class);
		StandIn.command(noHelp, "help");
		assertEquals(List.of("You do not have permission to the help command"), StandIn.messages(noHelp));
		StandIn.command(noHelp);
		assertTrue(StandIn.messages(noHelp).get(1).endsWith("You do not have permission to the help information"));
	}

	@Test
	void permissionsListsNodesWithCommandsThenTheOthers() {
		CommandSender admin = sender(true);
		StandIn.command(admin, "permissions");
		List<String> lines = StandIn.messages(admin);
		// The blank line splits the listing: nodes tied to commands come before it, and the
		// remaining nodes with their descriptions come after it.
		int blank = lines.indexOf("");
		assertTrue(lines.subList(0, blank).stream().anyMatch(line -> line.contains("quaralin.admin") && line.endsWith("permissions, reload, resetconfig")));
		assertTrue(lines.subList(blank, lines.size()).stream().anyMatch(line -> line.contains("quaralin.allow.tracking") && line.contains("Description")));
	}

	@Test
	void loreListNumbersTheHeldItemsLore() {
		Player player = StandIn.player(StandIn.item(Material.DIAMOND_PICKAXE, "Destroyed blocks: 4", "Catches: 2"));
		StandIn.command(player, "lorelist");
		// Row 2 is the second lore line, shown as the row number, two spaces, and the line in
		// angle brackets ending with a colour reset.
		assertEquals("2:  <Catches: 2\u00A7r>", StandIn.messages(player).get(2));

		Player plain = StandIn.player(new ItemStack(Material.DIAMOND_PICKAXE));
		StandIn.command(plain, "lorelist");
		assertEquals(List.of("Item has no lore"), StandIn.messages(plain));

		// Even with every permission, a sender that is not a player is turned away.
		CommandSender console = sender(true);
		StandIn.command(console, "lorelist");
		assertEquals(List.of("Command is only for Players."), StandIn.messages(console));
	}

	@Test
	void loreRemoveWorksOnlyAfterLoreListAndChecksTheRow() {
		ItemStack pickaxe = StandIn.item(Material.DIAMOND_PICKAXE, "Destroyed blocks: 4", "Catches: 2");
		Player player = StandIn.player(pickaxe);
		// loreremove before lorelist is refused and leaves both lines in place.
		StandIn.command(player, "loreremove", "1");
		assertTrue(StandIn.messages(player).get(0).startsWith("You must use the command"));
		assertEquals(2, StandIn.lore(pickaxe).size());

		StandIn.command(player, "lorelist");
		// After lorelist, statdelete with row 1 removes the first line.
		StandIn.command(player, "statdelete", "1");
		assertEquals(List.of("Catches: 2"), StandIn.lore(pickaxe));

		// Row 3 is past the single remaining line, and "one" is not a whole number. The two
		// rejections are the last two messages, and neither changes the lore.
		StandIn.command(player, "loreremove", "3");
		StandIn.command(player, "loreremove", "one");
		List<String> messages = StandIn.messages(player);
		assertTrue(messages.get(messages.size() - 2).startsWith("Invalid row specified"));
		assertTrue(messages.get(messages.size() - 1).endsWith("Proper usage: /quaralin loreremove [Any whole number] "));
		assertEquals(List.of("Catches: 2"), StandIn.lore(pickaxe));
	}

	@Test
	void tabCompletionOffersTheSubcommandsTheSenderMayUse() {
		// Completion matches the typed prefix: "re" gives reload and resetconfig to an admin and
		// null to a non-admin. "LORE" yields lorelist, so case is ignored.
		assertEquals(List.of("reload", "resetconfig"), plugin.getCommand("quaralin").tabComplete(sender(true), "quaralin", new String[] {"re"}));
		assertNull(plugin.getCommand("quaralin").tabComplete(sender(false), "quaralin", new String[] {"re"}));
		assertEquals(List.of("lorelist"), plugin.getCommand("quaralin").tabComplete(sender(false), "quaralin", new String[] {"LORE"}));
	}

	@Test
	void callsAreValidatedWordByWord() {
		// With no missing permissions this player answers true for every node, so only the shape
		// of the arguments decides these calls.
		CommandSender admin = StandIn.player(null);
		assertFalse(plugin.commandRegister.ValidateCall(admin, new String[] {"unknown"}));
		assertFalse(plugin.commandRegister.ValidateCall(admin, new String[] {"reload", "now"}));
		// A negative whole number passes as an int word. 2.5 fails, and an extra word past the
		// declared arguments fails the call.
		assertTrue(plugin.commandRegister.ValidateCall(admin, new String[] {"loredelete", "-2"}));
		assertFalse(plugin.commandRegister.ValidateCall(admin, new String[] {"loreremove", "2.5"}));
		assertFalse(plugin.commandRegister.ValidateCall(admin, new String[] {"loreremove", "2", "3"}));

		// A fresh register accepts a call to a two-argument command that leaves the trailing
		// boolean word off.
		CommandRegister register = new CommandRegister("quaralin");
		register.RegisterCommand("speed", "Sets a speed", "quaralin.admin", "", null, false, Arrays.asList("[type:int]", "[type:boolean]"));
		assertTrue(register.ValidateCall(admin, new String[] {"speed", "5"}));
	}
}
