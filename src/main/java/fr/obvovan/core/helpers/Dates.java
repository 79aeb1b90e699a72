package fr.obvovan.core.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class contains various Date-related methods
 */
public class Dates {
    /**
     * SimpleDateFormat keeps mutable state, so these shared formatters must only be used by one
     * thread at a time. All three use the JVM default time zone.
     */
    private static final SimpleDateFormat FORMAT_FULL_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat FORMAT_HOUR = new SimpleDateFormat("HH:mm:ss");

    private Dates() {
    }

    /**
     * Formats the current Date in the format {@code yyyy-MM-dd HH:mm:ss}
     *
     * @return The Date formatted
     */
    public static String getFullDate() {
        // Uses the clock at the moment of the call.
        return getFullDate(new Date());
    }

    /**
     * Formats the a given Date in the format {@code yyyy-MM-dd HH:mm:ss}
     *
     * @param date The Date to format
     * @return The Date formatted
     */
    public static String getFullDate(Date date) {
        return FORMAT_FULL_DATE.format(date);
    }

    /**
     * Formats the current Date in the format {@code yyyy-MM-dd}
     *
     * @return The Date formatted
     */
    public static String getDate() {
        return getDate(new Date());
    }

    /**
     * Formats the a given Date in the format {@code yyyy-MM-dd}
     *
     * @param date The Date to format
     * @return The Date formatted
     */
    public static String getDate(Date date) {
        return FORMAT_DATE.format(date);
    }

    /**
     * Formats the current Date in the format {@code HH:mm:ss}
     *
     * @return The time formatted
     */
    public static String getTime() {
        return getTime(new Date());
    }

    /**
     * Formats the a given Date in the format {@code HH:mm:ss}
     *
     * @param date The Date to format
     * @return The time formatted
     */
    public static String getTime(Date date) {
        return FORMAT_HOUR.format(date);
    }

    /**
     * Returns the current time measured in seconds
     *
     * @return The current time
     */
    public static int currentTimeSeconds() {
        // Integer division drops the milliseconds: 1999 ms gives 1 s. The result is cast to int.
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
