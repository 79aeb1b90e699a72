/*
 * Declares how to read and change group membership and permissions for offline players. The main
 * group may be null, but the list of groups is declared non-null.
 */
package fr.obvovan.core.vault.permission;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.OfflinePlayer;

public interface PermissionProvider {
    @Nullable
    String getMainGroupOfPlayer(OfflinePlayer player);

    @Nonnull
    List<String> getGroupsOfPlayer(OfflinePlayer player);

    boolean isPlayerInGroup(OfflinePlayer player, String group);

    boolean addPermissionToPlayer(OfflinePlayer player, String permission);

    boolean addPlayerToGroup(OfflinePlayer player, String group);

    boolean removePlayerFromGroup(OfflinePlayer player, String group);

    boolean hasPermission(OfflinePlayer player, String permission);
}
