// Stand-in for the Bukkit 1.12 API class org.bukkit.configuration.file.FileConfigurationOptions: copyDefaults and the file header.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private boolean copyDefaults;
	private String header;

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
}
