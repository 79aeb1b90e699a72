package fr.obvovan.core.bungee;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Called once for each accepted incoming message. Both lists are built fresh for every call, and
 * numbers is always empty for forward types.
 */
public interface BungeeChannelReceiver {

    /**
     * Received data from another client, if the multiple variables are used, all methods are listed in the ordered of the array, and all numbers are added sequentially to the integer list,
     * beware of careful cast here and check the content of each list before processing.
     *
     * @param type the type received.
     * @param player the player that sent this message.
     * @param messages a list of received messages.
     * @param numbers a list of received numbers.
     */
    public void receive(BungeeChannelType type, Player player, List<String> messages, List<Integer> numbers);
}
