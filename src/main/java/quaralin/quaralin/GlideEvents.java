/*
 * Prints a console message when a player with the item-tracking permission starts gliding while
 * wearing an elytra in the chest slot; no lore is changed.
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class GlideEvents implements Listener {

    QuaraLin plugin;
    public GlideEvents(QuaraLin plugin){
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onToggleGlide(EntityToggleGlideEvent e) {
        if (e.getEntity() instanceof Player) {
            // Only the start of a glide gets past this check, so ending a glide prints nothing.
            if (e.isGliding()) {
                Player player = (Player) e.getEntity();
                if (player.hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE)) {
                    EntityEquipment equipment = player.getEquipment();
                    // getChestplate reads the armour chest slot, where a worn elytra sits; the
                    // null check covers an empty slot before the type is read.
                    ItemStack item = equipment.getChestplate();
                    if ((item != null) && (item.getType().equals(Material.ELYTRA))) {
                        // The event fires before the player's state changes, so the new state is
                        // read from the event.
                        if (e.isGliding()) {
                            System.out.println("Glide Activated");
                        }
                        else
                        {
                            System.out.println("Glide De-Activated");
                        }
                    }
                }
            }
        }
    }
}
