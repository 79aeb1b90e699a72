/*
 * Manages one YAML file in the plugin's data folder and uses the jar resource at the same path as
 * defaults. The constructor fixes the file location, and getConfig loads the file lazily through
 * reloadConfig. The save methods write the in-memory configuration back either directly or on a
 * Tasks.async task. saveDefaultConfig copies the bundled file only when no file exists on disk.
 */
package fr.obvovan.core.wrapper;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.task.Tasks;
import fr.obvovan.core.util.Consumer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigWrapper {

	/**
	 * Holds the path with the platform separator; reloadConfig converts it back to '/' form to
	 * find the bundled resource.
	 */
	private final String fileName;
	private File configFile;
	private FileConfiguration fileConfiguration;

	/**
	 * For example, "data/shops.yml" becomes data/shops.yml under the data folder, and its parent
	 * folder is created at once. A null data folder throws IllegalStateException.
	 */
	public ConfigWrapper(String filePath) {
		fileName = filePath.replace("/", File.separator);
		File dataFolder = Core.plugin().getDataFolder();
		if (dataFolder == null)
			throw new IllegalStateException();
		configFile = new File(dataFolder, fileName);
		configFile.getParentFile().mkdirs();
	}

	public ConfigWrapper reloadConfig() {
		// Values on disk take precedence, and the bundled file only fills keys the disk copy
		// lacks. A missing disk file gives an empty configuration.
		fileConfiguration = YamlConfiguration.loadConfiguration(configFile);
		InputStream defConfigStream = Core.plugin().getResource(fileName.replace(File.separator, "/"));
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
			fileConfiguration.setDefaults(defConfig);
		}
		
		return this;
	}

	public FileConfiguration getConfig() {
		if (fileConfiguration == null) {
			this.reloadConfig();
		}
		return fileConfiguration;
	}

	public ConfigWrapper saveConfig() {
		// Nothing is written if the config was never loaded, so a wrapper that has only been
		// constructed never overwrites the file here.
		if (fileConfiguration == null || configFile == null) {
			return this;
		}
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			Core.severe("Could not save config to " + configFile, ex);
		}

		return this;
	}

	public void saveConfigAsync() {
		saveConfigAsync(false);
	}

	public void saveConfigAsync(Consumer<Boolean> callback) {
		saveConfigAsync(false, callback);
	}

	public void saveConfigAsync(boolean verbose) {
		saveConfigAsync(verbose, null);
	}

	public void saveConfigAsync(boolean verbose, Consumer<Boolean> callback) {
		if(verbose)
			Core.info("Saving " + configFile.getName() + " asynchronously..");

		// Serialized on the calling thread, so the async task never reads the shared config; the
		// file is overwritten, not appended. The callback gets true on success and false on
		// IOException, and is called from within that task.
		String config = getConfig().saveToString();

		Tasks.async(new Runnable() {

			@Override
			public void run() {
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(configFile, false))) {
					bw.write(config);
					bw.flush();
					if(verbose)
						Core.info("Saved " + configFile.getName() + " !");
					if(callback != null)
						callback.accept(true);
				} catch (IOException e) {
					Core.severe("Could not save config to " + configFile, e);
					if(callback != null)
						callback.accept(false);
				}

			}
		});

	}

	public ConfigWrapper saveDefaultConfig() {
		if (!configFile.exists()) {
			Core.plugin().saveResource(fileName, false);
		}
		return this;
	}
}
