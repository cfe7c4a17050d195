// Stand-in for the Bukkit 1.12 API class org.bukkit.configuration.file.FileConfigurationOptions: copyDefaults and the file header.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private final FileConfiguration configuration;
	private boolean copyDefaults;
	private String header;
	private boolean copyHeader = true;

	protected FileConfigurationOptions(FileConfiguration configuration) {
		this.configuration = configuration;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		this.header = value;
		return this;
	}

	public boolean copyHeader() {
		return copyHeader;
	}

	public FileConfigurationOptions copyHeader(boolean value) {
		this.copyHeader = value;
		return this;
	}
}
