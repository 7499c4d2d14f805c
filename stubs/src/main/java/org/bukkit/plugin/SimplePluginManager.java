// Stand-in for the Bukkit server API: only what QuaraLin and bStats call. Not the real API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Calls the listeners' @EventHandler methods, lowest priority first; ignoreCancelled skips a cancelled event. */
public final class SimplePluginManager implements PluginManager {
	private final List<Handler> handlers = new ArrayList<Handler>();

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored and only public methods are found. Bukkit instead rejects
		// registration from a disabled plugin and also picks up non-public handler methods.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, method, annotation));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		List<Handler> matching = new ArrayList<Handler>();
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				matching.add(handler);
			}
		}
		matching.sort((a, b) -> a.annotation.priority().compareTo(b.annotation.priority()));
		for (Handler handler : matching) {
			if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (IllegalAccessException | InvocationTargetException ex) {
				// Bukkit logs this through its server logger, naming the plugin.
				System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
				ex.printStackTrace();
			}
		}
	}

	private static final class Handler {
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Listener listener, Method method, EventHandler annotation) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}
}
