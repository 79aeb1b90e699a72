/*
 * Adapts the chat service registered with the Bukkit services manager to ChatProvider. register
 * looks that service up. If it is present and enabled, register installs a new wrapper into the
 * given VaultChat and returns true; otherwise it returns false and leaves the VaultChat unchanged.
 */
package fr.obvovan.core.vault.chat;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;

public class ChatWrapper implements ChatProvider {
    private final Chat provider;

    public static boolean register(VaultChat vaultChat) {
        if (!Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) return false;
        RegisteredServiceProvider<Chat> rsp = Bukkit.getServer().getServicesManager().getRegistration(Chat.class);
        if (rsp == null) return false;
        Chat provider = rsp.getProvider();
        // A provider that is registered but not enabled counts as absent, so the caller's deferred
        // retry can try it again.
        if (provider == null || !provider.isEnabled()) return false;
        vaultChat.setProvider(new ChatWrapper(provider));
        return true;
    }

    public ChatWrapper(Chat provider) {
        this.provider = provider;
    }

    @Override
    public String getPlayerPrefix(OfflinePlayer offlinePlayer) {
        if (provider == null) return null;
        // Null is passed as the world argument of Vault's world-aware methods, and the other three
        // methods below do the same.
        return provider.getPlayerPrefix(null, offlinePlayer);
    }

    @Override
    public void setPlayerPrefix(OfflinePlayer offlinePlayer, String prefix) {
        if (provider == null) return;
        provider.setPlayerPrefix(null, offlinePlayer, prefix);
    }

    @Override
    public String getPlayerSuffix(OfflinePlayer offlinePlayer) {
        if (provider == null) return null;
        return provider.getPlayerSuffix(null, offlinePlayer);
    }

    @Override
    public void setPlayerSuffix(OfflinePlayer offlinePlayer, String suffix) {
        if (provider == null) return;
        provider.setPlayerSuffix(null, offlinePlayer, suffix);
    }
}
