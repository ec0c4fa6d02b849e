// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private String header;

	public FileConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}

	public String header() {
		return header;
	}
}
