// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.plugin.messaging.Messenger: registered plug-in message channels.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;

class StubMessenger implements Messenger {

	private final List<String> outgoing = new CopyOnWriteArrayList<>();
	private final Map<String, List<Object[]>> incoming = new ConcurrentHashMap<>();

	StubMessenger(StubServer server) {
	}

	@Override
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(plugin.getName() + "|" + channel);
	}

	@Override
	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		// Bukkit's messenger validates the channel name and keeps registrations in sets. Here
		// nothing is checked, and a repeated call adds a second entry, so that listener gets each
		// message twice.
		incoming.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(new Object[] {plugin, listener});
	}

	void checkOutgoing(Plugin plugin, String channel) {
		if (!outgoing.contains(plugin.getName() + "|" + channel)) {
			throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
		}
	}

	List<PluginMessageListener> incoming(String channel) {
		List<PluginMessageListener> result = new ArrayList<>();
		for (Object[] e : incoming.getOrDefault(channel, new ArrayList<>())) {
			if (((Plugin) e[0]).isEnabled()) {
				result.add((PluginMessageListener) e[1]);
			}
		}
		return result;
	}

	void unregisterAll(Plugin plugin) {
		outgoing.removeIf(e -> e.startsWith(plugin.getName() + "|"));
		incoming.values().forEach(list -> list.removeIf(e -> e[0] == plugin));
	}

	/** The bytes as text, with bytes that are no printable character shown as \xNN. */
	static String render(byte[] data) {
		String text = new String(data, java.nio.charset.StandardCharsets.UTF_8);
		StringBuilder b = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c < 0x20 || c == 0xFFFD || c == 0x7F) {
				b.append(String.format("\\x%02X", (int) c & 0xFF));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
