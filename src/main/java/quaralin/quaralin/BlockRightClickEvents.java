package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class BlockRightClickEvents implements Listener {
	QuaraLin plugin;

	public BlockRightClickEvents(QuaraLin plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerInteract(PlayerInteractEvent e) {
		// Only right clicks on a block count, and the tool credited is the one in the held main
		// hand slot.
		if (e.getPlayer().hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE) && e.getClickedBlock() != null && e.getAction().name().equals("RIGHT_CLICK_BLOCK")) {
			// get the item in their hand and check the tool they have
			PlayerInventory playerInv = e.getPlayer().getInventory();
			int slot = playerInv.getHeldItemSlot();
			final ItemStack items = playerInv.getItem(slot);

			if (items != null) {
				Block block = e.getClickedBlock();
				Material mat = block.getType();
				// Tilling and path making only count when the block above is air, cave air or void
				// air. The axe branch is checked first and never needs this.
				Block blockAbove = block.getRelative(BlockFace.UP);

				// check if its a shears + block
				if (items.getType().equals(Material.SHEARS)) {

					// Shears only count pumpkins here; leaves and wool are counted when broken.
					if (mat.equals(Material.PUMPKIN)) {
						LoreHelper.AddLore(plugin.getConfig(), "Sheared blocks", items, 1);
					}
				} else {
					// check if its an axe
					if (items.getType().toString().endsWith("_AXE")) {

						// strip the block or log, dont restrict to tree type
						if (!mat.toString().startsWith("STRIPPED_")) {
							// Stripped variants also end in _LOG or _WOOD, so they are excluded
							// first. Nether stems are listed by name because they lack those
							// suffixes.
							if (mat.equals(Material.CRIMSON_STEM) || mat.equals(Material.WARPED_STEM) || mat.toString().endsWith("_WOOD") || mat.toString().endsWith("_LOG")) {
								LoreHelper.AddLore(plugin.getConfig(), "Stripped logs", items, 1);
							}
						}
					}
					// check if its a hoe and check if its till able/farmland able
					else if (blockAbove.getType().equals(Material.AIR) || blockAbove.getType().equals(Material.CAVE_AIR) || blockAbove.getType().equals(Material.VOID_AIR)) {
						if (items.getType().toString().endsWith("_HOE")) {
							if (mat.equals(Material.GRASS_BLOCK) || mat.equals(Material.DIRT) || mat.equals(Material.COARSE_DIRT) || mat.equals(Material.GRASS_PATH)) {
								LoreHelper.AddLore(plugin.getConfig(), "Tilled blocks", items, 1);
							}
						}
						// check if its a shovel and if its to make paths
						else if (items.getType().toString().endsWith("_SHOVEL")) {
							if (mat.equals(Material.GRASS_BLOCK)) {
								LoreHelper.AddLore(plugin.getConfig(), "Created paths", items, 1);
							}
						}
					}
				}
			}
		}

	}
}
