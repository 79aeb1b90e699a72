/*
 * Checks ConfigWrapper against files in the plugin data folder: values fall back to bundled
 * resource defaults, a save writes YAML that a new wrapper reads back, an async save keeps the
 * values present when it was called, and saveDefaultConfig copies the bundled file.
 */
package fr.obvovan.core.wrapper;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.plugin.TestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConfigWrapperTest {

	@Test
	void valuesLoadWithTheJarsDefaultsSaveAndReadBack() throws Exception {
		TestServer.get();
		File file = new File(Core.plugin().getDataFolder(), "settings.yml");
		ConfigWrapper settings = new ConfigWrapper("settings.yml");
		// A new wrapper reads 5 here without any explicit load or save.
		assertEquals(5, settings.getConfig().get("limits.max"));
		settings.getConfig().set("limits.max", 7);
		settings.getConfig().set("owner", "Steve");
		settings.saveConfig();
		assertTrue(Files.readAllLines(file.toPath()).contains("owner: Steve"));

		ConfigWrapper again = new ConfigWrapper("settings.yml").reloadConfig();
		assertEquals(7, again.getConfig().get("limits.max"));
		assertEquals("hello", again.getConfig().getString("greeting"));

		again.getConfig().set("owner", "Alex");
		CompletableFuture<Boolean> saved = new CompletableFuture<>();
		// The save completes on a later tick yet the file holds Alex, not Bob, so the content is
		// taken when saveConfigAsync is called.
		again.saveConfigAsync(saved::complete);
		again.getConfig().set("owner", "Bob");
		TestServer.tick(1);
		assertTrue(saved.get(5, TimeUnit.SECONDS));
		assertEquals("Alex", new ConfigWrapper("settings.yml").getConfig().getString("owner"));
	}

	@Test
	void defaultsAreCopiedFromTheJar() throws Exception {
		TestServer.get();
		assertEquals("from the jar", Core.config().getString("name"));
		File file = new File(Core.plugin().getDataFolder(), "config.yml");
		new ConfigWrapper("config.yml").saveDefaultConfig();
		assertEquals("name: from the jar\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		// Saving a wrapper whose file was never loaded writes nothing, not even an empty file.
		new ConfigWrapper("never/loaded.yml").saveConfig();
		assertFalse(new File(Core.plugin().getDataFolder(), "never/loaded.yml").exists());
	}
}
