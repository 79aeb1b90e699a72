// Stand-in for the Bukkit API, which no registry here serves: only what fr.obvovan.core calls.
package org.bukkit;

/**
 * The materials Materials names, all blocks, plus a plain block and an item.
 */
public enum Material {
    STONE, CHEST, JUKEBOX, DISPENSER, FURNACE, BURNING_FURNACE, BREWING_STAND, TRAPPED_CHEST, HOPPER, DROPPER, BEACON,
    WORKBENCH, NOTE_BLOCK, ENCHANTMENT_TABLE, ANVIL, CAULDRON, ENDER_CHEST, TRAP_DOOR, WOODEN_DOOR, ACACIA_DOOR,
    BIRCH_DOOR, DARK_OAK_DOOR, JUNGLE_DOOR, SPRUCE_DOOR, FENCE_GATE, ACACIA_FENCE_GATE, BIRCH_FENCE_GATE,
    DARK_OAK_FENCE_GATE, JUNGLE_FENCE_GATE, SPRUCE_FENCE_GATE, DAYLIGHT_DETECTOR, DAYLIGHT_DETECTOR_INVERTED, LEVER,
    REDSTONE_ORE, STONE_BUTTON, DIODE_BLOCK_ON, DIODE_BLOCK_OFF, COMMAND, WOOD_BUTTON, REDSTONE_COMPARATOR_ON,
    REDSTONE_COMPARATOR_OFF, BED_BLOCK, CAKE_BLOCK, DRAGON_EGG,
    BED(false);

    private final boolean block;

    Material() {
        this(true);
    }

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
