// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.plugin.PluginManager: plug-ins by name and events handed to @EventHandler methods by priority.
package stubserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StubPluginManager implements PluginManager {

	private final StubServer server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}

	StubPluginManager(StubServer server) {
		this.server = server;
	}

	void add(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	@Override
	public boolean isPluginEnabled(Plugin plugin) {
		return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled();
	}

	@Override
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
		// Unlike Bukkit's plugin loader, no PluginEnableEvent is called after enabling.
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable ex) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
			disablePlugin(plugin);
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
		// No PluginDisableEvent is called either, unlike Bukkit's loader.
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable ex) {
			server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
		}
		server.getScheduler().cancelTasks(plugin);
		server.messenger().unregisterAll(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		Set<Method> methods = new LinkedHashSet<>();
		try {
			methods.addAll(Arrays.asList(listener.getClass().getMethods()));
			methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		} catch (NoClassDefFoundError e) {
			// a handler for an event of an absent plug-in (e.g. a soft dependency): logged, the listener is skipped
			plugin.getLogger().severe("Plugin " + plugin.getDescription().getFullName() + " has failed to register events for "
					+ listener.getClass() + " because " + e.getMessage() + " does not exist.");
			return;
		}
		for (Method m : methods) {
			EventHandler annotation = m.getAnnotation(EventHandler.class);
			if (annotation == null || m.isBridge() || m.isSynthetic()) {
				continue;
			}
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass());
				continue;
			}
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m, annotation));
		}
	}

	/** Hands the event to every handler for its class, LOWEST to MONITOR, skipping cancelled events where ignoreCancelled is set. */
	@Override
	public void callEvent(Event event) {
		// Unlike Bukkit's callEvent, this makes no check of Event.isAsynchronous against the
		// calling thread.
		List<Handler> matching = new ArrayList<>();
		for (Handler h : handlers) {
			// A handler gets every event that is an instance of its parameter type. In Bukkit an
			// event reaches only the handlers on the HandlerList it returns, so a subclass event
			// with its own list skips handlers for its parent type.
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				matching.add(h);
			}
		}
		matching.sort(Comparator.comparing(h -> h.annotation.priority()));
		for (Handler h : matching) {
			if (!h.plugin.isEnabled()) {
				continue;
			}
			if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException ex) {
				server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), ex.getCause());
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}
}
