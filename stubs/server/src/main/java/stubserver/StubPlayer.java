// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.entity.Player: a player joined at the console; what it is shown is printed as "[Name] ...".
package stubserver;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class StubPlayer extends StubLivingEntity implements Player {

	private final StubServer server;
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final StubPlayerInventory inventory = new StubPlayerInventory();
	private final StubInventory crafting = new StubInventory(9, "Crafting");
	private boolean op;
	private String displayName;
	private StubView view;
	private Scoreboard scoreboard;
	private boolean collides = true;
	private int food = 20;
	private final Spigot spigot = new Spigot() {
		@Override
		public void respawn() {
			if (isDead() && isOnline()) {
				dead = false;
				setHealth(getMaxHealth());
				teleport(world.getSpawnLocation());
				server.print(name + " respawned");
			}
		}

		@Override
		public void setCollidesWithEntities(boolean collides) {
			StubPlayer.this.collides = collides;
		}

		@Override
		public boolean getCollidesWithEntities() {
			return collides;
		}

		/** The action bar is printed as "[Name] action bar: text", other positions as a chat message. */
		@Override
		public void sendMessage(net.md_5.bungee.api.ChatMessageType position, net.md_5.bungee.api.chat.BaseComponent... components) {
			String text = net.md_5.bungee.api.chat.BaseComponent.toLegacyText(components);
			if (position == net.md_5.bungee.api.ChatMessageType.ACTION_BAR) {
				server.print("[" + name + "] action bar: " + text);
			} else {
				StubPlayer.this.sendMessage(text);
			}
		}
	};

	/** The view a player has open: a top inventory over the player's own. */
	final class StubView extends InventoryView {
		private final Inventory top;
		private ItemStack cursor;

		StubView(Inventory top) {
			this.top = top;
		}

		@Override
		public Inventory getTopInventory() {
			return top;
		}

		@Override
		public Inventory getBottomInventory() {
			return inventory;
		}

		@Override
		public HumanEntity getPlayer() {
			return StubPlayer.this;
		}

		@Override
		public ItemStack getCursor() {
			return cursor;
		}

		@Override
		public void setCursor(ItemStack item) {
			this.cursor = item;
		}
	}

	StubPlayer(StubServer server, String name, StubWorld world) {
		super(world, world.getSpawnLocation(), EntityType.PLAYER, StubServer.offlineUuid(name));
		this.server = server;
		this.name = name;
		this.displayName = name;
		this.view = new StubView(crafting);
		this.scoreboard = server.mainScoreboard();
	}

	void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	StubView view() {
		return view;
	}

	boolean hasOpenInventory() {
		return view.getTopInventory() != crafting;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name == null ? this.name : name;
	}

	@Override
	public void sendMessage(String message) {
		server.printTo(name, message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) {
			sendMessage(m);
		}
	}

	@Override
	public Server getServer() {
		return server;
	}

	/** Given permissions first, then the default of a permission a plugin.yml declares; undeclared ones are for operators. */
	@Override
	public boolean hasPermission(String perm) {
		// Only plugin.yml declarations are read here. Unlike Bukkit's permission system, child
		// permissions, attachments and permissions added at runtime have no effect, and a given
		// permission can only grant.
		String key = perm.toLowerCase();
		if (permissions.contains(key)) {
			return true;
		}
		for (Plugin plugin : server.getPluginManager().getPlugins()) {
			for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getPermissions().entrySet()) {
				if (e.getKey().equalsIgnoreCase(perm)) {
					Object def = e.getValue() == null ? null : e.getValue().get("default");
					String d = def == null ? "op" : def.toString().toLowerCase();
					switch (d) {
					case "true":
						return true;
					case "false":
						return false;
					case "not op":
					case "notop":
					case "!op":
						return !op;
					default:
						return op;
					}
				}
			}
		}
		return op;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean isOnline() {
		return server.getPlayerExact(name) == this;
	}

	@Override
	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(Inventory inv) {
		if (hasOpenInventory()) {
			closeInventory();
		}
		// Unlike CraftBukkit, no InventoryOpenEvent is called, so a listener cannot cancel the
		// opening. An inventory not created by this server fails the cast below.
		view = new StubView(inv);
		server.print("[" + name + "] opens inventory \"" + inv.getTitle() + "\" (" + inv.getSize() + " slots)");
		for (String line : ((StubInventory) inv).describeSlots()) {
			server.print(line);
		}
		return view;
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	@Override
	public void closeInventory() {
		if (!hasOpenInventory()) {
			return;
		}
		StubView closing = view;
		server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
		if (view == closing) {
			view = new StubView(crafting);
		}
		server.print("[" + name + "] closes inventory \"" + closing.getTitle() + "\"");
	}

	@Override
	public void kickPlayer(String message) {
		// Unlike CraftBukkit, no PlayerKickEvent is called. The player leaves through quit, which
		// calls only PlayerQuitEvent.
		server.print("[" + name + "] kicked: " + message);
		server.quit(this);
	}

	@Override
	public void chat(String message) {
		// Chat goes straight to the command dispatcher or to a broadcast. CraftBukkit calls
		// PlayerCommandPreprocessEvent or AsyncPlayerChatEvent first; this stub calls neither.
		if (message.startsWith("/")) {
			performCommand(message.substring(1));
		} else {
			server.broadcastMessage("<" + displayName + "> " + message);
		}
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	@Override
	public void setFoodLevel(int value) {
		this.food = value;
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		if (scoreboard == null) {
			throw new IllegalArgumentException("Scoreboard cannot be null");
		}
		this.scoreboard = scoreboard;
	}

	@Override
	public void spawnParticle(Particle particle, Location location, int count) {
		server.print("[" + name + "] particle " + particle + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
	}

	@Override
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		server.messenger().checkOutgoing(source, channel);
		server.print("[proxy] <- " + channel + " from " + source.getName() + ": " + StubMessenger.render(message));
	}

	@Override
	public Spigot spigot() {
		return spigot;
	}

	@Override
	public String toString() {
		return "StubPlayer{name=" + name + "}";
	}
}
