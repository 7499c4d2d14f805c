/*
 * Checks how stat lines are written to item lore. It covers merging stats when two items meet in
 * an anvil or crafting grid, which items may carry stats at all, custom and hex-coloured labels,
 * and counting up an existing line with optional comma grouping. It also covers how MergeLore
 * treats labels it does or doesn't recognise. Each test starts from the default config, which
 * EnabledPluginTest reloads.
 */
package quaralin.quaralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LoreTest extends EnabledPluginTest {
	static final Material PICKAXE = Material.DIAMOND_PICKAXE;

	/**
	 * The mocked player holds the pickaxe in both hands, so the break listener credits it.
	 */
	private static void breakStone(ItemStack pickaxe) {
		StandIn.call(new BlockBreakEvent(StandIn.block(Material.STONE), StandIn.player(pickaxe)));
	}

	@Test
	void anvilAndCraftingGridMergeTheStatsOfBothItems() {
		List<HumanEntity> viewers = List.of(StandIn.player(null));
		AnvilInventory anvil = mock(AnvilInventory.class);
		// The third anvil slot is null. The first item's Destroyed blocks 3 and the second's 4 sum
		// to 7, and Catches 1, found only on the first item, carries over unchanged.
		when(anvil.getContents()).thenReturn(new ItemStack[] {StandIn.item(PICKAXE, "Destroyed blocks: 3", "Catches: 1"), StandIn.item(PICKAXE, "Destroyed blocks: 4"), null});
		ItemStack repaired = new ItemStack(PICKAXE);
		StandIn.call(new PrepareAnvilEvent(anvil, repaired, viewers));
		assertEquals(List.of("Destroyed blocks: 7", "Catches: 1"), StandIn.lore(repaired));

		CraftingInventory grid = mock(CraftingInventory.class);
		// Grid slots may be empty. The two pickaxes' 2 and 5 give 7, and the merged result must be
		// written back with setResult.
		when(grid.getMatrix()).thenReturn(new ItemStack[] {StandIn.item(PICKAXE, "Destroyed blocks: 2"), null, StandIn.item(PICKAXE, "Destroyed blocks: 5")});
		ItemStack crafted = new ItemStack(PICKAXE);
		when(grid.getResult()).thenReturn(crafted);
		StandIn.call(new PrepareItemCraftEvent(grid, viewers));
		assertEquals(List.of("Destroyed blocks: 7"), StandIn.lore(crafted));
		verify(grid).setResult(crafted);
	}

	@Test
	void onlySingleUnstackableItemsAndEnabledStatsCount() {
		FileConfiguration config = plugin.getConfig();
		// Stone, a stack of two rods, and a single rod with fish-caught tracking disabled each get
		// no lore.
		ItemStack stone = new ItemStack(Material.STONE);
		LoreHelper.AddLore(config, "Catches", stone, 1);
		ItemStack twoRods = new ItemStack(Material.FISHING_ROD, 2);
		LoreHelper.AddLore(config, "Catches", twoRods, 1);
		config.set("tracking.fishcaught.enabled", false);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);
		LoreHelper.AddLore(config, "Catches", rod, 1);

		assertNull(StandIn.lore(stone));
		assertNull(StandIn.lore(twoRods));
		assertNull(StandIn.lore(rod));
	}

	@Test
	void customLabelsAndHexColoursShowInTheLore() {
		// The &a in the configured label becomes the section-sign colour code.
		plugin.getConfig().set("tracking.blockbreak.text", "&aMined");
		ItemStack pickaxe = new ItemStack(PICKAXE);
		breakStone(pickaxe);
		assertEquals(List.of("\u00A7aMined: 1"), StandIn.lore(pickaxe));

		// With hex colours allowed, #ff0000 becomes the §x form with a § before each hex digit,
		// and two breaks give a count of 2.
		plugin.getConfig().set("lore.allowHexColors", true);
		plugin.getConfig().set("tracking.blockbreak.text", "#ff0000Mined");
		ItemStack hexPickaxe = new ItemStack(PICKAXE);
		breakStone(hexPickaxe);
		breakStone(hexPickaxe);
		assertEquals(List.of("\u00A7x\u00A7f\u00A7f\u00A70\u00A70\u00A70\u00A70Mined: 2"), StandIn.lore(hexPickaxe));
	}

	@Test
	void countingRaisesTheSameLineAndFormatsWithCommasAbove1000() {
		plugin.getConfig().set("lore.numberFormattedWithCommas", true);
		// The colour code trailing 999 survives the count. 999 plus 1 gives 1000, written without
		// a comma, and two more give 1,002.
		ItemStack rod = StandIn.item(Material.FISHING_ROD, "Destroyed blocks: 5", "Catches: 999\u00A77");
		LoreHelper.AddLore(plugin.getConfig(), "Catches", rod, 1);
		assertEquals(List.of("Destroyed blocks: 5", "Catches: 1000\u00A77"), StandIn.lore(rod));
		LoreHelper.AddLore(plugin.getConfig(), "Catches", rod, 1);
		LoreHelper.AddLore(plugin.getConfig(), "Catches", rod, 1);
		assertEquals(List.of("Destroyed blocks: 5", "Catches: 1,002\u00A77"), StandIn.lore(rod));
	}

	@Test
	void mergeAddsRecognisedLabelsAndStripsOrKeepsUnrecognisedStats() {
		// The coloured Catches 4 adds to the main list's Catches 3 for a total of 7. Shot arrows,
		// absent from the main list, is appended, and Unknown 2 is dropped by default. The main
		// list's other lines stay as they were.
		List<String> main = List.of("Catches: 3", "Old stat: 9", "Made by Steve");
		List<String> added = List.of("\u00A7aCatches: 4", "Unknown: 2", "Shot arrows: 1");
		assertEquals(List.of("Catches: 7", "Old stat: 9", "Made by Steve", "Shot arrows: 1"),
				LoreHelper.MergeLore(plugin, new ArrayList<>(main), new ArrayList<>(added)));

		// With stripping off, the unrecognised Unknown line is kept, ahead of the appended Shot
		// arrows line.
		plugin.getConfig().set("anvil.stat.combining.stripUnrecognizedLore", false);
		assertEquals(List.of("Catches: 7", "Old stat: 9", "Made by Steve", "Unknown: 2", "Shot arrows: 1"),
				LoreHelper.MergeLore(plugin, new ArrayList<>(main), new ArrayList<>(added)));
	}
}
