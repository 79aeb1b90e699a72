/*
 * Checks Debug output. The first test covers routing: lines go to the console, to operators or to
 * plain players depending on the output mode, and each level has its own prefix. The second test
 * covers the colour-coded formats used for item lists, variables, array dumps, map entries,
 * counters, booleans and objects. reset restores the routing after each test so that one test's
 * mode does not leak into the next.
 */
package fr.obvovan.core.common;

import fr.obvovan.core.plugin.TestServer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.*;

class DebugTest
{
    @AfterEach
    void reset()
    {
        // Restores the routing the first assertions rely on: the console and operators get lines,
        // other players do not.
        Debug.outputTo(true, true, false);
    }

    @Test
    void linesReachTheChosenTargets()
    {
        StandInServer server = TestServer.get();
        StandInPlayer op = server.join("Op" + System.nanoTime());
        op.setOp(true);
        StandInPlayer player = server.join("Player" + System.nanoTime());
        List<String> console = server.getConsoleSender().getMessages();

        Debug.info("ops");
        assertEquals("§b§lINFO: §bops", console.get(console.size() - 1));
        // The operator is also a player, so its message list is checked apart from the console's.
        assertEquals(Collections.singletonList("§b§lINFO: §bops"), op.getMessages());
        assertTrue(player.getMessages().isEmpty());

        Debug.onlyPlayers();
        Debug.warning("players");
        assertEquals("§e§lWARN: §eplayers", player.getMessages().get(0));
        // onlyPlayers reaches operators too, so the op now holds both the info and the warning
        // line.
        assertEquals(2, op.getMessages().size());
        assertNotEquals("§e§lWARN: §eplayers", console.get(console.size() - 1));

        Debug.onlyOperators();
        Debug.severe("only ops", new IllegalStateException());
        // severe adds " due to " and the exception's class as Class.toString prints it.
        assertEquals("§c§lSEVERE: §conly ops due to class java.lang.IllegalStateException", op.getMessages().get(2));
        // onlyOperators keeps the plain player at the single warning line.
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void valuesAreFormatted()
    {
        StandInPlayer player = TestServer.get().join("Player" + System.nanoTime());
        Debug.onlyPlayers();
        // With 35 items and a limit of 30, the line ends by noting the 5 that are not shown.
        Object[] items = new Object[35];
        Arrays.fill(items, 1);
        Debug.items(items, 30);
        Debug.items(Arrays.asList("a", null, true));
        Debug.var("x", Arrays.asList(1, 2));
        Debug.dump(new String[3]);
        Debug.entry(new AbstractMap.SimpleEntry<>(Thread.State.NEW, 2.5));
        Debug.count("c");
        Debug.count("c");
        Debug.resetCount("c");
        Debug.count("c");
        Debug.bool("flag", null);
        Debug.bool(false);
        Debug.object(new ArrayList<>());

        List<String> lines = player.getMessages();
        assertTrue(lines.get(0).endsWith("§d1§7§o and 5 more"));
        // Strings are shown quoted in §e, null in grey italics and true in green.
        assertEquals("§2* §f§e\"§fa§e\"§f, §7§onull§f, §atrue", lines.get(1));
        // Arrays.asList returns the nested class Arrays$ArrayList, so stripping "Arrays$" lets the
        // expected "ArrayList{2}" match.
        assertEquals("§6$ x§f: §bArrayList{§f2§b}", lines.get(2).replace("Arrays$", ""));
        // An array dump shows the array's type and its length of 3.
        assertEquals("§5# §f§bString[]{§f3§b}", lines.get(3));
        // An enum constant is shown with its outer class, as Thread$State.NEW.
        assertEquals("§5► §f§bThread$State.NEW§7 -> §f§d2.5", lines.get(4));
        // Each count call raises the named counter by one, and resetCount makes the next count
        // start again at 1.
        assertEquals(Arrays.asList("§b+ c: §l1", "§b+ c: §l2", "§b+ c: §l1"), lines.subList(5, 8));
        assertTrue(lines.get(8).endsWith("* flag §e§lNULL"));
        // The FALSE line's prefix must be §3 when the flag line used §2, and §2 otherwise.
        assertEquals(lines.get(8).charAt(1) == '2' ? "§3- §c§lFALSE" : "§2- §c§lFALSE", lines.get(9));
        // The object line for the empty ArrayList must include a size entry shown as grey italic
        // "???".
        assertTrue(lines.get(10).contains("§6size§f = §7§o???"));
    }
}
