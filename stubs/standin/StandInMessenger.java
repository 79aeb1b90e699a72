// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Plugin channels registered per plugin. There is no proxy: dispatchIncomingMessage plays the
 * part of one.
 */
public class StandInMessenger implements Messenger {
    private final Map<Plugin, Set<String>> outgoing = new ConcurrentHashMap<>();
    private final List<Object[]> incoming = new CopyOnWriteArrayList<>();

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.computeIfAbsent(plugin, p -> ConcurrentHashMap.newKeySet()).add(channel);
    }

    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.getOrDefault(plugin, ConcurrentHashMap.newKeySet()).remove(channel);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.getOrDefault(plugin, ConcurrentHashMap.newKeySet()).contains(channel);
    }

    @Override
    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // Channel names are not checked and repeated registrations are kept here, unlike Bukkit's
        // standard messenger, which throws on an invalid channel or a duplicate.
        incoming.add(new Object[]{plugin, channel, listener});
    }

    @Override
    public void unregisterIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.removeIf(registration -> registration[0] == plugin && registration[1].equals(channel) && registration[2] == listener);
    }

    @Override
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        // A listener's exception reaches the caller here; Bukkit's messenger catches and logs it
        // per listener.
        for (Object[] registration : incoming)
            if (registration[1].equals(channel))
                ((PluginMessageListener) registration[2]).onPluginMessageReceived(channel, source, message);
    }
}
