/*
 * Fires Bukkit events at the enabled plugin and checks the stat line that each tool or weapon
 * gains. It covers block breaks and right-clicks by tool and block, fish catches, shearing by
 * players and dispensers, and player and mob kills sorted into categories, including named custom
 * mobs. It also covers bow shots, shield blocks and the glide listener. Each helper builds a fresh
 * item, fires one event with a mocked player holding it, and returns the item's lore, which stays
 * null when nothing is counted.
 */
package quaralin.quaralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockShearEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TrackingTest extends EnabledPluginTest {
	private static List<String> afterBreaking(Material tool, Material block) {
		ItemStack item = new ItemStack(tool);
		StandIn.call(new BlockBreakEvent(StandIn.block(block), StandIn.player(item)));
		return StandIn.lore(item);
	}

	private static List<String> afterRightClicking(Material tool, Material block) {
		ItemStack item = new ItemStack(tool);
		StandIn.call(new PlayerInteractEvent(StandIn.player(item), Action.RIGHT_CLICK_BLOCK, StandIn.block(block)));
		return StandIn.lore(item);
	}

	private static List<String> afterKilling(EntityType type, String customName) {
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		// The sword belongs to the killer, which the mob reports through getKiller.
		StandIn.call(new EntityDeathEvent(StandIn.mob(type, customName, StandIn.player(sword))));
		return StandIn.lore(sword);
	}

	@Test
	void breakingBlocksCountsOnTheRightTool() {
		// Each tool counts only on its own kind of block: pickaxe on stone, hoe on hay, shears on
		// wool and sword on cobweb. An axe on leaves earns nothing.
		assertEquals(List.of("Destroyed blocks: 1"), afterBreaking(Material.DIAMOND_PICKAXE, Material.STONE));
		assertEquals(List.of("Harvested blocks: 1"), afterBreaking(Material.DIAMOND_HOE, Material.HAY_BLOCK));
		assertEquals(List.of("Sheared blocks: 1"), afterBreaking(Material.SHEARS, Material.WHITE_WOOL));
		assertEquals(List.of("Destroyed webs: 1"), afterBreaking(Material.DIAMOND_SWORD, Material.COBWEB));
		assertNull(afterBreaking(Material.DIAMOND_AXE, Material.OAK_LEAVES));
	}

	@Test
	void rightClickingBlocksCountsOnTheRightTool() {
		assertEquals(List.of("Stripped logs: 1"), afterRightClicking(Material.DIAMOND_AXE, Material.OAK_LOG));
		assertEquals(List.of("Tilled blocks: 1"), afterRightClicking(Material.DIAMOND_HOE, Material.GRASS_BLOCK));
		assertEquals(List.of("Created paths: 1"), afterRightClicking(Material.DIAMOND_SHOVEL, Material.GRASS_BLOCK));
		assertEquals(List.of("Sheared blocks: 1"), afterRightClicking(Material.SHEARS, Material.PUMPKIN));
		// A log that is already stripped earns the axe nothing.
		assertNull(afterRightClicking(Material.DIAMOND_AXE, Material.STRIPPED_OAK_LOG));

		ItemStack hoe = new ItemStack(Material.DIAMOND_HOE);
		// The event is cancelled before it is fired, so even with an extra HoeEvents listener
		// registered, the hoe gains no line.
		Bukkit.getPluginManager().registerEvents(new HoeEvents(), plugin);
		PlayerInteractEvent protectedBlock = new PlayerInteractEvent(StandIn.player(hoe), Action.RIGHT_CLICK_BLOCK, StandIn.block(Material.DIRT));
		protectedBlock.setCancelled(true);
		StandIn.call(protectedBlock);
		assertNull(StandIn.lore(hoe));
	}

	@Test
	void catchesCountOnTheRod() {
		ItemStack rod = new ItemStack(Material.FISHING_ROD);
		Player player = StandIn.player(rod);
		// Only the CAUGHT_FISH state counts. Casting in the FISHING state leaves the rod alone, so
		// one catch shows.
		StandIn.call(new PlayerFishEvent(player, mock(Entity.class), PlayerFishEvent.State.FISHING));
		StandIn.call(new PlayerFishEvent(player, mock(Entity.class), PlayerFishEvent.State.CAUGHT_FISH));
		assertEquals(List.of("Catches: 1"), StandIn.lore(rod));
	}

	@Test
	void shearingAnimalsCountsForPlayersAndDispensers() {
		Entity sheep = StandIn.mob(EntityType.SHEEP, null, null);
		ItemStack shears = new ItemStack(Material.SHEARS);
		StandIn.call(new PlayerShearEntityEvent(StandIn.player(shears), sheep));
		assertEquals(List.of("Sheared animals: 1"), StandIn.lore(shears));

		ItemStack loaded = new ItemStack(Material.SHEARS);
		Inventory contents = mock(Inventory.class);
		// The dispenser's shears are found in its inventory past the empty first slot. The stack
		// passed with the event is a separate item, so only the stored one gains the line.
		when(contents.getContents()).thenReturn(new ItemStack[] {null, loaded});
		Dispenser state = mock(Dispenser.class);
		when(state.getInventory()).thenReturn(contents);
		Block dispenser = StandIn.block(Material.DISPENSER);
		when(dispenser.getState()).thenReturn(state);
		StandIn.call(new BlockShearEntityEvent(dispenser, sheep, new ItemStack(Material.SHEARS)));
		assertEquals(List.of("Sheared animals: 1"), StandIn.lore(loaded));
	}

	@Test
	void killsOfPlayersAndMobsCount() {
		assertEquals(List.of("Killed players: 1"), afterKilling(EntityType.PLAYER, null));
		assertEquals(List.of("Killed mobs: 1"), afterKilling(EntityType.ZOMBIE, null));
	}

	@Test
	void eachMobFallsInItsKillCategory() {
		assertEquals(List.of("Killed friendly mobs: 1"), afterKilling(EntityType.COW, null));
		// With the default config a custom name changes nothing, and the cow still counts as
		// friendly.
		assertEquals(List.of("Killed friendly mobs: 1"), afterKilling(EntityType.COW, "Bessie"));
		assertEquals(List.of("Killed bosses: 1"), afterKilling(EntityType.WITHER, null));
		assertEquals(List.of("Killed villagers: 1"), afterKilling(EntityType.VILLAGER, null));
		// trackasfriendly moves villager kills into the friendly count.
		plugin.getConfig().set("tracking.mob.villager.trackasfriendly", true);
		assertEquals(List.of("Killed friendly mobs: 1"), afterKilling(EntityType.VILLAGER, null));
	}

	@Test
	void namedMobsAreCreditedUnderTheirNodesText() {
		plugin.getConfig().set("tracking.mob.custom1.enabled", true);
		plugin.getConfig().set("tracking.mob.globalCustomMob.enabled", true);
		// Custom mob settings are read into customMobConfig, so after changing them the test
		// rereads them before killing.
		plugin.readInCustomMobSettings();
		// A zombie and a skeleton horse with these names both count as elite kills, and a cow
		// named Bessie counts under the global named-mob entry.
		assertEquals(List.of("Killed elite mobs: 1"), afterKilling(EntityType.ZOMBIE, "\u00A7cZombie King"));
		assertEquals(List.of("Killed elite mobs: 1"), afterKilling(EntityType.SKELETON_HORSE, "\u00A74[Elite] Bob"));
		assertEquals(List.of("Killed named mobs: 1"), afterKilling(EntityType.COW, "Bessie"));

		// With a prefix filter of "Boss ", Bessie no longer matches the global entry and drops
		// back to the friendly count.
		plugin.getConfig().set("tracking.mob.globalCustomMob.prefixFilter", "Boss ");
		plugin.readInCustomMobSettings();
		assertEquals(List.of("Killed friendly mobs: 1"), afterKilling(EntityType.COW, "Bessie"));
	}

	@Test
	void bowShotsAndFullyBlockedHitsCount() {
		ItemStack bow = new ItemStack(Material.BOW);
		StandIn.call(new EntityShootBowEvent(StandIn.player(bow), bow));
		// The cancelled shot adds nothing, so two events give one arrow.
		EntityShootBowEvent cancelled = new EntityShootBowEvent(StandIn.player(bow), bow);
		cancelled.setCancelled(true);
		StandIn.call(cancelled);
		assertEquals(List.of("Shot arrows: 1"), StandIn.lore(bow));

		ItemStack shield = new ItemStack(Material.SHIELD);
		Player player = StandIn.player(shield);
		when(player.isBlocking()).thenReturn(true);
		// Of the two hits taken while blocking, one dealing 0 damage and one dealing 2.5, exactly
		// one is counted.
		StandIn.call(new EntityDamageByEntityEvent(player, 0));
		StandIn.call(new EntityDamageByEntityEvent(player, 2.5));
		assertEquals(List.of("Blocked attacks: 1"), StandIn.lore(shield));
	}

	@Test
	void glidingWithAnElytraIsSeenByTheListenerRegisteredOnEnable() throws Exception {
		Player player = StandIn.player(null);
		EntityEquipment equipment = mock(EntityEquipment.class);
		when(equipment.getChestplate()).thenReturn(new ItemStack(Material.ELYTRA));
		when(player.getEquipment()).thenReturn(equipment);
		// The glide listener's effect shows on the console, where it prints Glide Activated.
		String console = StandIn.console(() -> StandIn.call(new EntityToggleGlideEvent(player, true)));
		assertTrue(console.contains("Glide Activated"));
	}
}
