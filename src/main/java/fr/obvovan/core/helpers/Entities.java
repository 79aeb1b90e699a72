package fr.obvovan.core.helpers;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Flying;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.WaterMob;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * This class contains various Entity-related method
 */
public class Entities {
    private Entities() {
    }

    /**
     * Create a Firework at the given Location and with multiple random attributes
     *
     * @param here The Location at which the Firework is primed
     * @return The Firework Entity, already space in the world but not yet exploded
     */
    public static Firework spawnRandomFirework(Location here) {
        // The firework is added to the world at once; the effect is set on it afterwards.
        Firework firework = here.getWorld().spawn(here, Firework.class);
        FireworkMeta fireworkMeta = firework.getFireworkMeta();

        // Flicker, both colours, shape and trail are each picked at random, so two calls rarely
        // give the same effect.
        FireworkEffect effect = FireworkEffect.builder()
                .flicker(Randoms.bool())
                .withColor(Colors.random())
                .withFade(Colors.random())
                .with(Randoms.ofEnum(FireworkEffect.Type.class))
                .trail(Randoms.bool())
                .build();
        // Only one effect is added, so each firework shows a single burst.
        fireworkMeta.addEffect(effect);
        // The power is also random and passed to setPower, which sets how long the firework flies
        // before it explodes.
        fireworkMeta.setPower(Randoms.range(1, 2));

        // Changes to fireworkMeta only take effect once it is set back on the firework.
        firework.setFireworkMeta(fireworkMeta);

        return firework;
    }

    /**
     * Checks if an EntityType is a vehicle or not.
     *
     * @param type The EntityType to check
     * @return True if it is a vehicle, false otherwise
     */
    public static boolean isVehicle(EntityType type) {
        // Boats and every minecart kind count as vehicles; rideable living entities do not.
        return type == EntityType.BOAT || isMinecart(type);
    }

    /**
     * Checks if an EntityType is a minecart or not.
     *
     * @param type The EntityType to check
     * @return True if it is a minecart, false otherwise
     */
    public static boolean isMinecart(EntityType type) {
        // Each minecart EntityType is listed one by one, so a new minecart type must be added
        // here.
        return type == EntityType.MINECART
                || type == EntityType.MINECART_CHEST
                || type == EntityType.MINECART_COMMAND
                || type == EntityType.MINECART_FURNACE
                || type == EntityType.MINECART_HOPPER
                || type == EntityType.MINECART_MOB_SPAWNER
                || type == EntityType.MINECART_TNT;
    }

    /**
     * All Entities that hurt the player
     *
     * @param entity The Entity to check
     * @return True if the Entity is a hostile one, false if it's not
     */
    public static boolean isHostile(Entity entity) {
        // An entity counts as hostile if it matches any one of these four types.
        return entity instanceof Monster || entity instanceof Slime || entity instanceof Flying || entity instanceof EnderDragon;
    }

    /**
     * All non-hostile Entities, every Creature or WaterMob that is not hostile
     *
     * @param entity The Entity to check
     * @return True if the Entity is not hostile, false if it is
     */
    public static boolean isNonHostile(Entity entity) {
        // The hostile check comes first, so a Creature that is also a Monster is excluded.
        return !isHostile(entity) && (entity instanceof Creature || entity instanceof WaterMob);
    }

    /**
     * All Ambient Entities.
     *
     * @param entity The Entity to check
     * @return True if the Entity is ambient
     */
    public static boolean isAmbient(Entity entity) {
        return entity instanceof Ambient;
    }

    /**
     * Checks if an Entity is a (Citizens) NPC or not.
     *
     * @param entity The Entity to check
     * @return True if it is a NPC, false otherwise
     */
    public static boolean isNPC(Entity entity) {
        // Any entity that has "NPC" metadata also counts, whatever plugin set it; only whether the
        // key exists is checked, not its value.
        return (entity instanceof NPC || entity.hasMetadata("NPC"));
    }

    /**
     * Non-player LivingEntities
     *
     * @param entity The Entity to check
     * @return True if the Entity is a living non-player, false if it is not
     */
    public static boolean isNonPlayerCreature(Entity entity) {
        // Covers every LivingEntity except players, hostile or not.
        return entity instanceof LivingEntity && !(entity instanceof Player);
    }
}
