// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The "Vault" plugin: when enabled, it registers one in-memory Chat, Economy and Permission. Load
 * it with its PLUGIN_YML.
 */
public class StandInVault extends JavaPlugin {
    public static final String PLUGIN_YML = "name: Vault\nversion: stand-in\nmain: " + StandInVault.class.getName();

    @Override
    public void onEnable() {
        ServicesManager services = Bukkit.getServer().getServicesManager();
        services.register(Chat.class, new Chat(), this, ServicePriority.Normal);
        // The real Vault keeps no balances of its own and only registers an economy that bridges
        // to another installed economy plugin, whereas this stub registers its own in-memory one.
        services.register(Economy.class, new MemoryEconomy(), this, ServicePriority.Normal);
        services.register(Permission.class, new Permission(), this, ServicePriority.Normal);
    }

    /**
     * Balances start at 0; a withdrawal past the balance fails.
     */
    private static final class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public boolean has(OfflinePlayer player, double amount) {
            return getBalance(player) >= amount;
        }

        @Override
        public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            balances.put(player.getUniqueId(), getBalance(player) + amount);
            return new EconomyResponse(true);
        }

        @Override
        public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            if (!has(player, amount))
                return new EconomyResponse(false);
            balances.put(player.getUniqueId(), getBalance(player) - amount);
            return new EconomyResponse(true);
        }
    }
}
