package fr.obvovan.core.helpers;

import org.bukkit.Material;

/**
 * This class contains useful Material-related methods
 */
public class Materials {
    private Materials() {
    }

    /**
     * Checks if a Material is a Block container (chests, furnaces, ...)
     *
     * @param material The Material to check
     * @return True if it's an Block container
     */
    public static boolean isContainer(Material material) {
        // null and non-block (item) materials return false before the switch.
        if (material != null && material.isBlock()) {
            switch (material) {
                // JUKEBOX and BEACON count as containers here, along with chests, furnaces and
                // hoppers.
                case CHEST:
                case JUKEBOX:
                case DISPENSER:
                case FURNACE:
                case BURNING_FURNACE:
                case BREWING_STAND:
                case TRAPPED_CHEST:
                case HOPPER:
                case DROPPER:
                case BEACON:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks if the given material is interactive (Block with inventory, or other than can be interacted with)
     *
     * @param material The Material to check
     * @return True if it is an interactive block, false if it's not
     */
    public static boolean isInteractive(Material material) {
        if (material != null && material.isBlock()) {
            // Containers are checked first, so every container is also interactive.
            if (isContainer(material))
                return true;
            // There is no default case; any material not listed falls through to return false.
            switch (material) {
                case WORKBENCH:
                case NOTE_BLOCK:
                case ENCHANTMENT_TABLE:
                case ANVIL:
                case CAULDRON:
                case ENDER_CHEST:
                case TRAP_DOOR:
                case WOODEN_DOOR:
                case ACACIA_DOOR:
                case BIRCH_DOOR:
                case DARK_OAK_DOOR:
                case JUNGLE_DOOR:
                case SPRUCE_DOOR:
                case FENCE_GATE:
                case ACACIA_FENCE_GATE:
                case BIRCH_FENCE_GATE:
                case DARK_OAK_FENCE_GATE:
                case JUNGLE_FENCE_GATE:
                case SPRUCE_FENCE_GATE:
                case DAYLIGHT_DETECTOR:
                case DAYLIGHT_DETECTOR_INVERTED:
                case LEVER:
                // Redstone ore reacts when clicked, so it is included even though it opens
                // nothing.
                case REDSTONE_ORE:
                case STONE_BUTTON:
                case DIODE_BLOCK_ON:  // Repeater ON
                case DIODE_BLOCK_OFF: // Repeater OFF
                case COMMAND:
                case WOOD_BUTTON:
                case REDSTONE_COMPARATOR_ON:
                case REDSTONE_COMPARATOR_OFF:
                // These are the placed block forms; the bed and cake items are not blocks and
                // never reach this switch.
                case BED_BLOCK:
                case CAKE_BLOCK:
                case DRAGON_EGG:
                    return true;
            }
            return false;
        } else
            return false;
    }

}
