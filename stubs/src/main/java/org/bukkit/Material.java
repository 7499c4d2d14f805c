// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit;

public enum Material {
	AIR, CAVE_AIR, VOID_AIR, STONE, GRASS_BLOCK, DIRT, COARSE_DIRT, GRASS_PATH, COBWEB, SUGAR_CANE, PUMPKIN, DISPENSER,
	OAK_LOG, STRIPPED_OAK_LOG, CRIMSON_STEM, WARPED_STEM, OAK_LEAVES, WHITE_WOOL, SPONGE, WET_SPONGE, DRIED_KELP_BLOCK,
	TARGET, HAY_BLOCK, NETHER_WART_BLOCK, WARPED_WART_BLOCK, SHROOMLIGHT,
	DIAMOND_PICKAXE, DIAMOND_AXE, DIAMOND_SHOVEL, DIAMOND_HOE, DIAMOND_SWORD,
	SHEARS, FISHING_ROD, BOW, SHIELD, ELYTRA;

	/** 1 for tools, weapons, shears, rods, shields and elytra; 64 for the rest. */
	public int getMaxStackSize() {
		String name = name();
		boolean tool = name.endsWith("_PICKAXE") || name.endsWith("_AXE") || name.endsWith("_SHOVEL")
				|| name.endsWith("_HOE") || name.endsWith("_SWORD");
		return tool || this == SHEARS || this == FISHING_ROD || this == BOW || this == SHIELD || this == ELYTRA ? 1 : 64;
	}
}
