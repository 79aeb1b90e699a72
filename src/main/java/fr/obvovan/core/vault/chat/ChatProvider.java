package fr.obvovan.core.vault.chat;

import org.bukkit.OfflinePlayer;

/**
 * Prefix and suffix access keyed by OfflinePlayer. It is implemented by the VaultChat facade and
 * by ChatWrapper around Vault's Chat.
 */
public interface ChatProvider {

    /**
     * Returns the prefix of an offlinePlayer.
     *
     * @param offlinePlayer The offlinePlayer
     */
    String getPlayerPrefix(OfflinePlayer offlinePlayer);

    /**
     * Set a player's prefix.
     *
     * @param offlinePlayer The offlinePlayer
     * @param prefix        prefix
     */
    void setPlayerPrefix(OfflinePlayer offlinePlayer, String prefix);

    /**
     * Returns the suffix of an offlinePlayer.
     *
     * @param offlinePlayer The offlinePlayer
     */
    String getPlayerSuffix(OfflinePlayer offlinePlayer);

    /**
     * Set a player's suffix.
     *
     * @param offlinePlayer The offlinePlayer
     * @param suffix        suffix
     */
    void setPlayerSuffix(OfflinePlayer offlinePlayer, String suffix);
}
