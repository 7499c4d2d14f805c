/*
 * Counts shearing on shears, adding one to their "Sheared animals" lore line. Player shearing
 * counts the main-hand shears of a player with the item-tracking permission; dispenser shearing
 * counts the first shears in the dispenser's inventory. Only sheep, mooshrooms and snow golems
 * count.
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockShearEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ShearEvents implements Listener {

    private QuaraLin plugin;

    public ShearEvents(QuaraLin plugin){
        this.plugin = plugin;
    }

    // Sheared Animals
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerShear(PlayerShearEntityEvent e) {
        if (e.getPlayer().hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE)) {
            // Get the entity type
            EntityType entityType = e.getEntity().getType();
            // Any other sheared entity type is ignored.
            if (entityType == EntityType.SHEEP ||
                    entityType == EntityType.MUSHROOM_COW ||
                    entityType == EntityType.SNOWMAN) {
                PlayerInventory playerInv = e.getPlayer().getInventory();
                int slot = playerInv.getHeldItemSlot();
                ItemStack item = playerInv.getItem(slot);
                // Only shears in the selected hotbar slot count, so shears held only in the off
                // hand are not counted.
                if ((item != null) && (item.getType() == Material.SHEARS)) {
                    LoreHelper.AddLore(plugin.getConfig(), "Sheared animals", item, 1);
                }
            }
        }
    }

    // Dispensers (e.g. - auto sheep shearer)
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockShear(BlockShearEntityEvent e) {
        // Get the entity type
        EntityType entityType = e.getEntity().getType();
        if (entityType == EntityType.SHEEP ||
                entityType == EntityType.MUSHROOM_COW ||
                entityType == EntityType.SNOWMAN) {
            ItemStack item = e.getTool();
            // No permission is checked here. The event tool only shows that shears were used by a
            // dispenser; the lore goes on the first slot of the dispenser's inventory that holds
            // shears.
            if (item.getType().equals(Material.SHEARS) && (e.getBlock().getType().equals(Material.DISPENSER)))
            {
                // The dispenser's block state gives the inventory whose stacks get the lore.
                Dispenser dispenser = ((Dispenser) e.getBlock().getState());
                Inventory inv = dispenser.getInventory();
                ItemStack[] invItems = inv.getContents();
                for (int i=0;i<invItems.length;i++)
                {
                    if ((invItems[i] != null) && (invItems[i].getType().equals(Material.SHEARS)))
                    {
                        ItemStack editedItem = invItems[i];
                        LoreHelper.AddLore(plugin.getConfig(), "Sheared animals", editedItem, 1);

                        // Update dispenser.
                        dispenser.update();
                        // The edited stack is written back into slot i, and break limits the count
                        // to one pair of shears per shearing.
                        inv.setItem(i, editedItem);
                        break;
                    }
                }
            }
        }
    }

}
