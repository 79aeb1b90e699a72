// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A player joined by name, with a fresh UUID and a loopback address.
 */
public class StandInPlayer extends StandInSender implements Player {
    private final UUID id = UUID.randomUUID();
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

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        throw new UnsupportedOperationException("No proxy behind this stand-in server");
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
