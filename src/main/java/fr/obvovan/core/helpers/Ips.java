/*
 * IPv4 helpers that convert between dotted text, four-byte arrays, unsigned long and signed int
 * forms, with the byte array at the centre. Text is parsed into bytes, bytes are packed big-endian
 * into a long, and a long is cut to its low 32 bits for the int form. Methods taking bytes return
 * null for any length other than four, and string parsing returns null on malformed input. isValid
 * is a separate, stricter test that requires exactly four dotted groups.
 */
package fr.obvovan.core.helpers;

import java.net.InetAddress;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.entity.Player;

public class Ips {
    private static final int INADDR4SZ = 4;

    private Ips() {
    }

    @Nullable
    public static String of(@Nonnull Player who) {
        // InetSocketAddress.getAddress yields null for an unresolved address, and an IPv6 address
        // gives 16 bytes, for which toString returns null.
        InetAddress address = who.getPlayer().getAddress().getAddress();
        return address != null ? toString(address.getAddress()) : null;
    }

    public static boolean isValid(String ip) {
        if (ip != null && ip.length() >= 7 && ip.length() <= 15) {
            char[] chars = ip.toCharArray();
            int points = 0;
            int digits = 0;

            // Scans from the end so each group's digit count is known when its leading digit is reached
            for (int i = chars.length - 1; i >= 0; --i) {
                char c = chars[i];
                ++digits;

                if (c >= '0' && c <= '9') {
                    // A fourth digit in one group fails. At a group's third digit from the right,
                    // its value must not exceed 255, so "256" fails on its 2 followed by 5 and 6,
                    // and "300" fails on its 3.
                    if (digits == 4 || digits == 3 && c >= '2' && (c != '2' || chars[i + 1] >= '5' && (chars[i + 1] != '5' || chars[i + 2] > '5'))) {
                        return false;
                    }
                } else {
                    // digits is 1 here when the dot has no digit after it, as in "1.2.3." or
                    // "1..2.3".
                    if (digits == 1 || c != '.' || points == 4) {
                        return false;
                    }

                    digits = 0;
                    ++points;
                }
            }

            // digits > 0 rejects a leading dot.
            return points == 3 && digits > 0;
        } else {
            return false;
        }
    }

    @Nullable
    public static Long toLong(@Nonnull String ip) {
        byte[] bytes = toBytes(ip);
        return bytes != null ? toLong(bytes) : null;
    }

    @Nullable
    public static Long toLong(@Nonnull byte[] ip) {
        // Masking with 255 reads each signed byte as 0 to 255, so a byte of -1 adds 255.
        return ip.length != INADDR4SZ ? null : ((long) (ip[0] & 255) << 24) + ((long) (ip[1] & 255) << 16) + ((long) (ip[2] & 255) << 8) + (ip[3] & 255);
    }

    public static long toLong(int ip) {
        // The mask undoes sign extension: -1 becomes 4294967295.
        return (long) ip & 0xFFFFFFFFL;
    }

    @Nullable
    public static Integer toInt(@Nonnull String ip) {
        byte[] bytes = toBytes(ip);
        return bytes != null ? toInt(toLong(bytes)) : null;
    }

    @Nullable
    public static Integer toInt(@Nonnull byte[] ip) {
        Long l = toLong(ip);
        return l != null ? toInt(l) : null;
    }

    public static int toInt(long ip) {
        // Keeps the low 32 bits, so 4294967295 returns to -1.
        return (int) (ip & 4294967295L);
    }

    @Nullable
    public static byte[] toBytes(@Nonnull String ip) {
        return textToNumericFormatV4(ip);
    }

    public static byte[] toBytes(long ip) {
        return new byte[]{(byte) (ip >>> 24 & 255L), (byte) (ip >>> 16 & 255L), (byte) (ip >>> 8 & 255L), (byte) (ip & 255L)};
    }

    public static byte[] toBytes(int ip) {
        return toBytes(toLong(ip));
    }

    @Nullable
    public static String toString(long ip) {
        return toString(toBytes(ip));
    }

    @Nullable
    public static String toString(@Nonnull byte[] ip) {
        return ip.length != INADDR4SZ ? null : "" + (ip[0] & 255) + '.' + (ip[1] & 255) + '.' + (ip[2] & 255) + '.' + (ip[3] & 255);
    }

    @Nullable
    public static String toString(int ip) {
        return toString(toBytes(ip));
    }

    private static byte[] textToNumericFormatV4(String src) {
        byte[] res = new byte[INADDR4SZ];
        long tmpValue = 0L;
        int currByte = 0;
        int len = src.length();
        if (len != 0 && len <= 15) {
            for (int i = 0; i < len; ++i) {
                char c = src.charAt(i);
                if (c == '.') {
                    // currByte == 3 means a fourth dot; a dot first or after a dot leaves a group
                    // empty.
                    if (tmpValue < 0L || tmpValue > 255L || currByte == 3 || i == 0 || src.charAt(i - 1) == '.') {
                        return null;
                    }

                    res[currByte++] = (byte) (tmpValue & 255L);
                    tmpValue = 0L;
                } else {
                    // Character.digit also accepts non-ASCII decimal digits.
                    int digit = Character.digit(c, 10);
                    if (digit < 0) {
                        return null;
                    }

                    tmpValue *= 10L;
                    tmpValue += digit;
                }
            }

            // After currByte dots, the last value must fit in 4 - currByte bytes: in "1.2" the 2
            // must be below 2^24. A trailing dot leaves the last group empty.
            if (src.charAt(len - 1) != '.' && tmpValue >= 0L && tmpValue < 1L << 8 * (INADDR4SZ - currByte)) {
                // The last value fills all remaining bytes
                switch (currByte) {
                    // Cases fall through, so starting at currByte the last value is spread over
                    // every later byte: "1.2" has currByte 1 and value 2, giving 1.0.0.2.
                    case 0:
                        res[0] = (byte) (tmpValue >> 24 & 255L);
                    case 1:
                        res[1] = (byte) (tmpValue >> 16 & 255L);
                    case 2:
                        res[2] = (byte) (tmpValue >> 8 & 255L);
                    case 3:
                        res[3] = (byte) (tmpValue & 255L);
                    default:
                        return res;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
