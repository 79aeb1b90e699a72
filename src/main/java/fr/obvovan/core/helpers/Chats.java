package fr.obvovan.core.helpers;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This class contains methods that manipulate the chat.
 */
public class Chats {
    /**
     * Line counts passed to sendEmptyLines.
     */
    public static final int CHAT_SMALL_AREA = 10;
    public static final int CHAT_FOCUSED_AREA = 20;
    public static final int CHAT_FULL_AREA = 100;

    private Chats() {
    }

    /**
     * Heuristically clear as much of the chat as possible (This number of lines can depend on the user's client
     * window size)
     *
     * @param cs The user who clear his chat
     */
    public static void clearVisible(CommandSender cs) {
        sendEmptyLines(cs, CHAT_FOCUSED_AREA);
    }

    /**
     * Clear as much of the chat as possible
     *
     * @param cs The user who clear his chat
     */
    public static void clearAll(CommandSender cs) {
        sendEmptyLines(cs, CHAT_FULL_AREA);
    }

    /**
     * Sends several empty lines to the player
     *
     * @param cs    The user to send to
     * @param lines The number of empty lines to send
     * @throws NullPointerException For Non-JavaDoc
     */
    public static void sendEmptyLines(CommandSender cs, int lines) {
        // Zero or a negative count sends nothing. A message already takes one line, so lines - 1
        // newlines are sent: 20 lines gives 19 newlines.
        if (lines > 0) {
            // Players get a TextComponent through spigot(); any other sender gets a plain String.
            if (cs instanceof Player)
                ((Player) cs).spigot().sendMessage(new TextComponent(Strings.repeat('\n', lines - 1)));
            else
                cs.sendMessage(Strings.repeat("\n", lines - 1));
        }
    }

    /**
     * Sends a virtually empty line to the player
     *
     * @param cs The user to send an empty line to
     * @throws NullPointerException For Non-JavaDoc
     */
    public static void sendEmptyLine(CommandSender cs) {
        // An empty message still shows as one blank line.
        cs.sendMessage("");
    }
}
