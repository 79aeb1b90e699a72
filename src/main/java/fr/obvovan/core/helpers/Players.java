package fr.obvovan.core.helpers;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * This class contains Player-related methods
 */
public class Players {
    private Players() {
    }

    /**
     * @return The players online on the server
     */
    public static Collection<? extends Player> online() {
        return Bukkit.getOnlinePlayers();
    }

    /**
     * @param id The UUID of the player
     * @return The online player with this UUID, or null
     */
    public static Player get(UUID id) {
        return Bukkit.getPlayer(id);
    }
}
