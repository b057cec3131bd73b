// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	// Turns altColorChar before a colour or format code into the section sign that the game reads
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// The code's case is kept, unlike Bukkit, which lowercases it.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
