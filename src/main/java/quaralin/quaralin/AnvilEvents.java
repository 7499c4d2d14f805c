package quaralin.quaralin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilEvents implements Listener {
	/**
	 * Config key read on every prepare event. When the key is absent, merging defaults to on.
	 */
	public static String CONFIG_ENABLE_NODE = "anvil.stat.combining.enabled";
	
	private QuaraLin plugin;

	public AnvilEvents(QuaraLin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Anvil events: when two items with tracked stats are combined, the stats are merged onto the result.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onAnvilPrepare(final PrepareAnvilEvent e) {
		boolean enabled = plugin.getConfig().getBoolean(CONFIG_ENABLE_NODE, true);

		if (enabled) {
			// check if all viewers have permission
			for (HumanEntity he : e.getViewers()) {
				// One viewer without the merge permission stops the merge for everyone viewing
				// this inventory.
				if (he.hasPermission(QuaraLin.ITEM_ANVIL_MERGE_PERMISSION_NODE) == false) {
					return;
				}
			}

			AnvilInventory anvInv = e.getInventory();
			ItemStack[] anvilContents = anvInv.getContents();

			// make sure result is not null

			if (e.getResult() != null) {
				// forceMerge is false here, so the result only changes when at least two inputs
				// already carry stat lore.
				handleCombine(anvilContents, e.getResult(), false);
			}
		}

	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onItemCraftEvent(final PrepareItemCraftEvent e) {
		boolean enabled = plugin.getConfig().getBoolean(CONFIG_ENABLE_NODE, true);

		if (enabled) {

			// check if all viewers have permission
			for (HumanEntity he : e.getViewers()) {
				if (he.hasPermission(QuaraLin.ITEM_ANVIL_MERGE_PERMISSION_NODE) == false) {
					return;
				}
			}

			// make sure is 2 of any kind of item and they are both the same item type, forces it to be the same tool at least

			CraftingInventory craftInv = e.getInventory();
			ItemStack[] invContents = craftInv.getMatrix();

			// Collects only occupied grid slots; where an item sits in the grid does not matter.
			List<ItemStack> itemsInTable = new ArrayList<>();

			for (ItemStack is : invContents) {
				if (is != null) {
					itemsInTable.add(is);
				}
			}

			// exactly two items are required
			if (itemsInTable.size() != 2) {
				return;
			}

			Material item1Mat = itemsInTable.get(0).getType();

			// Every item must share the first item's Material, so an iron pickaxe and a diamond
			// pickaxe never merge.
			for (int i = 1; i < itemsInTable.size(); i++) {
				if (!itemsInTable.get(i).getType().equals(item1Mat)) {
					// its not the same item type
					return;
				}
			}

			// make sure result is not null
			if (craftInv.getResult() != null && itemsInTable.size() >= 2) {
				ItemStack finalItem = craftInv.getResult();
				ItemStack[] itemsArr = new ItemStack[itemsInTable.size()];

				// convert to arr
				for (int i = 0; i < itemsInTable.size(); i++) {
					itemsArr[i] = itemsInTable.get(i);
				}

				// With forceMerge, a single tracked tool keeps its stats even when the other item
				// has none. setResult then writes the edited stack back to the grid.
				handleCombine(itemsArr, finalItem, true);
				craftInv.setResult(finalItem);
			}

		}
	}

	/**
	 * Handles combining lore for anvils or other inventories where two items are combined into one, whether it be crafting or altered version.
	 * 
	 * @param invContents The items being combined.
	 * @param finalItem  The result item piece after combination
	 * @param forceMerge Forces the merge even if fewer than two items have lore
	 */
	@SuppressWarnings("java:S135")
	private void handleCombine(ItemStack[] invContents, ItemStack finalItem, boolean forceMerge) {
		// One entry per input slot, in the same order as invContents. The entry is null where the
		// slot is empty or has no stat lore.
		ArrayList<List<String>> contentsLore = new ArrayList<>();

		int loreCount = 0;
		for (int i = 0; i < invContents.length; i++) {
			if (invContents[i] != null) {
				List<String> lore = LoreHelper.GetAllToolStatLore(invContents[i]);
				if (lore.size() > 0) {
					contentsLore.add(lore);
					loreCount++;
				} else {
					contentsLore.add(null);
				}
			} else {
				contentsLore.add(null);
			}
		}

		// Only the first two stat-bearing entries are used; any further ones are ignored.
		if (loreCount >= 2 || forceMerge) {
			List<String> firstLore = null;
			// find, set, remove what lore is not null
			for (int i = 0; i < contentsLore.size(); i++) {
				if (contentsLore.get(i) != null) {
					firstLore = contentsLore.get(i);
					// clear position
					contentsLore.set(i, null);
					break;
				}
			}

			// The first search nulled the entry it found, so this search lands on the next
			// stat-bearing entry.
			List<String> secondLore = null;
			// find, set, remove what lore is not null
			for (int i = 0; i < contentsLore.size(); i++) {
				if (contentsLore.get(i) != null) {
					secondLore = contentsLore.get(i);
					// clear position
					contentsLore.set(i, null);
					break;
				}
			}

			if (firstLore != null && secondLore != null) {
				// combine the lore
				ItemMeta itemMeta = finalItem.getItemMeta();
				itemMeta.setLore(LoreHelper.MergeLore(plugin, firstLore, secondLore));
				finalItem.setItemMeta(itemMeta);
			} else if (forceMerge && (firstLore != null || secondLore != null)) {
				// if either firstLore or secondLore is not null, set them.
				ItemMeta itemMeta = finalItem.getItemMeta();
				// Under forceMerge a lone set of stats is copied unchanged. If neither input has
				// stats, the result is left as is.
				if (firstLore != null) {
					itemMeta.setLore(firstLore);
				} else {
					itemMeta.setLore(secondLore);
				}

				finalItem.setItemMeta(itemMeta);
			}

		}
	}
}
