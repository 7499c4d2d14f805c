package quaralin.quaralin;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CombatEvents implements Listener {
	// CONFIG Options
	public static String CONFIG_VILLAGER_TRACK_AS_FRIENDLY_NODE = "tracking.mob.villager.trackasfriendly";

	QuaraLin plugin;

	public CombatEvents(QuaraLin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Both death handlers receive every EntityDeathEvent. Players are handled here, and all other
	 * entities in onKillMob.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onKillPlayer(EntityDeathEvent e) {
		LivingEntity player = e.getEntity();
		// Only deaths with a player killer count; getKiller is null otherwise.
		if (player.getType() == EntityType.PLAYER && player.getKiller() != null) {

			Player killer = player.getKiller(); // killer player
			HandleLore(killer, "Killed players", false);
		}

	}

	@SuppressWarnings("java:S135")
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onKillMob(EntityDeathEvent e) {
		LivingEntity mob = e.getEntity();

		// checks for custom names before handling so named mobs can be credited through the custom mob config
		if (mob.getType() != EntityType.PLAYER && mob.getKiller() != null) {
			Player killer = mob.getKiller(); // killer player

			if (plugin.console.EnableDebug) {
				plugin.console.sendDebugMessage("Mob custom name: " + mob.getCustomName());
			}

			// CHECK IF MOB HAS CUSTOM NAME AND IF ITS A CUSTOM MONSTER CONFIG
			String customMobConfigNode = "";
			// An empty node means the mob is not a configured custom mob, so it falls through to
			// the built-in categories below.
			if (mob.getCustomName() != null && !mob.getCustomName().isEmpty()) {
				customMobConfigNode = plugin.customMobConfig.checkIfCustomAndReturnNode(mob);
			}

			// does the config want villagers tracked as friendly mobs
			boolean isVillager = false;
			boolean trackVillagerAsFriendly = false;

			if (mob.getType() == EntityType.VILLAGER) {
				isVillager = true;
				// Defaults to false, so villagers count as villagers unless the config says
				// otherwise.
				trackVillagerAsFriendly = plugin.getConfig().getBoolean(CombatEvents.CONFIG_VILLAGER_TRACK_AS_FRIENDLY_NODE, false);
			}

			// CHECK IF A CUSTOM MOB AND THAT NODE IS ENABLED IN CONFIG
			// or if is a custom mob not config enabled its possible its in the default lore list so check there
			if (!customMobConfigNode.isEmpty()) {
				// mob is from custom config make credit to the config options
				HandleLore(killer, customMobConfigNode, true);
			} else {
				// A matching custom node takes precedence over the boss, friendly and villager
				// categories.
				if (mob.getType() == EntityType.ENDER_DRAGON || mob.getType() == EntityType.WITHER) {
					HandleLore(killer, "Killed bosses", false);
				} else if (trackVillagerAsFriendly || mob.getType() == EntityType.COW || mob.getType() == EntityType.MUSHROOM_COW || mob.getType() == EntityType.SHEEP || mob.getType() == EntityType.PIG || mob.getType() == EntityType.HORSE || mob.getType() == EntityType.CHICKEN || mob.getType() == EntityType.FOX || mob.getType() == EntityType.OCELOT || mob.getType() == EntityType.RABBIT || mob.getType() == EntityType.SQUID || mob.getType() == EntityType.TURTLE || mob.getType() == EntityType.DONKEY || mob.getType() == EntityType.CAT || mob.getType() == EntityType.PARROT || mob.getType() == EntityType.MULE || mob.getType() == EntityType.SKELETON_HORSE || mob.getType() == EntityType.WOLF || mob.getType() == EntityType.IRON_GOLEM || mob.getType() == EntityType.DOLPHIN || mob.getType() == EntityType.LLAMA || mob.getType() == EntityType.TRADER_LLAMA || mob.getType() == EntityType.SKELETON_HORSE || mob.getType() == EntityType.ZOMBIE_HORSE || mob.getType() == EntityType.SNOWMAN || mob.getType() == EntityType.STRIDER || mob.getType() == EntityType.TROPICAL_FISH || mob.getType() == EntityType.WANDERING_TRADER || mob.getType() == EntityType.BEE || mob.getType() == EntityType.PUFFERFISH || mob.getType() == EntityType.PANDA || mob.getType() == EntityType.POLAR_BEAR || mob.getType() == EntityType.BAT || mob.getType() == EntityType.COD || mob.getType() == EntityType.SALMON) {
					HandleLore(killer, "Killed friendly mobs", false);
				} else if (isVillager) {
					// Reached only when tracking villagers as friendly is off, because that flag
					// sends villagers into the friendly branch first.
					HandleLore(killer, "Killed villagers", false);
				} else {
					HandleLore(killer, "Killed mobs", false);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBowShoot(EntityShootBowEvent e) {
		if (e.getEntity().getType().equals(EntityType.PLAYER) && e.getEntity().hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE)) {
			final ItemStack bow = e.getBow();

			// Counts once per shot, crediting the bow item taken from the event.
			LoreHelper.AddLore(plugin.getConfig(), "Shot arrows", bow, 1);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onShieldBlock(EntityDamageByEntityEvent e) {
		if (e.getEntity().getType() == EntityType.PLAYER) {
			Player player = (Player) e.getEntity();

			// Zero final damage while blocking counts as a fully blocked hit. A shield in the main
			// hand is the one raised; otherwise the off hand item is credited.
			if (player.hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE) && player.isBlocking() && e.getFinalDamage() == 0) {
				// check shield
				PlayerInventory playerInv = player.getInventory();
				ItemStack items = playerInv.getItem(playerInv.getHeldItemSlot());
				if (items == null || items.getType() != Material.SHIELD)
					items = playerInv.getItemInOffHand();
				LoreHelper.AddLore(plugin.getConfig(), "Blocked attacks", items, 1);
			}
		}
	}

	public void HandleLore(Player player, String loreType, boolean isLoreTypeConfigNode) {
		if (player.hasPermission(QuaraLin.ITEM_TRACKING_PERMISSION_NODE)) {

			PlayerInventory playerInv = player.getInventory();
			int slot = playerInv.getHeldItemSlot();
			// Kills are credited to the main hand item held when the entity dies.
			final ItemStack items = playerInv.getItem(slot);

			if (items != null) {
				// isLoreTypeConfigNode is passed through unchanged; it is true only for custom mob
				// nodes.
				LoreHelper.AddLore(plugin.getConfig(), loreType, items, 1, isLoreTypeConfigNode);
			}
		}
	}
}
