// Stand-in for the game server's API: calls the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Each handler whose parameter takes the event, in the order the listeners came. */
	public void callEvent(Event e) {
		for (Listener l : new ArrayList<Listener>(listeners))
			for (Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(e))
					try {
						m.setAccessible(true);
						m.invoke(l, e);
					} catch (InvocationTargetException ex) {
						// Handler exceptions propagate here, whereas Bukkit logs them and goes on.
						throw new IllegalStateException(ex.getCause());
					} catch (IllegalAccessException ex) {
						throw new IllegalStateException(ex);
					}
	}
}
