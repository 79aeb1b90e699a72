// Stand-in for the Bukkit API, which no registry here serves: only what fr.obvovan.core calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends LivingEntity, CommandSender, OfflinePlayer {
    Spigot spigot();

    InetSocketAddress getAddress();

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    abstract class Spigot {
        public abstract void sendMessage(BaseComponent... components);
    }
}
