/*
 * Counts a use on a hoe by adding 1 to its "Tilled blocks" lore counter through LoreHelper. The
 * count is taken when a player right-clicks grass, dirt, coarse dirt or a grass path whose block
 * above is any of the three air types, while holding an item whose material name ends in "_HOE".
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HoeEvents implements Listener {
    /**
     * With ignoreCancelled set, interactions cancelled by earlier handlers are never counted.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent e){

        if (e.getClickedBlock() != null)
        {
            Block block = e.getClickedBlock();
            Material mat = block.getType();
            Block blockAbove = block.getRelative(BlockFace.UP);

            // All three tests must pass: open air above, a tillable ground block, and a right
            // click on a block rather than in the air.
            if ((blockAbove.getType().equals(Material.AIR) || blockAbove.getType().equals(Material.CAVE_AIR) || blockAbove.getType().equals(Material.VOID_AIR)) &&
                    (mat.equals(Material.GRASS_BLOCK) || mat.equals(Material.DIRT) || mat.equals(Material.COARSE_DIRT) || mat.equals(Material.GRASS_PATH)) &&
                    e.getAction().name().equals("RIGHT_CLICK_BLOCK")) {
                PlayerInventory playerInv = e.getPlayer().getInventory();
                // Only the item in the selected hotbar slot is checked, so a hoe in the off hand
                // is not credited.
                int slot = playerInv.getHeldItemSlot();
                ItemStack items = playerInv.getItem(slot);
                // The slot lookup can give null for an empty slot; the name-suffix test then
                // matches every hoe material.
                if (items != null)
                    if (items.getType().toString().endsWith("_HOE"))
                        LoreHelper.AddLore(QuaraLin.plugin.getConfig(), "Tilled blocks", items, 1);
            }
        }
    }
}
