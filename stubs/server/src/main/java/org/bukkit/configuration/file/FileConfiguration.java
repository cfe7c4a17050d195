// Stand-in for the Bukkit 1.12 API class org.bukkit.configuration.file.FileConfiguration: a configuration that loads from and saves to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

	private MemorySection defaults;
	private FileConfigurationOptions options;

	@Override
	protected MemorySection defaultsOf() {
		if (defaults == null) {
			defaults = new MemorySection() {
			};
		}
		return defaults;
	}

	@Override
	protected boolean copiesDefaultsOf() {
		return options().copyDefaults();
	}

	public FileConfigurationOptions options() {
		if (options == null) {
			options = new FileConfigurationOptions();
		}
		return options;
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		try (FileInputStream stream = new FileInputStream(file)) {
			load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		}
	}

	public void load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		load(new File(file));
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder builder = new StringBuilder();
		char[] buf = new char[4096];
		int n;
		// The text is taken exactly as read; Bukkit reads it line by line and ends every line with
		// '\n'.
		while ((n = reader.read(buf)) > 0) {
			builder.append(buf, 0, n);
		}
		reader.close();
		loadFromString(builder.toString());
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
