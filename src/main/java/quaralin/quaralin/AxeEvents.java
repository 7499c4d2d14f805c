/*
 * Records axe stripping for players holding the item-tracking permission. On a right-click of a
 * block with an axe, it checks that the block is an unstripped log, wood or stem, then calls
 * LoreHelper.AddLore with the plugin config, the "Stripped logs" label, the held stack and 1.
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class AxeEvents implements Listener {

    QuaraLin plugin;

    public AxeEvents(QuaraLin plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR with ignoreCancelled runs this after other handlers and skips cancelled clicks, so
     * only interactions that went ahead are counted.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent e) {
        if (!e.getPlayer().hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE))
            return;
        if (e.getClickedBlock() == null) return;
        Block block = e.getClickedBlock();
        Material mat = block.getType();
        if (e.getAction().name().equals("RIGHT_CLICK_BLOCK")) {
            // Check for axes
            PlayerInventory playerInv = e.getPlayer().getInventory();
            int slot = playerInv.getHeldItemSlot();
            ItemStack items = playerInv.getItem(slot);
            // The "_AXE" suffix matches DIAMOND_AXE but not DIAMOND_PICKAXE, which ends in "KAXE";
            // the STRIPPED_ test passes OAK_LOG but skips STRIPPED_OAK_LOG.
            if (items != null && items.getType().toString().endsWith("_AXE") && !mat.toString().startsWith("STRIPPED_")) {
                // Stripping logs, wood and stems
                if (mat.equals(Material.CRIMSON_STEM) || mat.equals(Material.WARPED_STEM) || mat.toString().endsWith("_WOOD") || mat.toString().endsWith("_LOG")) {
                    LoreHelper.AddLore(plugin.getConfig(), "Stripped logs", items, 1);
                }
            }
        }
    }
}
