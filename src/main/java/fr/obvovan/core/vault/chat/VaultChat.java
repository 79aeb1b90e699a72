/*
 * Chat facade that Vault hands out, forwarding each call to whichever provider is attached. Until
 * setProvider runs, getters return null, setters do nothing and isEnabled is false.
 */
package fr.obvovan.core.vault.chat;

import fr.obvovan.core.vault.VaultService;

import org.bukkit.OfflinePlayer;

public class VaultChat implements ChatProvider, VaultService {
    private ChatProvider provider;

    /**
     * Limited to this package and subclasses; ChatWrapper.register uses it to attach the backing
     * provider, and a later call replaces the earlier one.
     */
    protected void setProvider(ChatProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean isEnabled() {
        return (provider != null);
    }

    @Override
    public String getPlayerPrefix(OfflinePlayer offlinePlayer) {
        if (provider == null) return null;
        return provider.getPlayerPrefix(offlinePlayer);
    }

    @Override
    public void setPlayerPrefix(OfflinePlayer offlinePlayer, String prefix) {
        if (provider == null) return;
        provider.setPlayerPrefix(offlinePlayer, prefix);
    }

    @Override
    public String getPlayerSuffix(OfflinePlayer offlinePlayer) {
        if (provider == null) return null;
        return provider.getPlayerSuffix(offlinePlayer);
    }

    @Override
    public void setPlayerSuffix(OfflinePlayer offlinePlayer, String suffix) {
        if (provider == null) return;
        provider.setPlayerSuffix(offlinePlayer, suffix);
    }
}
