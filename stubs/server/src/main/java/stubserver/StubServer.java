// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.Server: loads plug-ins, keeps players and worlds, routes commands and prints what players see.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StubServer implements Server {

	private final List<String> output = Collections.synchronizedList(new ArrayList<>());
	private final Logger logger;
	private final StubConsole console = new StubConsole(this);
	private final Map<String, StubPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
	private final List<World> worlds = new ArrayList<>();
	private final StubPluginManager pluginManager = new StubPluginManager(this);
	private final StubScheduler scheduler = new StubScheduler(this);
	private final StubMessenger messenger = new StubMessenger(this);
	private final Scoreboard mainScoreboard = new StubScoreboard();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Consumer<String[]>> consoleActions = new LinkedHashMap<>();
	private final ConsoleActions actions = new ConsoleActions(this);
	private volatile Thread mainThread = Thread.currentThread();
	private volatile boolean stopped;

	private StubServer() {
		this.logger = newLogger("");
		worlds.add(new StubWorld(this, "world"));
	}

	/**
	 * Starts a server with the plug-ins in the given jars or class directories, loaded and enabled. The folder is
	 * the working directory the server runs in; plug-ins find their files relative to it, as on a real server.
	 */
	public static StubServer start(File folder, List<File> pluginSources) {
		StubServer server = new StubServer();
		Bukkit.setServer(server);
		server.loadPlugins(pluginSources);
		return server;
	}

	/** The jar or classes directory that holds a class. */
	public static File sourceOf(Class<?> type) {
		try {
			return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets a stand-in plug-in add its own console word; the action gets the words after it. */
	public static void registerConsoleAction(String word, Consumer<String[]> action) {
		((StubServer) Bukkit.getServer()).consoleActions.put(word.toLowerCase(), action);
	}

	// ---------------------------------------------------------------- output

	/** Prints one line (colour codes stripped) to stdout and keeps it for output(). */
	public void print(String line) {
		String plain = ChatColor.stripColor(line);
		output.add(plain);
		System.out.println(plain);
	}

	/** Prints a message to a receiver, one line per line of the message: "[Steve] text". */
	void printTo(String receiver, String message) {
		for (String line : String.valueOf(message).split("\n", -1)) {
			print("[" + receiver + "] " + line);
		}
	}

	public List<String> output() {
		synchronized (output) {
			return new ArrayList<>(output);
		}
	}

	public void clearOutput() {
		output.clear();
	}

	Logger newLogger(String pluginName) {
		Logger log = Logger.getAnonymousLogger();
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				String prefix = pluginName.isEmpty() ? "" : "[" + pluginName + "] ";
				String message = record.getMessage();
				if (record.getParameters() != null) {
					message = java.text.MessageFormat.format(message, record.getParameters());
				}
				print("[" + record.getLevel().getName() + "] " + prefix + message
						+ (record.getThrown() == null ? "" : " (" + record.getThrown() + ")"));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace();
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return log;
	}

	// ---------------------------------------------------------------- plug-ins

	private void loadPlugins(List<File> pluginSources) {
		Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<>();
		Map<String, File> files = new HashMap<>();
		for (File source : pluginSources) {
			try (InputStream in = openResource(source, "plugin.yml")) {
				if (in == null) {
					logger.severe("Could not load '" + source + "': no plugin.yml");
					continue;
				}
				PluginDescriptionFile description = new PluginDescriptionFile(in);
				descriptions.put(description.getName(), description);
				files.put(description.getName(), source);
			} catch (IOException | InvalidDescriptionException e) {
				logger.log(Level.SEVERE, "Could not load '" + source + "'", e);
			}
		}
		List<PluginDescriptionFile> order = new ArrayList<>();
		List<String> done = new ArrayList<>();
		boolean progress = true;
		while (progress) {
			progress = false;
			for (PluginDescriptionFile d : descriptions.values()) {
				if (done.contains(d.getName())) {
					continue;
				}
				List<String> missing = new ArrayList<>(d.getDepend());
				missing.removeAll(descriptions.keySet());
				if (!missing.isEmpty()) {
					logger.severe("Could not load '" + files.get(d.getName()) + "' in folder 'plugins': Unknown/missing dependency plugins: " + missing);
					done.add(d.getName());
					progress = true;
					continue;
				}
				// Only depend and softdepend decide the load order. The loadbefore entries that
				// Bukkit honours are not read.
				List<String> waiting = new ArrayList<>(d.getDepend());
				waiting.addAll(d.getSoftDepend());
				waiting.retainAll(descriptions.keySet());
				waiting.removeAll(done);
				if (waiting.isEmpty()) {
					order.add(d);
					done.add(d.getName());
					progress = true;
				}
			}
		}
		for (PluginDescriptionFile d : descriptions.values()) {
			if (!done.contains(d.getName())) {
				// Bukkit refuses to load plug-ins left in a dependency cycle. This stub logs them
				// and loads them at the end of the order.
				logger.severe("Circular dependency of '" + d.getName() + "', loading it anyway");
				order.add(d);
			}
		}
		List<URL> urls = new ArrayList<>();
		for (PluginDescriptionFile d : order) {
			try {
				urls.add(files.get(d.getName()).toURI().toURL());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// All plug-ins share one class loader, so each sees every other plug-in's classes. Bukkit
		// gives each plug-in its own loader.
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), StubServer.class.getClassLoader());
		List<JavaPlugin> loaded = new ArrayList<>();
		for (PluginDescriptionFile d : order) {
			// a plug-in whose hard dependency failed to load is skipped as well
			boolean dependsLoaded = true;
			for (String dep : d.getDepend()) {
				dependsLoaded &= pluginManager.getPlugin(dep) != null;
			}
			if (!dependsLoaded) {
				logger.severe("Could not load '" + files.get(d.getName()) + "': a dependency did not load");
				continue;
			}
			try {
				Class<?> main = Class.forName(d.getMain(), true, loader);
				JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
				plugin.init(this, d, newLogger(d.getName()));
				pluginManager.add(plugin);
				for (Map.Entry<String, Map<String, Object>> c : d.getCommands().entrySet()) {
					PluginCommand command = new PluginCommand(c.getKey(), plugin);
					Map<String, Object> props = c.getValue() == null ? new HashMap<>() : c.getValue();
					command.setDescription((String) props.get("description"));
					if (props.get("usage") != null) {
						command.setUsage(props.get("usage").toString());
					}
					command.setPermission((String) props.get("permission"));
					command.setPermissionMessage((String) props.get("permission-message"));
					List<String> aliases = new ArrayList<>();
					if (props.get("aliases") instanceof List) {
						((List<?>) props.get("aliases")).forEach(a -> aliases.add(a.toString()));
					} else if (props.get("aliases") != null) {
						aliases.add(props.get("aliases").toString());
					}
					command.setAliases(aliases);
					commands.putIfAbsent(c.getKey().toLowerCase(), command);
					commands.put(d.getName().toLowerCase() + ":" + c.getKey().toLowerCase(), command);
					for (String alias : aliases) {
						commands.putIfAbsent(alias.toLowerCase(), command);
					}
				}
				logger.info("[" + d.getName() + "] Loading " + d.getFullName());
				plugin.onLoad();
				loaded.add(plugin);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, "Could not load '" + files.get(d.getName()) + "'", e);
			}
		}
		for (JavaPlugin plugin : loaded) {
			pluginManager.enablePlugin(plugin);
		}
	}

	public PluginCommand getPluginCommand(Plugin plugin, String name) {
		PluginCommand command = commands.get(plugin.getName().toLowerCase() + ":" + name.toLowerCase());
		if (command == null) {
			// Falling back to the bare name can return another plug-in's command. Bukkit's
			// JavaPlugin.getCommand returns null for a command that is not the plug-in's own.
			command = commands.get(name.toLowerCase());
		}
		return command;
	}

	private static InputStream openResource(File source, String name) throws IOException {
		if (source.isDirectory()) {
			File f = new File(source, name);
			return f.isFile() ? new FileInputStream(f) : null;
		}
		JarFile jar = new JarFile(source);
		ZipEntry entry = jar.getEntry(name);
		if (entry == null) {
			jar.close();
			return null;
		}
		byte[] data = jar.getInputStream(entry).readAllBytes();
		jar.close();
		return new java.io.ByteArrayInputStream(data);
	}

	/** Disables all plug-ins in reverse order, then kicks the players left. */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		List<Plugin> plugins = new ArrayList<>(Arrays.asList(pluginManager.getPlugins()));
		Collections.reverse(plugins);
		for (Plugin p : plugins) {
			pluginManager.disablePlugin(p);
		}
		for (StubPlayer p : new ArrayList<>(players.values())) {
			p.kickPlayer("Server closed");
		}
		scheduler.shutdown();
		print("Server stopped");
	}

	public boolean isStopped() {
		return stopped;
	}

	// ---------------------------------------------------------------- console and ticks

	/** Handles one console line as typed, on the calling thread as the main thread. */
	public void console(String line) {
		mainThread = Thread.currentThread();
		line = line.trim();
		if (line.isEmpty()) {
			return;
		}
		String[] words = line.split(" +");
		Consumer<String[]> custom = consoleActions.get(words[0].toLowerCase());
		if (custom != null) {
			custom.accept(Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		if (!actions.handle(words, line)) {
			dispatchCommand(console, line);
		}
	}

	/** Runs n ticks of the scheduler on the calling thread. */
	public void tick(int n) {
		mainThread = Thread.currentThread();
		// Ticks happen only when this is called. Nothing ticks the scheduler on its own, unlike a
		// running server, which ticks twenty times a second.
		for (int i = 0; i < n; i++) {
			scheduler.tick();
		}
	}

	/** Waits until no async task is running or queued, running callSyncMethod calls meanwhile. */
	public void awaitAsync() {
		mainThread = Thread.currentThread();
		scheduler.awaitAsync();
	}

	boolean isPrimaryThread() {
		// The primary thread is whichever thread last called console, tick, awaitAsync or
		// setMainThread, not one fixed server thread.
		return Thread.currentThread() == mainThread;
	}

	void setMainThread(Thread thread) {
		mainThread = thread;
	}

	// ---------------------------------------------------------------- players

	StubPlayer join(String name, boolean op, List<String> permissions) {
		// Only PlayerJoinEvent is called. The pre-login and login events of a real join never
		// fire, so no listener can refuse the player.
		StubPlayer player = new StubPlayer(this, name, (StubWorld) worlds.get(0));
		player.setOp(op);
		permissions.forEach(player::addPermission);
		players.put(name.toLowerCase(), player);
		((StubWorld) worlds.get(0)).add(player);
		print(name + " joined the game" + (op ? " (op)" : "") + (permissions.isEmpty() ? "" : " with " + permissions));
		org.bukkit.event.player.PlayerJoinEvent event = new org.bukkit.event.player.PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
			broadcastMessage(event.getJoinMessage());
		}
		return player;
	}

	void quit(StubPlayer player) {
		if (!players.containsKey(player.getName().toLowerCase())) {
			return;
		}
		player.closeInventory();
		org.bukkit.event.player.PlayerQuitEvent event = new org.bukkit.event.player.PlayerQuitEvent(player, "\u00A7e" + player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player.getName().toLowerCase());
		((StubWorld) player.getWorld()).remove(player);
		if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	StubPlayer player(String name) {
		StubPlayer p = players.get(name.toLowerCase());
		if (p == null) {
			throw new IllegalArgumentException("No player " + name + " is online");
		}
		return p;
	}

	static UUID offlineUuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		synchronized (players) {
			return Collections.unmodifiableList(new ArrayList<>(players.values()));
		}
	}

	@Override
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		// The first online player, in join order, whose name starts with the prefix is returned.
		// Bukkit picks the match with the shortest name instead.
		for (Player p : getOnlinePlayers()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	@Override
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public Player getPlayer(UUID id) {
		for (Player p : getOnlinePlayers()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- commands and messages

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
		String[] parts = line.split(" ");
		String label = parts.length == 0 ? "" : parts[0].toLowerCase();
		Command command = commands.get(label);
		// An unknown label prints a "ran:" line for the sender instead of the unknown-command
		// message CraftServer sends. False is still returned.
		if (command == null) {
			printTo(sender instanceof ConsoleCommandSender ? "console" : sender.getName(), "ran: " + line);
			return false;
		}
		String[] args = parts.length == 0 ? new String[0] : Arrays.copyOfRange(parts, 1, parts.length);
		try {
			command.execute(sender, label, args);
		} catch (Throwable ex) {
			logger.log(Level.SEVERE, "null", ex);
			sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}

	@Override
	public int broadcastMessage(String message) {
		int count = 0;
		// Every online player gets the message without the bukkit.broadcast.user permission check
		// Bukkit makes, and the returned count leaves out the console.
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
			count++;
		}
		console.sendMessage(message);
		return count;
	}

	@Override
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		Collection<? extends Player> online = getOnlinePlayers();
		// With nobody online, CraftServer sends nothing; this stub also prints a line saying the
		// message was dropped.
		if (online.isEmpty()) {
			messenger.checkOutgoing(source, channel);
			print("[proxy] dropped " + channel + " from " + source.getName() + ": no player online");
			return;
		}
		// Only the first online player carries the message, while CraftServer sends it through
		// every online player.
		online.iterator().next().sendPluginMessage(source, channel, message);
	}

	/** A message from the proxy through a player's connection, as text written with writeUTF or as hex:.... */
	void fromProxy(StubPlayer player, String channel, String text) {
		byte[] data;
		if (text.startsWith("hex:")) {
			String hex = text.substring(4);
			data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
		} else {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				new DataOutputStream(bytes).writeUTF(text);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			data = bytes.toByteArray();
		}
		for (PluginMessageListener listener : messenger.incoming(channel)) {
			listener.onPluginMessageReceived(channel, player, data);
		}
	}

	// ---------------------------------------------------------------- the rest of Server

	@Override
	public String getName() {
		return "StubServer";
	}

	@Override
	public String getVersion() {
		return "git-StubServer (MC: 1.12.2)";
	}

	@Override
	public String getBukkitVersion() {
		return "1.12.2-R0.1-SNAPSHOT";
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public World getWorld(String name) {
		for (World w : worlds) {
			if (w.getName().equalsIgnoreCase(name)) {
				return w;
			}
		}
		return null;
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<>(worlds);
	}

	@Override
	public StubPluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public StubScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager() {

			@Override
			public Scoreboard getNewScoreboard() {
				return new StubScoreboard();
			}
		};
	}

	Scoreboard mainScoreboard() {
		return mainScoreboard;
	}

	@Override
	public Messenger getMessenger() {
		return messenger;
	}

	StubMessenger messenger() {
		return messenger;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size <= 0) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		}
		return new StubInventory(size, title);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size) {
		return createInventory(owner, size, "Chest");
	}
}
