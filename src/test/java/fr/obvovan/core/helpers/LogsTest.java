/*
 * Captures what Logs writes to the server logger through a handler added before each test and
 * removed after it. The test checks that named loggers are cached case-insensitively and by class
 * simple name. It also checks that messages get a bracketed prefix with color codes stripped, and
 * that levels and throwables pass through.
 */
package fr.obvovan.core.helpers;

import fr.obvovan.core.plugin.TestServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LogsTest {
    /**
     * Copy-on-write because a logger handler may be called from threads other than the test's.
     */
    private final List<LogRecord> records = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            records.add(record);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void listen() {
        // The server must exist before Bukkit.getLogger can be reached.
        TestServer.get();
        Bukkit.getLogger().addHandler(handler);
    }

    @AfterEach
    void stop() {
        Bukkit.getLogger().removeHandler(handler);
    }

    @Test
    void linesArePrefixedAndPlain() {
        // Without ANSI support the § color codes are removed rather than converted, so "§llow
        // §cstock" becomes "low stock".
        assertFalse(Logs.isAinsiSupported());
        Logs logs = Logs.of("Shop");
        assertSame(logs, Logs.of("shop"));
        assertSame(Logs.of("LogsTest"), Logs.of(LogsTest.class));
        IllegalStateException thrown = new IllegalStateException();

        logs.info("§aopen");
        logs.warning("§llow §cstock");
        logs.severe("closed", thrown);
        logs.log(Level.SEVERE, "§4log");
        // The root logger adds no prefix.
        Logs.root().info("root");

        assertEquals("[Shop] open", records.get(0).getMessage());
        assertEquals(Level.WARNING, records.get(1).getLevel());
        assertEquals("[Shop] low stock", records.get(1).getMessage());
        assertSame(thrown, records.get(2).getThrown());
        assertEquals(Level.SEVERE, records.get(3).getLevel());
        assertEquals("[Shop] log", records.get(3).getMessage());
        assertEquals("root", records.get(4).getMessage());
    }
}
