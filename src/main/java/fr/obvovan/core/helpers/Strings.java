package fr.obvovan.core.helpers;

import java.util.Arrays;

/**
 * This class contains String-related methods
 */
public class Strings {
    /**
     * Zero length, shared by every caller.
     */
    public static final String[] EMPTY_ARRAY = new String[0];

    private Strings() {
    }

    /**
     * @param c     The character to repeat
     * @param times The number of times
     * @return A String made of the character repeated
     */
    public static String repeat(char c, int times) {
        char[] chars = new char[times];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /**
     * @param s     The String to repeat
     * @param times The number of times
     * @return A String made of the given one repeated
     */
    public static String repeat(String s, int times) {
        StringBuilder sb = new StringBuilder(s.length() * times);
        for (int i = 0; i < times; i++)
            sb.append(s);
        return sb.toString();
    }

    /**
     * Checks if every character is a letter, so the empty String is alpha
     *
     * @param s The String to check
     * @return True if it holds letters only
     */
    public static boolean isAlpha(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isLetter(s.charAt(i)))
                return false;
        }
        return true;
    }
}
