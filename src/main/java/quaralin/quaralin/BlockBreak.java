/*
 * Counts block breaks as stats on the tool in the player's main hand, and only for breaks that no
 * other listener cancelled. Passable blocks other than cobweb, and sugar cane, are ignored. Then
 * the held item's material name picks one counter, which LoreHelper.AddLore raises by one. The
 * player needs the tracking permission and must hold a stack of exactly one item.
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class BlockBreak implements Listener {
	QuaraLin plugin;

	public BlockBreak(QuaraLin plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onMine(BlockBreakEvent e) {
		Player miner = e.getPlayer();
		Block block = e.getBlock();
		Material type = block.getType();

		// Cobweb is passable but is let through so swords and shears can count webs; sugar cane is
		// always skipped.
		if ((!type.equals(Material.COBWEB) && block.isPassable()) || type.equals(Material.SUGAR_CANE)) {
			return;
		}

		if (miner.hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE) == true) {

			PlayerInventory playerInv = miner.getInventory();
			int slot = playerInv.getHeldItemSlot();
			final ItemStack items = playerInv.getItem(slot);

			// A stack of two or more tools is ignored, so stat lore is only written onto single
			// items.
			if (items != null && items.getAmount() == 1) {
				// Branches match by substring and the first match wins. A pickaxe on leaves
				// matches no branch and counts nothing, while shears on cobweb fail the
				// leaves/wool check and fall through to the web counter.
				String itemNameText = items.getType().toString();

				// check if its a pickaxe, axe or shovel
				if ((itemNameText.contains("_PICKAXE") || itemNameText.contains("_AXE") || itemNameText.contains("_SHOVEL")) && !type.toString().contains("_LEAVES")) {
					// it's one of those
					LoreHelper.AddLore(plugin.getConfig(), "Destroyed blocks", items, 1);
				} else if (itemNameText.contains("_HOE")) {
					// check if its a block the hoe harvests
					if (type.equals(Material.WET_SPONGE) || type.equals(Material.SPONGE) || type.equals(Material.DRIED_KELP_BLOCK) || type.equals(Material.TARGET) || type.equals(Material.HAY_BLOCK) || type.equals(Material.WARPED_WART_BLOCK) || type.equals(Material.NETHER_WART_BLOCK) || type.equals(Material.SHROOMLIGHT) || type.toString().endsWith("_LEAVES")) {
						// it's one of those
						LoreHelper.AddLore(plugin.getConfig(), "Harvested blocks", items, 1);
					}
				} else if (itemNameText.equals(Material.SHEARS.toString()) && (type.toString().endsWith("LEAVES") || type.toString().endsWith("_WOOL"))) {
					// it's one of those
					LoreHelper.AddLore(plugin.getConfig(), "Sheared blocks", items, 1);
				} else if ((itemNameText.contains("_SWORD") || itemNameText.equals(Material.SHEARS.toString())) && type.equals(Material.COBWEB)) {
					// it's one of those
					LoreHelper.AddLore(plugin.getConfig(), "Destroyed webs", items, 1);
				}
			}

		}

	}

}
