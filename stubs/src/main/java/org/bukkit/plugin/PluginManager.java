// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// Hands the event to each @EventHandler method that takes its class
	public void callEvent(Object event) throws ReflectiveOperationException {
		// Public methods only; Bukkit also finds private ones.
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && Arrays.equals(method.getParameterTypes(), new Class<?>[] { event.getClass() }))
					method.invoke(listener, event);
	}
}
