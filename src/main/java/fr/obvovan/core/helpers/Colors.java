package fr.obvovan.core.helpers;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.Color;

/**
 * This class contains colour-related methods
 */
public class Colors {
    /**
     * The chat codes, and at the same index the ANSI code each one becomes.
     */
    private static final String CODES = "0123456789abcdefklmnor";
    private static final int[] ANSI = {30, 34, 32, 36, 31, 35, 33, 37, 90, 94, 92, 96, 91, 95, 93, 97, 5, 1, 9, 4, 3, 0};

    private Colors() {
    }

    /**
     * @return A Color of random red, green and blue
     */
    public static Color random() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return Color.fromRGB(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Turns the § colour and format codes into ANSI escapes; other text is kept
     *
     * @param text The text with chat codes
     * @return The text for an ANSI terminal
     */
    public static String toAinsi(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            int code = i + 1 < text.length() && text.charAt(i) == '§' ? CODES.indexOf(Character.toLowerCase(text.charAt(i + 1))) : -1;
            if (code < 0) {
                sb.append(text.charAt(i));
            } else {
                sb.append("\u001B[").append(ANSI[code]).append('m');
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * @param color The chat colour
     * @return Its ANSI escape
     */
    public static String toAinsi(ChatColor color) {
        return toAinsi(color.toString());
    }
}
