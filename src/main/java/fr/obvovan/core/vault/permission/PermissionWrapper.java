/*
 * Adapts a Vault Permission service to PermissionProvider and installs it into a VaultPermission.
 * The static register method runs the same checks as the economy wrapper: Vault is enabled, a
 * Permission registration exists, and its provider is non-null and enabled. Each call forwards to
 * Vault with null as the world argument, and a missing provider yields null, false or the fallback
 * group list.
 */
package fr.obvovan.core.vault.permission;

import fr.obvovan.core.helpers.Strings;
import fr.obvovan.core.helpers.Utils;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PermissionWrapper implements PermissionProvider {
    private final Permission provider;

    /**
     * Returns false and leaves vaultPermission unset when any check fails, so its methods keep
     * returning their defaults.
     */
    public static boolean register(VaultPermission vaultPermission) {
        if (!Bukkit.getServer().getPluginManager().isPluginEnabled("Vault"))
            return false;

        RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);

        if (rsp == null)
            return false;

        Permission provider = rsp.getProvider();

        if (provider == null || !provider.isEnabled())
            return false;

        vaultPermission.setProvider(new PermissionWrapper(provider));
        return true;
    }

    public PermissionWrapper(Permission provider) {
        this.provider = provider;
    }

    @Nullable
    @Override
    public String getMainGroupOfPlayer(OfflinePlayer player) {
        if (provider == null)
            return null;
        return provider.getPrimaryGroup(null, player);
    }

    @Nonnull
    @Override
    public List<String> getGroupsOfPlayer(OfflinePlayer player) {
        // This method has no early return for a missing provider, so null goes into Utils.unwrap
        // with Strings.EMPTY_ARRAY beside it. Arrays.asList then wraps the array as a fixed-size
        // list, so callers cannot add or remove elements.
        return Arrays.asList(Utils.unwrap(provider == null ? null : provider.getPlayerGroups(null, player), Strings.EMPTY_ARRAY));
    }

    @Override
    public boolean isPlayerInGroup(OfflinePlayer player, String group) {
        return provider != null && provider.playerInGroup(null, player, group);
    }

    @Override
    public boolean addPermissionToPlayer(OfflinePlayer player, String permission) {
        return provider != null && provider.playerAdd(null, player, permission);
    }

    @Override
    public boolean addPlayerToGroup(OfflinePlayer player, String group) {
        return provider != null && provider.playerAddGroup(null, player, group);
    }

    @Override
    public boolean removePlayerFromGroup(OfflinePlayer player, String group) {
        return provider != null && provider.playerRemoveGroup(null, player, group);
    }

    @Override
    public boolean hasPermission(OfflinePlayer player, String permission) {
        return provider != null && provider.playerHas(null, player, permission);
    }
}
