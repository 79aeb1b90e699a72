/*
 * Checks command handling on the test server. Tests cover registering and unregistering through
 * Commands and the CommandRegister classes, permission and player-only checks with their messages,
 * tab completion, event handlers declared on a command class, and CommandUser messaging. Each test
 * joins a new player with a unique name. After each test every command of Core.plugin() is
 * unregistered, so names such as "tab" and "hello" can be registered again. calls records what
 * command and completion code received.
 */
package fr.obvovan.core.command;

import fr.obvovan.core.event.Events;
import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.plugin.TestServer;

import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.*;

class CommandsTest {
	private StandInServer server;
	private StandInPlayer player;
	private final List<String> calls = new ArrayList<>();

	/**
	 * The message's "<permission>" placeholder is filled with the permission name, which gives
	 * "Missing test.secret" below.
	 */
	@CommandOptions(requirePermission = {"test.secret", "Missing <permission>"})
	private class Secret extends CommandRegister {
		@Override
		protected void execute(CommandUser sender, List<String> args, Command command, String label) {
			calls.add(sender.getName() + " " + args);
		}
	}

	/**
	 * requirePlayer turns the console away, and mutableArgs lets execute append to args.
	 */
	@CommandOptions(requirePlayer = true, mutableArgs = true)
	private class Tab extends TabCommandRegister {
		@Override
		protected void execute(CommandUser sender, List<String> args, Command command, String label) {
			args.add("added");
			calls.add(args.toString());
		}

		@Override
		public List<String> complete(CommandUser sender, List<String> args, String lastArgument, Command command, String label) {
			// args holds the words before the one being completed, and lastArgument holds the
			// partly typed word.
			calls.add(args + " " + lastArgument);
			// filter keeps the entries that start with lastArgument, ignoring case, so "AL"
			// matches Alpha and alps but not beta.
			return filter(Arrays.asList("Alpha", "alps", "beta"), lastArgument);
		}
	}

	static class Ping extends Event {
	}

	private class WithEvents extends TabCommandEventRegister {
		@Override
		protected void execute(CommandUser sender, List<String> args, Command command, String label) {
			calls.add("run");
		}

		@Override
		public List<String> complete(CommandUser sender, List<String> args, String lastArgument, Command command, String label) {
			return EMPTY_LIST;
		}

		@EventHandler
		public void on(Ping ping) {
			calls.add("ping");
		}
	}

	@BeforeEach
	void join() {
		server = TestServer.get();
		// The nanoTime suffix gives each test a player name of its own.
		player = server.join("Player" + System.nanoTime());
	}

	@AfterEach
	void unregister() {
		// Runs after every test, so no command registered by one test reaches the next.
		Commands.unregister(Core.plugin());
	}

	@Test
	void aCommandRunsWithItsArgsUntilUnregistered() {
		assertTrue(Commands.register("hello", (SimpleCommand) (user, args, command, label) -> calls.add(label + " " + args)));
		// The lambda receives the label "hello" and the words after it, [a, b].
		server.dispatchCommand(player, "hello a b");
		assertEquals(Collections.singletonList("hello [a, b]"), calls);

		// Once "hello" is unregistered, dispatching it no longer reaches the lambda, so calls
		// stays at one entry.
		assertTrue(Commands.unregister("hello"));
		server.dispatchCommand(player, "hello c");
		assertEquals(1, calls.size());
		// register reports false for this name.
		assertFalse(Commands.register("undeclared", (SimpleCommand) (user, args, command, label) -> fail()));
	}

	@Test
	void permissionAndPlayerChecksAnswerWithTheirMessages() {
		Secret secret = new Secret();
		assertTrue(secret.register("secret"));
		server.dispatchCommand(player, "secret x");
		// Without test.secret the player gets the filled-in message and execute does not run.
		assertEquals("Missing test.secret", last(player.getMessages()));
		player.grant("test.secret");
		server.dispatchCommand(player, "secret x");
		assertEquals(Collections.singletonList(player.getName() + " [x]"), calls);

		new Tab().register("tab");
		server.dispatchCommand(server.getConsoleSender(), "tab");
		// A console sender gets the message from Commands.getPlayerMessage() instead of running
		// the player-only command.
		assertEquals(Commands.getPlayerMessage(), last(server.getConsoleSender().getMessages()));
		server.dispatchCommand(player, "tab y");
		// The added word shows that the args list passed to execute accepts changes.
		assertEquals("[y, added]", last(calls));

		assertTrue(Commands.unregister(secret));
		// The command is already gone, so unregistering it again by name and instance returns
		// false.
		assertFalse(Commands.unregister("secret", secret));
		server.dispatchCommand(player, "secret x");
		// The two entries are the earlier secret call and the tab call, so the unregistered
		// command did not run.
		assertEquals(2, calls.size());
	}

	@Test
	void completionMatchesTheLastWordsPrefix() {
		new Tab().register("tab");
		assertEquals(Arrays.asList("Alpha", "alps"), server.tabComplete(player, "tab one two AL"));
		// The completion saw the earlier words [one, two] and the partial word AL.
		assertEquals("[one, two] AL", calls.get(0));
		// The only match comes back as "beta" with a trailing space.
		assertEquals(Collections.singletonList("beta "), server.tabComplete(player, "tab B"));
		// An empty partial word matches all three entries.
		assertEquals(3, server.tabComplete(player, "tab ").size());
		// The console gets no suggestions for a player-only command.
		assertTrue(server.tabComplete(server.getConsoleSender(), "tab a").isEmpty());
		// Registering "tab" together with another Tab instance throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new Tab().register("tab", new Tab()));
	}

	@Test
	void eachEventHandlerRunsOncePerEvent() {
		assertTrue(new WithEvents().register("events"));
		Bukkit.getPluginManager().callEvent(new Ping());
		server.dispatchCommand(player, "events");
		// The Ping fired before the dispatch, so "ping" is recorded first and "run" second.
		assertEquals(Arrays.asList("ping", "run"), calls);

		// Unregistering by name also drops the event handler, so the second Ping adds nothing.
		Commands.unregister("events");
		Bukkit.getPluginManager().callEvent(new Ping());
		assertEquals(2, calls.size());
	}

	public static class Other extends JavaPlugin {
	}

	@Test
	void anotherPluginsCommandsAreClearedOnThatPlugin() throws Exception {
		// A minimal plugin.yml that declares the command "other" for a separate plugin.
		String yml = "name: Other\nversion: 1\nmain: " + Other.class.getName() + "\ncommands:\n  other:\n";
		JavaPlugin other = server.loadPlugin(new StringReader(yml), Files.createTempDirectory("plugins").toFile());
		WithEvents withEvents = new WithEvents();
		other.getCommand("other").setExecutor(withEvents);
		Events.register(withEvents);
		Commands.unregister(other);
		// After unregistering, the command's executor is the plugin again, which is the
		// PluginCommand default.
		assertSame(other, other.getCommand("other").getExecutor());
		Bukkit.getPluginManager().callEvent(new Ping());
		// The handler registered through Events.register was removed too, so nothing is recorded.
		assertTrue(calls.isEmpty());
	}

	@Test
	void usersGetTheirMessages() {
		CommandUser user = CommandUser.of(player);
		user.tell("one");
		user.tell(new String[]{"two", "three"});
		user.tell(new TextComponent("four"));
		user.format("%.1f", 1.25);
		// Components arrive as legacy text with a "§f" prefix. format uses String.format, where
		// %.1f rounds 1.25 half-up to "1.3".
		assertEquals(Arrays.asList("one", "two", "three", "§ffour", "1.3"), player.getMessages());
		assertTrue(user.isPlayer() && !user.isOp() && !user.hasPermission("x"));
		// update() returns a user whose getPlayer() is the same Player object.
		assertSame(player, user.update().getPlayer());

		// The console user is one shared instance, whether it is obtained through ofConsole or
		// through of.
		assertSame(CommandUser.ofConsole(), CommandUser.of(server.getConsoleSender()));
		CommandUser.ofConsole().tell(new TextComponent("to console"));
		assertEquals("§fto console", last(server.getConsoleSender().getMessages()));

		// A null sender maps to the shared empty user, which drops every message, has a null name
		// and holds no rights.
		CommandUser empty = CommandUser.orEmpty(null);
		assertSame(CommandUser.ofEmpty(), empty);
		empty.tell("dropped");
		empty.tell(new TextComponent("dropped"));
		assertTrue(empty.isEmpty() && empty.getName() == null && !empty.hasPermission("x") && !empty.isOp());

		Commands.register("hello", (SimpleCommand) (sender, args, command, label) -> calls.add(sender.getName()));
		// perform runs the command as this user, so the sender's name is the player's name.
		user.perform("hello");
		assertEquals(Collections.singletonList(player.getName()), calls);
	}

	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}
}
