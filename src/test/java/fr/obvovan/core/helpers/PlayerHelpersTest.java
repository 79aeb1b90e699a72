/*
 * Tests player, chat and entity helpers against the test server: a joined player's address,
 * blank-line output to players and the console, random fireworks, and how entity types and
 * instances are classified. Entity instances are dynamic proxies of a single Bukkit interface, so
 * each check sees only that interface and an optional metadata flag. Player names get a nanoTime
 * suffix so each join uses a new name on the shared server.
 */
package fr.obvovan.core.helpers;

import fr.obvovan.core.plugin.TestServer;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Flying;
import org.bukkit.entity.Monster;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Slime;
import org.bukkit.entity.WaterMob;
import org.bukkit.inventory.meta.FireworkMeta;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

import static org.junit.jupiter.api.Assertions.*;

class PlayerHelpersTest {

    /**
     * Every proxied call returns a Boolean, true only for hasMetadata when npcMetadata is set, so
     * only boolean-returning methods can be called on the proxy.
     */
    private static Entity entity(Class<? extends Entity> type, boolean npcMetadata) {
        return (Entity) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("hasMetadata") && npcMetadata);
    }

    @Test
    void aPlayersAddress() {
        assertEquals("127.0.0.1", Ips.of(TestServer.get().join("Steve" + System.nanoTime())));
    }

    @Test
    void emptyLinesReachPlayersAndTheConsole() {
        StandInServer server = TestServer.get();
        StandInPlayer player = server.join("Steve" + System.nanoTime());
        // clearVisible sends a single message of 19 newlines, compared here after any §f color
        // codes are removed.
        Chats.clearVisible(player);
        assertEquals(1, player.getMessages().size());
        assertEquals(Strings.repeat('\n', 19), player.getMessages().get(0).replace("§f", ""));

        int before = server.getConsoleSender().getMessages().size();
        // Three empty lines arrive as one message of two newlines, zero lines sends nothing, and
        // one empty line is an empty string, so the message at before + 1 comes from
        // sendEmptyLine.
        Chats.sendEmptyLines(server.getConsoleSender(), 3);
        Chats.sendEmptyLines(server.getConsoleSender(), 0);
        Chats.sendEmptyLine(server.getConsoleSender());
        assertEquals("\n\n", server.getConsoleSender().getMessages().get(before));
        assertEquals("", server.getConsoleSender().getMessages().get(before + 1));
    }

    @Test
    void aRandomFireworkHasOneEffectAndPowerOneOrTwo() {
        Set<Integer> powers = new HashSet<>();
        // Sixty spawns make it very likely that both power values show up; the set must hold
        // exactly 1 and 2.
        for (int i = 0; i < 60; i++) {
            Firework firework = Entities.spawnRandomFirework(new Location(new StandInWorld(), 0, 64, 0, 0));
            FireworkMeta meta = firework.getFireworkMeta();
            assertEquals(1, meta.getEffects().size());
            assertEquals(1, meta.getEffects().get(0).getColors().size());
            powers.add(meta.getPower());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), powers);
    }

    @Test
    void entityChecks() {
        // Vehicle and minecart checks go by EntityType: a boat is a vehicle but not a minecart.
        assertTrue(Entities.isVehicle(EntityType.BOAT) && Entities.isVehicle(EntityType.MINECART_TNT));
        assertTrue(Entities.isMinecart(EntityType.MINECART_HOPPER) && !Entities.isMinecart(EntityType.BOAT));
        assertFalse(Entities.isVehicle(EntityType.PLAYER));

        // Monsters, slimes, flying mobs and the dragon each count as hostile and not as
        // non-hostile.
        for (Class<? extends Entity> hostile : Arrays.asList(Monster.class, Slime.class, Flying.class, EnderDragon.class)) {
            assertTrue(Entities.isHostile(entity(hostile, false)), hostile.getSimpleName());
            assertFalse(Entities.isNonHostile(entity(hostile, false)), hostile.getSimpleName());
        }
        assertTrue(Entities.isNonHostile(entity(Creature.class, false)) && Entities.isNonHostile(entity(WaterMob.class, false)));
        // Ambient mobs are not non-hostile but are reported by isAmbient.
        assertFalse(Entities.isNonHostile(entity(Ambient.class, false)));
        assertTrue(Entities.isAmbient(entity(Ambient.class, false)));
        // An entity is an NPC either by implementing NPC or by carrying metadata.
        assertTrue(Entities.isNPC(entity(NPC.class, false)) && Entities.isNPC(entity(Entity.class, true)));
        assertFalse(Entities.isNPC(entity(Creature.class, false)));
        assertTrue(Entities.isNonPlayerCreature(entity(Monster.class, false)));
        // A player is not a non-player creature, and neither is a plain Entity with no creature
        // interface.
        assertFalse(Entities.isNonPlayerCreature(TestServer.get().join("Alex" + System.nanoTime())));
        assertFalse(Entities.isNonPlayerCreature(entity(Entity.class, false)));
    }
}
