// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.event;

public interface Listener {
}
