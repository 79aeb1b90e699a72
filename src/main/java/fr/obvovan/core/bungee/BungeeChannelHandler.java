package fr.obvovan.core.bungee;

import com.google.common.collect.Iterables;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import fr.obvovan.core.helpers.Players;
import fr.obvovan.core.plugin.Core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Wraps the "BungeeCord" plugin channel for one sub-plugin. Instances share a counter, so the
 * first open instance registers the outgoing channel and the last one to close unregisters it.
 */
public class BungeeChannelHandler implements PluginMessageListener {

    private final String CHANNEL = "BungeeCord";
    private final String SUBCHANNEL;

    private final BungeeChannelReceiver listener;
    private boolean open = false;
    /**
     * This is static, so it counts open handlers across all instances rather than per instance.
     */
    private static int handlers = 0;


    public BungeeChannelHandler() {
        this(null, null);
    }
    public BungeeChannelHandler(BungeeChannelReceiver receiver) {
        this(receiver, null);
    }
    public BungeeChannelHandler(String channel) {
        this(null, channel);
    }
    /**
     * Create a BungeeChannelHandler to send or receive Plugin Messages.
     *
     * @param receiver        a listener in this class that will be notified for response/incoming messages; leave null to disable incoming messages.
     * @param channel         a channel name for this subplugin; leave null if no incoming messages or if you don't want to filter them by this name.
     */
    public BungeeChannelHandler(BungeeChannelReceiver receiver, String channel) {
        SUBCHANNEL = channel;
        listener = receiver;

        Messenger msg = Bukkit.getServer().getMessenger();
        // Only the first open handler registers the outgoing channel; later handlers reuse that
        // registration.
        if (handlers == 0)
            msg.registerOutgoingPluginChannel(Core.plugin(), CHANNEL);
        // Without a receiver no incoming listener is registered, so the messenger never calls
        // onPluginMessageReceived for this instance.
        if (receiver != null)
            msg.registerIncomingPluginChannel(Core.plugin(), CHANNEL, this);
        handlers++;
        open = true;
    }

    /**
     * Close this handler and remove it from the listener for {@code "BungeeCord"} plugin messages.
     *
     * @return true if the handler has been closed, if the handler was already closed, will return false.
     */
    public boolean close() {
        // The open flag turns a second close into a no-op, so the shared counter is never
        // decremented twice for one handler.
        if (open) {
            handlers--;
            open = false;

            Messenger msg = Bukkit.getServer().getMessenger();
            // Unregistering waits for the counter to reach zero, so other open handlers can still
            // send.
            if (handlers == 0)
                msg.unregisterOutgoingPluginChannel(Core.plugin(), CHANNEL);
            if (listener != null)
                msg.unregisterIncomingPluginChannel(Core.plugin(), CHANNEL, this);

            return true;
        }

        return false;
    }

    /**
     * Send a Bungee Plugin Channel and pick one player to send the message, returns early if any information is missing. This player will still be used if the desired channel does need player,
     * use {@link #send(Player, BungeeChannelType, String...)} to specify the desired player or leave null.
     *
     * @param type the method to use.
     * @param inputs the inputs for the method.
     * @return true if the message has been sent, returns early false otherwise.
     */
    public boolean send(BungeeChannelType type, String... inputs) {
        return send(null, type, inputs);
    }

    /**
     * Send a Bungee Plugin Channel to a given player, returns early if any information is missing. This player will still be used if the desired channel does need player,
     * use {@link #send(BungeeChannelType, String...)} to use any player that is online.
     *
     * @param p the player that will send this message; leave null to use any player that is online.
     * @param type the method to use.
     * @param inputs the inputs for the method.
     * @return true if the message has been sent, returns early false otherwise.
     */
    public boolean send(Player p, BungeeChannelType type, String... inputs) {
        if (!open)
            return false;

        // Player checking.
        if (p == null)
            p = pickPlayer();

        // Fail early.
        if (p == null || type == null || !type.isValidInputLength(inputs.length) || (type.isInfiniteMessage() && SUBCHANNEL == null))
            return false;

        // First add the method.
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // Forward types write the method, the target, a tag, a short byte length, then the
        // payload. For example, with sub-channel "shop", FORWARD with ("lobby", "a", "b") writes
        // "Forward", "lobby", "shop--Forward", the length, then "a" and "b".
        out.writeUTF(type.getMethod());

        // Then send this method according to the format.
        if (type.isInfiniteMessage()) {
            // First add and send the server/player name.
            out.writeUTF(inputs[0]);

            // Then the subchannel.
            out.writeUTF(SUBCHANNEL + "--" + type.getMethod());

            // And finally send the rest.
            ByteArrayOutputStream msgbytes = new ByteArrayOutputStream();
            // The payload goes into a separate buffer so its byte length is known before the
            // length prefix is written.
            DataOutputStream msgout = new DataOutputStream(msgbytes);
            try {
                for (int i = 1; i < inputs.length; i++)
                    msgout.writeUTF(inputs[i]);
            } catch (IOException ignored) {
                // Any write failure aborts the send instead of sending a partial payload.
                return false;
            }

            // Add the length and send all byte stream.
            out.writeShort(msgbytes.toByteArray().length);
            out.write(msgbytes.toByteArray());
        } else {
            // Otherwise, send all inputs.
            for (String input : inputs)
                out.writeUTF(input);
        }

        // Plugin messages travel over a connected player's connection, so a player is needed even
        // for methods that do not act on that player.
        p.sendPluginMessage(Core.plugin(), CHANNEL, out.toByteArray());
        return true;
    }

    /**
     * Receive data from other clients that contacted this client in Bungee. Will redirect received messages to the desired listener if set.
     */
    @Override
    public void onPluginMessageReceived(String channel, Player p, byte[] message) {
        // Check the right channel.
        if (!open || !channel.equals(CHANNEL))
            return;

        // Enable accessing the message data easily.
        ByteArrayDataInput in = ByteStreams.newDataInput(message);

        // If we have a subchannel, check if it is correct though.
        String receivedChannel = in.readUTF();
        // A tagged method such as "shop--Forward" is split at the first "--". The prefix must
        // equal this handler's sub-channel or the message is dropped, so a sub-channel name
        // containing "--" never matches.
        if (receivedChannel.contains("--")) {
            String subchannel = receivedChannel.substring(0, receivedChannel.indexOf("--"));
            if (!subchannel.equals(SUBCHANNEL))
                return;

            // This strips the tag and separator, so "shop--Forward" becomes "Forward", which of()
            // maps back to FORWARD.
            receivedChannel = receivedChannel.substring(SUBCHANNEL.length() + 2);
        }

        // Find the received method.
        BungeeChannelType type = BungeeChannelType.of(receivedChannel);

        // We've found a proper response handler, proceed.
        List<String> messages = new ArrayList<>();
        // Short values are widened into this list, and forward payloads leave it empty.
        List<Integer> numbers = new ArrayList<>();
        // Method names that no BungeeChannelType knows, and types without a response, are ignored
        // silently.
        if (type != null && type.hasResponse()) {
            // Accept any format of data.
            if (type.isInfiniteMessage()) {
                // This reads the length prefix written by send. The payload is then read as
                // consecutive UTF strings until its bytes run out.
                short len = in.readShort();
                byte[] msgBytes = new byte[len];
                in.readFully(msgBytes);

                DataInputStream msgIn = new DataInputStream(new ByteArrayInputStream(msgBytes));
                try {
                    while (msgIn.available() > 0)
                        messages.add(msgIn.readUTF());
                } catch (IOException ex) {
                    // On a malformed payload, the strings read so far are still delivered below.
                    ex.printStackTrace();
                }

                // Then send the response data now.
                listener.receive(type, p, messages, numbers);
            } else {
                // Restrict to specific formats.
                for (Class<?> clazz : type.getResponseTypes()) {
                    // Fields are read in the order of getResponseTypes, so the wire layout must
                    // match that array. For example, SERVER_IP yields messages [server, ip] and
                    // numbers [port].
                    if (clazz == String.class)
                        messages.add(in.readUTF());
                    else if (clazz == Integer.class)
                        numbers.add(in.readInt());
                    else if (clazz == Short.class)
                        numbers.add((int) in.readShort());
                }

                listener.receive(type, p, messages, numbers);
            }
        }
    }

    /**
     * @return any online player on this server, null if no player is online.
     */
    public Player pickPlayer() {
        // Returns null when nobody is online, which makes send return false.
        return Iterables.getFirst(Players.online(), null);
    }

}
