/*
 * Adapts a Vault Economy service to EconomyProvider and installs it into a VaultEconomy. The
 * static register method looks up the Economy registration through Bukkit's services manager, but
 * only when the Vault plugin is enabled, and passes a new wrapper to VaultEconomy.setProvider.
 * Each instance method then forwards to the Vault service and reports a missing provider as false
 * or a zero balance.
 */
package fr.obvovan.core.vault.economy;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyWrapper implements EconomyProvider {
    private final Economy provider;

    /**
     * Returns false and leaves vaultEconomy unset if Vault is disabled, no Economy is registered,
     * or the provider is null or disabled. Until this succeeds, VaultEconomy answers only with
     * defaults.
     */
    public static boolean register(VaultEconomy vaultEconomy) {
        if (!Bukkit.getServer().getPluginManager().isPluginEnabled("Vault"))
            return false;

        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);

        if (rsp == null)
            return false;

        Economy provider = rsp.getProvider();

        if (provider == null || !provider.isEnabled())
            return false;

        vaultEconomy.setProvider(new EconomyWrapper(provider));
        return true;
    }

    public EconomyWrapper(Economy provider) {
        this.provider = provider;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        if (provider == null)
            return 0;

        return provider.getBalance(player);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        if (provider == null)
            return false;

        return provider.has(player, amount);
    }

    @Override
    public boolean give(OfflinePlayer player, double amount) {
        if (provider == null)
            return false;

        EconomyResponse er = provider.depositPlayer(player, amount);
        // A deposit counts only when Vault returns a non-null response whose transactionSuccess is
        // true, and the same rule applies to withdrawals.
        return er != null && er.transactionSuccess();
    }

    @Override
    public boolean take(OfflinePlayer player, double amount) {
        if (provider == null)
            return false;

        EconomyResponse er = provider.withdrawPlayer(player, amount);
        return er != null && er.transactionSuccess();
    }
}
