package fr.obvovan.core.bungee;

/**
 * Each constant pairs a BungeeCord method name with the number of inputs send requires, plus
 * either the response layout or the forward flag.
 */
public enum BungeeChannelType {

    /** Sends a player to a given server, given the player that sends this message and the server.  */
    CONNECT("Connect", 1),
    /** Sends a player to another server, given the player to send and the server to connect too.  */
    CONNECT_OTHER("ConnectOther", 2),

    /** Returns the IP information of the sender. */
    IP("IP", 0, String.class, Integer.class),
    /** Returns the player count for a given server, or the total player count across all servers. */
    PLAYER_COUNT("PlayerCount", 1, String.class, Integer.class),
    /** Returns the list of players on a given server or the entire network, use "ALL" to get entire network players list. */
    PLAYER_LIST("PlayerList", 1, String.class, String.class),
    /** Gets the list of servers the Bungee instance knows about, known as a comma separated list. */
    GET_SERVERS("GetServers", 0, String.class),
    /** Displays a message to a given client. */
    MESSAGE("Message", 2),

    /** Gets the server name of the sender, returned as *GetServer*. */
    GET_SERVER("GetServer", 0, String.class),
    /** Forwards a certain custom payload to a server, both servers need a listener for this to work, requires to divide message in two : one with channel and a player reference,
     * and a second one with subchannel and all inputs in the correct order. */
    FORWARD("Forward", 2, true),
    /** Similar to forward, but instead sends the message to the server of a given player, ONLY if the player is online. */
    FORWARD_TO_PLAYER("ForwardToPlayer", 2, true),
    /** Gets the UUID (NOT USERNAME) of the sender, returned as *UUID*. */
    UUID("UUID", 0, String.class),
    /** Gets the UUID of a given player, returned as *UUIDOther*. */
    UUID_OTHER("UUIDOther", 1, String.class, String.class),
    /** Returns the IP and port of a server. */
    SERVER_IP("ServerIP", 1, String.class, String.class, Short.class),
    /** Kicks a player from the server. */
    KICK_PLAYER("KickPlayer", 2);

    private final String method;
    private final int requiredFields;
    private final boolean infiniteMessages;
    /**
     * This is null for forward types and for methods without a response. Otherwise it gives the
     * order in which response fields are read.
     */
    private final Class<?>[] responseTypes;

    BungeeChannelType(String method, int requiredFields) {
        this(method, requiredFields, false);
    }
    BungeeChannelType(String method, int requiredFields, boolean infiniteMessages) {
        this.method = method;
        this.requiredFields = requiredFields;
        this.infiniteMessages = infiniteMessages;
        // Forward responses have no fixed layout, so the handler reads them as a list of strings
        // instead.
        this.responseTypes = null;
    }
    /**
     * Constants that declare response classes use this constructor, and their forward flag is
     * always false.
     */
    BungeeChannelType(String method, int requiredFields, Class<?>... responseTypes) {
        this.method = method;
        this.requiredFields = requiredFields;
        this.infiniteMessages = false;
        this.responseTypes = responseTypes;
    }

    /**
     * Find the right enum instance according to the method name.
     *
     * @param method the method reference name.
     * @return the found BungeeChannelType, or null if it can't be found.
     */
    public static BungeeChannelType of(String method) {
        // Matches the wire name with a case-sensitive linear scan. The argument must not be null.
        for (BungeeChannelType type : values()) {
            if (method.equals(type.getMethod()))
                return type;
        }
        return null;
    }

    /** @return the method name. */
    public String getMethod() {
        return method;
    }
    /** @return whether the given number of inputs is valid for this method. */
    public boolean isValidInputLength(int length) {
        // Forward types accept more inputs than requiredFields, while other types need the exact
        // count. For example, FORWARD with 3 inputs passes and CONNECT with 2 fails.
        return (infiniteMessages && length >= requiredFields) || length == requiredFields;
    }
    /** @return check if this method is free to respond infinite data. */
    public boolean isInfiniteMessage() {
        return infiniteMessages;
    }
    /** @return the response type of this method. */
    public Class<?>[] getResponseTypes() {
        return responseTypes;
    }
    /** @return check if this method has a response at all. */
    public boolean hasResponse() {
        // This is true for forward types even though their response layout is null.
        return responseTypes != null || infiniteMessages;
    }
}
