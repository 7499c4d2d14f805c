/*
 * Counts catches on a fishing rod. When a player with the item-tracking permission reels in a fish
 * or an entity, the rod in the selected hotbar slot has its "Catches" lore line raised by one
 * through LoreHelper.
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class FishingEvents implements Listener {

    private QuaraLin plugin;

    public FishingEvents(QuaraLin plugin){
        this.plugin = plugin;
    }

    /**
     * MONITOR with ignoreCancelled runs after the other handlers and skips cancelled fishing
     * events, so only catches that really happen are counted.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onFishCaught(PlayerFishEvent e) {
        if (e.getPlayer().hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE)) {
            if (e.getState() == PlayerFishEvent.State.CAUGHT_ENTITY || e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
                if (e.getCaught() != null) {
                    PlayerInventory playerInv = e.getPlayer().getInventory();
                    int slot = playerInv.getHeldItemSlot();
                    ItemStack item = playerInv.getItem(slot);
                    if ((item != null) && (item.getType() == Material.FISHING_ROD)) {
                        LoreHelper.AddLore(plugin.getConfig(), "Catches", item, 1);
                    }
                }
            }
        }
    }

}
