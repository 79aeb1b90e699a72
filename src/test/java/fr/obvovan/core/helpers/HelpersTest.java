/*
 * Covers the static helpers. IPv4 addresses are validated and converted between dotted text,
 * signed int, unsigned long and byte arrays. Locales are parsed from loose text, materials are
 * classified, collections are copied and unwrapped with null allowed, and dates are formatted as
 * text.
 */
package fr.obvovan.core.helpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HelpersTest {

    @Test
    void ipv4Validation() {
        assertTrue(Ips.isValid("192.168.0.1"));
        assertTrue(Ips.isValid("255.255.255.255"));
        // A leading zero is accepted, while any octet over 255, an empty or extra part, a trailing
        // dot or a non-digit is refused, and null gives false.
        assertTrue(Ips.isValid("01.2.3.4"));
        assertFalse(Ips.isValid("256.1.1.1"));
        assertFalse(Ips.isValid("1.2.3.260"));
        assertFalse(Ips.isValid("1..2.3"));
        assertFalse(Ips.isValid("1.2.3.4."));
        assertFalse(Ips.isValid("1.2.3.4.5"));
        assertFalse(Ips.isValid("1.2.3.a"));
        assertFalse(Ips.isValid(null));
    }

    @Test
    void ipv4Conversions() {
        assertEquals(Long.valueOf(3232235521L), Ips.toLong("192.168.0.1"));
        assertEquals(4294967295L, Ips.toLong(-1));
        assertEquals(Integer.valueOf(-1062731775), Ips.toInt("192.168.0.1"));
        assertEquals("192.168.0.1", Ips.toString(-1062731775));
        assertEquals("192.168.0.1", Ips.toString(3232235521L));
        assertArrayEquals(new byte[]{10, 0, 0, 1}, Ips.toBytes("10.1"));
        assertArrayEquals(new byte[]{10, 0, 0, 1}, Ips.toBytes("167772161"));
        assertNull(Ips.toBytes("1.2.3.4.5"));
        assertNull(Ips.toBytes("1.256.3.4"));
        assertNull(Ips.toBytes("1.2.3.x"));
        // Byte arrays that are not four long, here 16 or 3, give null.
        assertNull(Ips.toLong(new byte[16]));
        assertNull(Ips.toString(new byte[3]));
    }

    @Test
    void localesParse() {
        // Language, country and variant may be joined by a hyphen or by spaces, surrounding blanks
        // are trimmed, and "default" maps to the JVM default locale.
        assertEquals(new Locale("en"), Locales.valueOf("en"));
        assertEquals(Locale.US, Locales.valueOf(" en-us "));
        assertEquals(new Locale("fr", "FR", "POSIX"), Locales.valueOf("fr FR POSIX"));
        assertEquals(Locale.getDefault(), Locales.valueOf("default"));
        // Rejected are languages that are not two letters, a three-letter country, digits and
        // codes the JDK does not know, such as zz or ZZ.
        for (String bad : Arrays.asList(null, "e", "eng", "en-USA", "12", "e1_US", "zz", "en_ZZ"))
            assertNull(Locales.valueOf(bad), String.valueOf(bad));
    }

    @Test
    void containersAndInteractiveBlocks() {
        // A chest is both a container and interactive, while a lever is only interactive; stone
        // and beds are neither, and null is false for both checks.
        assertTrue(Materials.isContainer(Material.CHEST));
        assertTrue(Materials.isInteractive(Material.CHEST));
        assertFalse(Materials.isContainer(Material.LEVER));
        assertTrue(Materials.isInteractive(Material.LEVER));
        assertFalse(Materials.isInteractive(Material.STONE));
        assertFalse(Materials.isInteractive(Material.BED));
        assertFalse(Materials.isContainer(null));
        assertFalse(Materials.isInteractive(null));
    }

    @Test
    void nullableCopiesAndUnwraps() {
        List<String> list = Arrays.asList("b", "a");
        // The copy is a new, growable list: add succeeds on it, unlike on the fixed-size
        // Arrays.asList source.
        List<String> copy = Colls.copy(list);
        assertEquals(list, copy);
        assertNotSame(list, copy);
        copy.add("c");
        assertNull(Colls.copy((List<String>) null));
        assertNull(Colls.copy((Map<String, String>) null));
        assertNull(Colls.copy((String[]) null));
        // unwrap returns a non-null input unchanged and turns null into an empty value of the
        // requested type; with a class argument it builds an empty array of that element type.
        assertSame(list, Colls.unwrap(list));
        assertEquals(Collections.emptySet(), Colls.unwrap((Set<String>) null));
        assertTrue(Colls.unwrap((Collection<String>) null).isEmpty());
        assertEquals(0, Colls.unwrap((Object[]) null).length);
        assertEquals(String[].class, Colls.unwrap(null, String.class).getClass());
    }

    @Test
    void dateFormats() {
        Calendar calendar = Calendar.getInstance();
        // The milliseconds left over from getInstance do not show in these second-level formats,
        // which zero-pad each field.
        calendar.set(2024, Calendar.JANUARY, 2, 3, 4, 5);
        assertEquals("2024-01-02 03:04:05", Dates.getFullDate(calendar.getTime()));
        assertEquals("2024-01-02", Dates.getDate(calendar.getTime()));
        assertEquals("03:04:05", Dates.getTime(calendar.getTime()));
        // The one-second delta lets the clock cross a second boundary between the two reads.
        assertEquals(System.currentTimeMillis() / 1000, Dates.currentTimeSeconds(), 1);
    }
}
