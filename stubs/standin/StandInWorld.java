// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A world that spawns fireworks only. A firework gives a copy of its meta, and keeps a copy of the
 * meta set back on it.
 */
public class StandInWorld implements World {

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        if (type != Firework.class)
            throw new UnsupportedOperationException("This stand-in world spawns fireworks only");
        return type.cast(new StandInFirework());
    }

    private static final class StandInFirework implements Firework {
        private Meta meta = new Meta();

        @Override
        public FireworkMeta getFireworkMeta() {
            return meta.copy();
        }

        @Override
        public void setFireworkMeta(FireworkMeta meta) {
            this.meta = ((Meta) meta).copy();
        }

        @Override
        public boolean hasMetadata(String key) {
            return false;
        }
    }

    private static final class Meta implements FireworkMeta {
        private final List<FireworkEffect> effects = new ArrayList<>();
        private int power;

        private Meta copy() {
            Meta copy = new Meta();
            copy.effects.addAll(effects);
            copy.power = power;
            return copy;
        }

        @Override
        public void addEffect(FireworkEffect effect) {
            effects.add(effect);
        }

        @Override
        public List<FireworkEffect> getEffects() {
            return new ArrayList<>(effects);
        }

        @Override
        public void setPower(int power) {
            this.power = power;
        }

        @Override
        public int getPower() {
            return power;
        }
    }
}
