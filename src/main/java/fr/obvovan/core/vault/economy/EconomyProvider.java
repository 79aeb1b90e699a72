/*
 * Declares balance queries and deposit or withdraw operations for an economy backend, keyed by
 * offline player.
 */
package fr.obvovan.core.vault.economy;

import org.bukkit.OfflinePlayer;

public interface EconomyProvider {
    double getBalance(OfflinePlayer player);
    boolean has(OfflinePlayer player, double amount);
    boolean give(OfflinePlayer player, double amount);
    boolean take(OfflinePlayer player, double amount);
}
