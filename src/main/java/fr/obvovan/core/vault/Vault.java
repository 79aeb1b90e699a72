/*
 * Static access point that hooks the chat, economy and permission services the first time each is
 * asked for, and always returns the same wrapper objects, which stay disabled until a provider is
 * attached. The get methods only request a service. The require methods also mark it as mandatory,
 * so a later failure disables the plugin. When Vault or a provider is missing at request time, a
 * retry is queued with Core.whenStarted and runs the registration again once Core has started.
 */
package fr.obvovan.core.vault;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.util.Consumer;
import fr.obvovan.core.vault.chat.ChatWrapper;
import fr.obvovan.core.vault.chat.VaultChat;
import fr.obvovan.core.vault.economy.EconomyWrapper;
import fr.obvovan.core.vault.economy.VaultEconomy;
import fr.obvovan.core.vault.permission.PermissionWrapper;
import fr.obvovan.core.vault.permission.VaultPermission;

import org.bukkit.Bukkit;

public class Vault {
    /**
     * Callers get these wrappers even before registration succeeds, so code that keeps them sees a
     * provider appear later through isEnabled.
     */
    private static final VaultChat vaultChat = new VaultChat();
    private static final VaultEconomy vaultEconomy = new VaultEconomy();
    private static final VaultPermission vaultPermission = new VaultPermission();
    /**
     * These are set on the first request whether or not hooking worked, so each service queues at
     * most one deferred retry, and the is-registered methods report only that a request was made.
     */
    private static boolean registerChat = false, registerEconomy = false, registerPermission = false;
    /**
     * The require methods set these, and the deferred retry reads them when it runs, so calling
     * require after get still makes a later failure fatal.
     */
    private static boolean requiredChat = false, requiredEconomy = false, requiredPermission = false;

    public static VaultChat getChat() {
        return requestChat();
    }

    public static VaultEconomy getEconomy() {
        return requestEconomy();
    }

    public static VaultPermission getPermission() {
        return requestPermission();
    }

    public static VaultChat requireChat() {
        requiredChat = true;
        return requestChat();
    }

    public static VaultEconomy requireEconomy() {
        requiredEconomy = true;
        return requestEconomy();
    }

    public static VaultPermission requirePermission() {
        requiredPermission = true;
        return requestPermission();
    }

    public static boolean isChatRegistered() {
        return registerChat;
    }

    public static boolean isEconomyRegistered() {
        return registerEconomy;
    }

    public static boolean isPermissionRegistered() {
        return registerPermission;
    }

    private static VaultChat requestChat() {
        if (!registerChat) {
            registerChat = true;

            // If Vault is absent, the short-circuit skips ChatWrapper.register; if the immediate
            // register succeeds, nothing is queued.
            if (!Bukkit.getServer().getPluginManager().isPluginEnabled("Vault") || !ChatWrapper.register(vaultChat)) {
                Core.whenStarted(new Consumer<Core>() {
                    @Override
                    public void accept(Core input) {
                        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
                            // Registration is tried again here; the plugin is disabled only if
                            // this attempt also fails and chat was required, otherwise the wrapper
                            // simply stays disabled.
                            if (registerChat && !ChatWrapper.register(vaultChat) && requiredChat) {
                                disablePlugin("No compatible chat plugin found !");
                            }
                        } else if (requiredChat) {
                            // Vault is still not enabled after start, which is fatal only for a
                            // required service.
                            disablePlugin("The plugin \"Vault\" is required !");
                        }
                    }
                });
            }
        }

        return vaultChat;
    }

    private static VaultEconomy requestEconomy() {
        if (!registerEconomy) {
            registerEconomy = true;

            if (!Bukkit.getServer().getPluginManager().isPluginEnabled("Vault") || !EconomyWrapper.register(vaultEconomy)) {
                Core.whenStarted(new Consumer<Core>() {
                    @Override
                    public void accept(Core input) {
                        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
                            // Same retry rule as for chat, applied to the economy service and its
                            // own required flag.
                            if (registerEconomy && !EconomyWrapper.register(vaultEconomy) && requiredEconomy) {
                                disablePlugin("No compatible economy plugin found !");
                            }
                        } else if (requiredEconomy) {
                            disablePlugin("The plugin \"Vault\" is required !");
                        }
                    }
                });
            }
        }

        return vaultEconomy;
    }

    private static VaultPermission requestPermission() {
        if (!registerPermission) {
            registerPermission = true;

            if (!Bukkit.getServer().getPluginManager().isPluginEnabled("Vault") || !PermissionWrapper.register(vaultPermission)) {
                Core.whenStarted(new Consumer<Core>() {
                    @Override
                    public void accept(Core input) {
                        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
                            // Same retry rule again, for the permission service and its required
                            // flag.
                            if (registerPermission && !PermissionWrapper.register(vaultPermission) && requiredPermission) {
                                disablePlugin("No compatible permission plugin found !");
                            }
                        } else if (requiredPermission) {
                            disablePlugin("The plugin \"Vault\" is required !");
                        }
                    }
                });
            }
        }

        return vaultPermission;
    }

    /**
     * Logs the reason through Core.severe, then disables this plugin through the Bukkit plugin
     * manager.
     */
    private static void disablePlugin(String errorMessage) {
        Core.severe(errorMessage);
        Bukkit.getPluginManager().disablePlugin(Core.plugin());
    }
}
