// Stand-in for the Vault API, which no registry here serves: only what fr.obvovan.core calls.
package net.milkbowl.vault.chat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

/**
 * Prefixes and suffixes kept in memory, for every world alike.
 */
public class Chat {
    private final Map<UUID, String> prefixes = new ConcurrentHashMap<>();
    private final Map<UUID, String> suffixes = new ConcurrentHashMap<>();

    public boolean isEnabled() {
        return true;
    }

    public String getPlayerPrefix(String world, OfflinePlayer player) {
        return prefixes.get(player.getUniqueId());
    }

    public void setPlayerPrefix(String world, OfflinePlayer player, String prefix) {
        prefixes.put(player.getUniqueId(), prefix);
    }

    public String getPlayerSuffix(String world, OfflinePlayer player) {
        return suffixes.get(player.getUniqueId());
    }

    public void setPlayerSuffix(String world, OfflinePlayer player, String suffix) {
        suffixes.put(player.getUniqueId(), suffix);
    }
}
