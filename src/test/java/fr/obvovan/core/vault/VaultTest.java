/*
 * Exercises the Vault wrappers on the test server with in-memory Vault stubs: a missing required
 * service disables the plugin a tick later, registered providers back the economy, permission and
 * chat calls, and wrappers built without a provider answer null, empty or false.
 */
package fr.obvovan.core.vault;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.plugin.TestServer;
import fr.obvovan.core.vault.chat.VaultChat;
import fr.obvovan.core.vault.economy.EconomyWrapper;
import fr.obvovan.core.vault.economy.VaultEconomy;
import fr.obvovan.core.vault.permission.VaultPermission;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInPlayer;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Vault binds each service once per run, so the test without Vault comes first.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VaultTest {

    @Test
    @Order(1)
    void aRequiredServiceMissingDisablesThePluginOnceStarted() {
        // Inside whileDisabled, requireEconomy returns a wrapper that is not enabled instead of
        // failing.
        TestServer.whileDisabled(() -> assertFalse(Vault.requireEconomy().isEnabled()));
        assertTrue(Core.isReady());
        // Core is ready before this tick; after it, TestPlugin is disabled.
        TestServer.tick(1);
        assertFalse(Bukkit.getPluginManager().isPluginEnabled("TestPlugin"));
        TestServer.whileDisabled(() -> { });
        TestServer.tick(1);
        assertTrue(Core.isStarted());
    }

    @Test
    @Order(2)
    void servicesWorkThroughVault() throws ReflectiveOperationException {
        // The nanoTime suffix gives each test's player its own name on the shared server.
        StandInPlayer player = TestServer.get().join("Steve" + System.nanoTime());
        TestServer.enableVault();
        // Enabling Vault alone leaves the economy disabled until one is registered below.
        assertFalse(Vault.getEconomy().isEnabled());

        VaultEconomy economy = new VaultEconomy();
        assertTrue(EconomyWrapper.register(economy));
        assertTrue(economy.give(player, 10));
        // Taking 15 from 10 fails and leaves 10, so the later take of 4 ends at 6.
        assertFalse(economy.take(player, 15));
        assertTrue(economy.take(player, 4));
        assertEquals(6, economy.getBalance(player));
        assertTrue(economy.has(player, 6) && !economy.has(player, 7));

        VaultPermission permission = Vault.requirePermission();
        assertTrue(permission.isEnabled());
        assertTrue(permission.addPlayerToGroup(player, "admin"));
        assertTrue(permission.addPlayerToGroup(player, "builder"));
        // The stub keeps groups in insertion order and makes the first one primary, so admin stays
        // main after builder is added.
        assertEquals("admin", permission.getMainGroupOfPlayer(player));
        assertEquals(Arrays.asList("admin", "builder"), permission.getGroupsOfPlayer(player));
        assertTrue(permission.removePlayerFromGroup(player, "admin"));
        assertFalse(permission.isPlayerInGroup(player, "admin"));
        assertTrue(permission.addPermissionToPlayer(player, "shop.buy"));
        assertTrue(permission.hasPermission(player, "shop.buy") && !permission.hasPermission(player, "shop.sell"));

        VaultChat chat = Vault.getChat();
        chat.setPlayerPrefix(player, "[VIP]");
        chat.setPlayerSuffix(player, "!");
        assertEquals("[VIP]", chat.getPlayerPrefix(player));
        assertEquals("!", chat.getPlayerSuffix(player));
        assertTrue(Vault.isChatRegistered() && Core.isReady());
    }

    /**
     * Has no Order, so OrderAnnotation runs it after the two ordered tests.
     */
    @Test
    void servicesWithoutAProviderAnswerEmpty() {
        StandInPlayer player = TestServer.get().join("Alex" + System.nanoTime());
        VaultPermission permission = new VaultPermission();
        VaultChat chat = new VaultChat();
        // Wrappers built fresh have no provider: the prefix is dropped, reads give null or an
        // empty list, and changes return false.
        chat.setPlayerPrefix(player, "x");
        assertNull(chat.getPlayerPrefix(player));
        assertNull(permission.getMainGroupOfPlayer(player));
        assertEquals(Collections.emptyList(), permission.getGroupsOfPlayer(player));
        assertFalse(permission.addPlayerToGroup(player, "admin") || new VaultEconomy().give(player, 1));
    }
}
