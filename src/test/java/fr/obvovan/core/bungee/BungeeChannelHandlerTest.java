/*
 * Checks BungeeChannelHandler on the "BungeeCord" channel. Outgoing messages must follow
 * BungeeCord's byte layout, and incoming replies must reach the receiver decoded by type. A
 * handler named "shop" must only accept Forward payloads tagged with its own name. Closing the
 * handler must stop both directions. The second test checks that sends missing data or a type
 * return false and write nothing.
 */
package fr.obvovan.core.bungee;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.plugin.TestServer;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.*;

class BungeeChannelHandlerTest {
    private final List<String> received = new ArrayList<>();
    /**
     * Each received message is recorded as "TYPE playerName [messages] [numbers]", so the
     * assertions can compare plain strings.
     */
    private final BungeeChannelReceiver receiver = (type, player, messages, numbers) -> received.add(type + " " + player.getName() + " " + messages + " " + numbers);

    /**
     * Builds the body that follows a Forward message's target server: the subchannel, a short byte
     * length, then each string in writeUTF form.
     */
    private static byte[] forward(String subchannel, String... payload) {
        ByteArrayDataOutput message = ByteStreams.newDataOutput();
        for (String string : payload)
            message.writeUTF(string);
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(subchannel);
        // The inner message's length is written before its bytes so that a reader knows how many
        // bytes belong to the payload.
        out.writeShort(message.toByteArray().length);
        out.write(message.toByteArray());
        return out.toByteArray();
    }

    @Test
    void sendsAndReceivesInTheBungeeCordLayout() {
        StandInServer server = TestServer.get();
        StandInPlayer player = server.join("Steve");
        BungeeChannelHandler handler = new BungeeChannelHandler(receiver, "shop");

        // A CONNECT send writes the type name "Connect" and then the server name.
        assertTrue(handler.send(player, BungeeChannelType.CONNECT, "lobby"));
        ByteArrayDataInput in = ByteStreams.newDataInput(player.getPluginMessages().get(0));
        assertEquals("Connect", in.readUTF());
        assertEquals("lobby", in.readUTF());

        assertTrue(handler.send(player, BungeeChannelType.FORWARD, "ALL", "a", "b"));
        in = ByteStreams.newDataInput(player.getPluginMessages().get(1));
        assertEquals("Forward", in.readUTF());
        assertEquals("ALL", in.readUTF());
        // The sent message opens with writeUTF("Forward"), which takes 2+7 = 9 bytes, and
        // writeUTF("ALL"), which takes 2+3 = 5 bytes. Skipping those 14 bytes must leave exactly
        // the forward body, with the handler's name turned into the subchannel "shop--Forward".
        assertArrayEquals(forward("shop--Forward", "a", "b"), Arrays.copyOfRange(player.getPluginMessages().get(1), 14, player.getPluginMessages().get(1).length));

        // A PlayerCount reply carries the server name as a string and the count as an int, which
        // the receiver gets as [lobby] and [12].
        ByteArrayDataOutput count = ByteStreams.newDataOutput();
        count.writeUTF("PlayerCount");
        count.writeUTF("lobby");
        count.writeInt(12);
        server.getMessenger().dispatchIncomingMessage(player, "BungeeCord", count.toByteArray());
        server.getMessenger().dispatchIncomingMessage(player, "BungeeCord", forward("shop--Forward", "x", "y"));
        // The subchannel "other--Forward" does not carry this handler's name, so it is ignored and
        // only two entries are recorded.
        server.getMessenger().dispatchIncomingMessage(player, "BungeeCord", forward("other--Forward", "z"));
        assertEquals(Arrays.asList("PLAYER_COUNT Steve [lobby] [12]", "FORWARD Steve [x, y] []"), received);

        // close reports true only the first time.
        assertTrue(handler.close());
        assertFalse(handler.close());
        // After close, sending returns false and incoming messages no longer reach the receiver,
        // so the count stays at 2.
        assertFalse(handler.send(player, BungeeChannelType.CONNECT, "lobby"));
        server.getMessenger().dispatchIncomingMessage(player, "BungeeCord", count.toByteArray());
        assertEquals(2, received.size());
        // A direct send on BungeeCord is now refused, which shows that close also dropped the
        // plugin's outgoing channel registration.
        assertThrows(IllegalArgumentException.class, () -> player.sendPluginMessage(Core.plugin(), "BungeeCord", new byte[0]));
    }

    @Test
    void incompleteMessagesAreNotSent() {
        StandInPlayer player = TestServer.get().join("Alex");
        // Neither handler here has a receiver, and plain also has no name.
        BungeeChannelHandler plain = new BungeeChannelHandler();
        BungeeChannelHandler shop = new BungeeChannelHandler("shop");
        // These three sends, an unnamed FORWARD, a CONNECT without a server and a null type, each
        // return false and write nothing. That is why the GET_SERVERS message below is at index 0.
        assertFalse(plain.send(player, BungeeChannelType.FORWARD, "ALL", "a"));
        assertFalse(shop.send(player, BungeeChannelType.CONNECT));
        assertFalse(shop.send(player, null));
        // Closing plain leaves shop working, so closing one handler does not affect another.
        plain.close();
        assertTrue(shop.send(player, BungeeChannelType.GET_SERVERS));
        assertEquals("GetServers", ByteStreams.newDataInput(player.getPluginMessages().get(0)).readUTF());
        shop.close();
    }
}
