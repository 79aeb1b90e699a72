/*
 * Follows Core's lifecycle on the shared test server: the plugin's load, enable and start hooks,
 * components registered while disabled, and whenReady and whenStarted callbacks. On enable, ready
 * callbacks run and then components enable in registration order. Started callbacks and component
 * starts wait for the next tick, and on disable components disable in reverse order.
 */
package fr.obvovan.core.plugin;

import fr.obvovan.core.util.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CoreTest {

    /**
     * A component that records each lifecycle call, with its name, into the given list.
     */
    private static Component component(List<String> calls, String name) {
        return new Component() {
            public void enable() {
                calls.add("enable " + name);
            }

            public void start() {
                calls.add("start " + name);
            }

            public void disable() {
                calls.add("disable " + name);
            }
        };
    }

    @Test
    void readyStartedAndDisabledInOrder() {
        // One tick lets the core reach its started phase after the server's first enable.
        TestServer.tick(1);
        assertTrue(TestPlugin.calls.containsAll(Arrays.asList("load", "enable true", "start")));
        assertTrue(Core.isReady() && Core.isStarted());
        assertEquals("TestPlugin", Core.plugin().getDescription().getName());

        List<String> calls = new ArrayList<>();
        Component first = component(calls, "first");
        TestServer.whileDisabled(() -> {
            assertFalse(Core.isReady() || Core.isStarted());
            TestPlugin.calls.clear();
            Core.registerComponent(first);
            Core.registerComponent(component(calls, "second"));
            Core.whenReady(core -> calls.add("ready " + core.isEnabled()));
            Core.whenStarted(core -> calls.add("started"));
        });
        // Ready callbacks run before components enable, and the plugin already reports itself
        // enabled when they do.
        assertEquals(Arrays.asList("ready true", "enable first", "enable second"), calls);
        assertFalse(Core.isStarted());
        assertSame(first, Core.getComponent(first.getClass()));

        TestServer.tick(1);
        assertTrue(Core.isStarted());
        // TestPlugin.calls was cleared while disabled, so only the enable and the start since then
        // remain.
        assertEquals(Arrays.asList("enable true", "start"), TestPlugin.calls);
        // Started callbacks come before the components' start calls, which follow registration
        // order.
        assertEquals(Arrays.asList("started", "start first", "start second"), calls.subList(3, 6));

        calls.clear();
        // While the core is ready, whenReady runs its callback at once.
        Core.whenReady(core -> calls.add("ready now"));
        TestServer.whileDisabled(() -> calls.add("-"));
        // Components disable in reverse order before the runnable and enable again in order after
        // it; the earlier ready and started callbacks are not repeated.
        assertEquals(Arrays.asList("ready now", "disable second", "disable first", "-", "enable first", "enable second"), calls);
        assertTrue(TestPlugin.calls.contains("disable"));
        // One more tick lets the re-enabled core reach its started phase again.
        TestServer.tick(1);
    }

    @Test
    void aSecondCoreIsRefused() {
        TestServer.get();
        // Core's state is static, so enabling a second Core instance throws.
        assertThrows(IllegalStateException.class, () -> new TestPlugin().onEnable());
    }
}
