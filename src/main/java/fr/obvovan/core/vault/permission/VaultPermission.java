/*
 * Gives a permission entry point that works whether or not a backend was found.
 * PermissionWrapper.register installs one through setProvider, and isEnabled reports whether that
 * happened. Without a backend, the main group is null, the group list is an empty immutable list,
 * and every check or change returns false. With one, each method forwards unchanged.
 */
package fr.obvovan.core.vault.permission;

import fr.obvovan.core.vault.VaultService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.OfflinePlayer;

public class VaultPermission implements PermissionProvider, VaultService {
    private PermissionProvider provider;

    /**
     * Protected, so only same-package code such as PermissionWrapper, or a subclass, can swap the
     * backend. Passing null returns the object to its disabled state.
     */
    protected void setProvider(PermissionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean isEnabled() {
        return provider != null;
    }

    @Nullable
    @Override
    public String getMainGroupOfPlayer(OfflinePlayer player) {
        if (provider == null)
            return null;
        
        return provider.getMainGroupOfPlayer(player);
    }

    @Nonnull
    @Override
    public List<String> getGroupsOfPlayer(OfflinePlayer player) {
        // Collections.emptyList keeps the @Nonnull promise, and like the wrapper's fixed-size list
        // it rejects additions.
        if (provider == null)
            return Collections.emptyList();

        return provider.getGroupsOfPlayer(player);
    }

    @Override
    public boolean isPlayerInGroup(OfflinePlayer player, String group) {
        return provider != null && provider.isPlayerInGroup(player, group);
    }

    @Override
    public boolean addPermissionToPlayer(OfflinePlayer player, String permission) {
        return provider != null && provider.addPermissionToPlayer(player, permission);
    }

    @Override
    public boolean addPlayerToGroup(OfflinePlayer player, String group) {
        return provider != null && provider.addPlayerToGroup(player, group);
    }

    @Override
    public boolean removePlayerFromGroup(OfflinePlayer player, String group) {
        return provider != null && provider.removePlayerFromGroup(player, group);
    }

    @Override
    public boolean hasPermission(OfflinePlayer player, String permission) {
        return provider != null && provider.hasPermission(player, permission);
    }
}
