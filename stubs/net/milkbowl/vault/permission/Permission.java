// Stand-in for the Vault API, which no registry here serves: only what fr.obvovan.core calls.
package net.milkbowl.vault.permission;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.bukkit.OfflinePlayer;

/**
 * Groups and permissions kept in memory, for every world alike. The primary group is the first
 * one the player was added to.
 */
public class Permission {
    private final Map<UUID, Set<String>> groups = new ConcurrentHashMap<>();
    private final Map<UUID, Set<String>> permissions = new ConcurrentHashMap<>();

    public boolean isEnabled() {
        return true;
    }

    public String getPrimaryGroup(String world, OfflinePlayer player) {
        Set<String> of = of(groups, player);
        return of.isEmpty() ? null : of.iterator().next();
    }

    public String[] getPlayerGroups(String world, OfflinePlayer player) {
        return of(groups, player).toArray(new String[0]);
    }

    public boolean playerInGroup(String world, OfflinePlayer player, String group) {
        return of(groups, player).contains(group);
    }

    public boolean playerAddGroup(String world, OfflinePlayer player, String group) {
        return of(groups, player).add(group);
    }

    public boolean playerRemoveGroup(String world, OfflinePlayer player, String group) {
        return of(groups, player).remove(group);
    }

    public boolean playerAdd(String world, OfflinePlayer player, String permission) {
        return of(permissions, player).add(permission);
    }

    public boolean playerHas(String world, OfflinePlayer player, String permission) {
        return of(permissions, player).contains(permission);
    }

    private static Set<String> of(Map<UUID, Set<String>> map, OfflinePlayer player) {
        return map.computeIfAbsent(player.getUniqueId(), id -> new CopyOnWriteArraySet<>());
    }
}
