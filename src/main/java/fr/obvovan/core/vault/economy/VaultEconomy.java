/*
 * Gives one entry point for economy calls that works whether or not a backend was found. Until
 * setProvider installs one, as EconomyWrapper.register does, isEnabled is false, balances read 0,
 * and every has, give or take returns false. Once a provider is set, each call is forwarded to it
 * unchanged.
 */
package fr.obvovan.core.vault.economy;

import fr.obvovan.core.vault.VaultService;

import org.bukkit.OfflinePlayer;

public class VaultEconomy implements EconomyProvider, VaultService {
    private EconomyProvider provider;

    protected void setProvider(EconomyProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean isEnabled() {
        return provider != null;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        if (provider == null)
            return 0;

        return provider.getBalance(player);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return provider != null && provider.has(player, amount);
    }

    @Override
    public boolean give(OfflinePlayer player, double amount) {
        return provider != null && provider.give(player, amount);
    }

    @Override
    public boolean take(OfflinePlayer player, double amount) {
        return provider != null && provider.take(player, amount);
    }
}
