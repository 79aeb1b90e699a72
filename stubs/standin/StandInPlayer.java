// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A player joined by name, with a fresh UUID and a loopback address.
 */
public class StandInPlayer extends StandInSender implements Player {
    private final UUID id = UUID.randomUUID();
    private final List<byte[]> pluginMessages = new CopyOnWriteArrayList<>();
    private final InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(BaseComponent... components) {
            StandInPlayer.this.sendMessage(BaseComponent.toLegacyText(components));
        }
    };

    public StandInPlayer(String name) {
        super(name, false);
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    /**
     * Keeps the message as the proxy would receive it; the channel must be registered for
     * outgoing messages.
     */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!getServer().getMessenger().isOutgoingChannelRegistered(source, channel))
            throw new IllegalArgumentException("Plugin " + source + " has not registered the outgoing channel " + channel);
        pluginMessages.add(message);
    }

    /**
     * The plugin messages sent through this player, oldest first.
     */
    public List<byte[]> getPluginMessages() {
        return pluginMessages;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean hasMetadata(String key) {
        return false;
    }
}
