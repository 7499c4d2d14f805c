/*
 * Adds 1 to usage counters in item lore through LoreHelper.AddLore for combat events. Kills are
 * credited to the killer's main-hand item through HandleLore, bow shots to the bow used, and fully
 * blocked hits to a shield. Both death handlers receive every EntityDeathEvent, but one handles
 * only players and the other only non-players, so each death is counted at most once.
 */
package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class KillMob implements Listener {

    /**
     * Deaths with no killing player, such as falls or mob attacks, give a null killer and are
     * skipped.
     */
    @EventHandler
    public void onKillPlayer(EntityDeathEvent e)
    {
        LivingEntity player = e.getEntity();
        if (player.getType() == EntityType.PLAYER && player.getKiller() != null)
        {
            Player killer = player.getKiller();
            HandleLore(killer, "Killed players");
        }
    }

    @EventHandler
    public void onKillMob(EntityDeathEvent e)
    {
        LivingEntity mob = e.getEntity();
        if (mob.getType() != EntityType.PLAYER && mob.getKiller() != null)
        {
            Player killer = mob.getKiller();
            // Any type in this list counts as friendly, villagers get their own counter, and every
            // other non-player type, hostile or not, falls to "Killed mobs".
            if (mob.getType() == EntityType.COW ||
                    mob.getType() == EntityType.MUSHROOM_COW ||
                    mob.getType() == EntityType.SHEEP ||
                    mob.getType() == EntityType.PIG ||
                    mob.getType() == EntityType.HORSE ||
                    mob.getType() == EntityType.CHICKEN ||
                    mob.getType() == EntityType.FOX ||
                    mob.getType() == EntityType.OCELOT ||
                    mob.getType() == EntityType.RABBIT ||
                    mob.getType() == EntityType.SQUID ||
                    mob.getType() == EntityType.TURTLE ||
                    mob.getType() == EntityType.DONKEY ||
                    mob.getType() == EntityType.CAT ||
                    mob.getType() == EntityType.PARROT ||
                    mob.getType() == EntityType.MULE ||
                    mob.getType() == EntityType.SKELETON_HORSE ||
                    mob.getType() == EntityType.IRON_GOLEM)
                HandleLore(killer, "Killed friendly mobs");
            else if (mob.getType() == EntityType.VILLAGER)
                HandleLore(killer, "Killed villagers");
            else
                HandleLore(killer, "Killed mobs");
        }
    }
    /**
     * Cancellation is tested by hand here, which has the same effect as ignoreCancelled; shots by
     * non-player entities such as skeletons are ignored.
     */
    @EventHandler()
    public void onBowShoot(EntityShootBowEvent e)
    {
        if (!e.isCancelled()) {
            if (e.getEntity().getType().equals(EntityType.PLAYER)) {
                ItemStack bow = e.getBow();
                LoreHelper.AddLore(QuaraLin.plugin.getConfig(), "Shot arrows", bow, 1);
            }
        }
    }

    @EventHandler
    public void onShieldBlock(EntityDamageByEntityEvent e)
    {
        if (e.getEntity().getType() == EntityType.PLAYER)
        {
            Player player = (Player)e.getEntity();
            // A hit is counted only when the player is blocking and the final damage is exactly 0;
            // a partly absorbed hit, for example final damage 2.5, is not counted.
            if (player.isBlocking())
                if (e.getFinalDamage() == 0)
                {
                    PlayerInventory playerInv = player.getInventory();
                    // A shield in the main hand is the one raised; otherwise the off hand item is
                    // credited.
                    ItemStack items = playerInv.getItem(playerInv.getHeldItemSlot());
                    if (items == null || items.getType() != Material.SHIELD)
                        items = playerInv.getItemInOffHand();
                    LoreHelper.AddLore(QuaraLin.plugin.getConfig(), "Blocked attacks", items, 1);
                }
        }
    }
    /**
     * Shared by both death handlers; credits the item in the killer's selected hotbar slot and
     * does nothing when that slot is empty.
     */
    public void HandleLore(Player player, String loreType)
    {
        PlayerInventory playerInv = player.getInventory();
        int slot = playerInv.getHeldItemSlot();
        ItemStack items = playerInv.getItem(slot);
        if (items != null)
            LoreHelper.AddLore(QuaraLin.plugin.getConfig(), loreType, items, 1);
    }
}
