// Stand-in for the server API: installed plugins, and event handlers called in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Keeps plugins by name and handlers sorted by priority; callEvent runs each whose parameter
 * accepts the event, with no skipping of cancelled events.
 */
public class PluginManager {

	private record Handler(Listener listener, Method method, int priority) {
	}

	public final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null) {
				handlers.add(new Handler(listener, method, annotation.priority().ordinal()));
			}
		}
		handlers.sort(Comparator.comparingInt(Handler::priority));
	}

	/** A handler that throws is reported, and the others still run. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getServer().say("error in " + handler.method().getName() + ": " + e.getCause());
				}
			}
		}
	}
}
