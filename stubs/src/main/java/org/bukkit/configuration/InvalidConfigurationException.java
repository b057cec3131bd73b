// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
