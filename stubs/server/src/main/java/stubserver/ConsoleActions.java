// Part of the stand-in server: the console words for what players do (join, cmd, click, move, ...), turned into the Bukkit events a server fires.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class ConsoleActions {

	private final StubServer server;

	ConsoleActions(StubServer server) {
		this.server = server;
	}

	/** Handles a line whose first word is an action; false if it is none (then it is a console command). */
	boolean handle(String[] w, String line) {
		try {
			switch (w[0].toLowerCase()) {
			case "join":
				join(w);
				return true;
			case "quit":
				server.quit(server.player(w[1]));
				return true;
			case "cmd":
				String command = line.trim().split(" +", 3).length > 2 ? line.trim().split(" +", 3)[2] : "";
				server.print(w[1] + " issued server command: /" + (command.startsWith("/") ? command.substring(1) : command));
				server.player(w[1]).performCommand(command.startsWith("/") ? command.substring(1) : command);
				return true;
			case "chat":
				server.player(w[1]).chat(line.trim().split(" +", 3)[2]);
				return true;
			case "click":
				click(server.player(w[1]), Integer.parseInt(w[2]), w.length > 3 ? w[3] : "");
				return true;
			case "close":
				server.player(w[1]).closeInventory();
				return true;
			case "hold":
				server.player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				return true;
			case "give":
				give(w);
				return true;
			case "move":
				move(server.player(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
				return true;
			case "place":
				place(server.player(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), w[5]);
				return true;
			case "break":
				breakBlock(server.player(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				return true;
			case "setblock":
				setBlock(server.getWorlds().get(0).getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), w[4]);
				return true;
			case "rightclick":
				rightClick(server.player(w[1]));
				return true;
			case "drop":
				drop(server.player(w[1]));
				return true;
			case "die":
				die(server.player(w[1]));
				return true;
			case "interact":
				server.getPluginManager().callEvent(new PlayerInteractEntityEvent(server.player(w[1]), entity(w[2])));
				return true;
			case "hit":
				hit(server.player(w[1]), entity(w[2]));
				return true;
			case "entities":
				for (World world : server.getWorlds()) {
					for (Entity e : world.getEntities()) {
						server.print(((StubEntity) e).describe());
					}
				}
				return true;
			case "inv":
				inv(server.player(w[1]));
				return true;
			case "sidebar":
				StubPlayer p = server.player(w[1]);
				String sidebar = p.getScoreboard() instanceof StubScoreboard ? ((StubScoreboard) p.getScoreboard()).describeSidebar() : null;
				server.print("[" + p.getName() + "] sidebar " + (sidebar == null ? "none" : sidebar));
				return true;
			case "proxy":
				server.fromProxy(server.player(w[1]), w[2], line.trim().split(" +", 4).length > 3 ? line.trim().split(" +", 4)[3] : "");
				return true;
			case "wait":
				server.tick(Integer.parseInt(w[1]));
				return true;
			case "stop":
				server.stop();
				return true;
			default:
				return false;
			}
		} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
			server.print("[console] cannot do '" + line + "': " + (e instanceof ArrayIndexOutOfBoundsException ? "missing words" : e.getMessage()));
			return true;
		}
	}

	private void join(String[] w) {
		boolean op = false;
		List<String> perms = new ArrayList<>();
		for (int i = 2; i < w.length; i++) {
			if (w[i].equalsIgnoreCase("op")) {
				op = true;
			} else {
				perms.addAll(Arrays.asList(w[i].split(",")));
			}
		}
		if (server.getPlayerExact(w[1]) != null) {
			throw new IllegalArgumentException(w[1] + " is already online");
		}
		server.join(w[1], op, perms);
	}

	private static ItemStack item(String spec, int amount) {
		String[] parts = spec.split(":");
		Material m = Material.matchMaterial(parts[0]);
		if (m == null) {
			throw new IllegalArgumentException("unknown material " + parts[0]);
		}
		return new ItemStack(m, amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private void give(String[] w) {
		ItemStack stack = item(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1);
		server.player(w[1]).getInventory().addItem(stack);
	}

	private void setBlock(Block block, String spec) {
		ItemStack type = item(spec, 1);
		block.setType(type.getType());
		block.setData((byte) type.getDurability());
	}

	/** A click on a raw slot of the open view; unless cancelled, a plain click swaps slot and cursor, a shift click moves the item across. */
	private void click(StubPlayer p, int rawSlot, String kind) {
		ClickType type = kind.equalsIgnoreCase("shift") ? ClickType.SHIFT_LEFT : kind.equalsIgnoreCase("right") ? ClickType.RIGHT : ClickType.LEFT;
		StubPlayer.StubView view = p.view();
		if (rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + 36) {
			throw new IllegalArgumentException("no slot " + rawSlot + " in the open view");
		}
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, type);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled() || p.view() != view) {
			return;
		}
		ItemStack current = view.getItem(rawSlot);
		if (type.isShiftClick()) {
			if (current != null) {
				Inventory other = rawSlot < view.getTopInventory().getSize() ? view.getBottomInventory() : view.getTopInventory();
				view.setItem(rawSlot, null);
				ItemStack rest = other.addItem(current).get(0);
				view.setItem(rawSlot, rest);
			}
		} else {
			view.setItem(rawSlot, view.getCursor());
			view.setCursor(current);
		}
	}

	private void move(StubPlayer p, double x, double y, double z) {
		Location from = p.getLocation();
		Location to = new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch());
		int teleports = p.teleports;
		PlayerMoveEvent event = new PlayerMoveEvent(p, from, to);
		server.getPluginManager().callEvent(event);
		if (p.teleports != teleports) {
			return;
		}
		p.location = event.isCancelled() ? from : event.getTo().clone();
	}

	private void place(StubPlayer p, int x, int y, int z, String spec) {
		Block block = p.getWorld().getBlockAt(x, y, z);
		Material oldType = block.getType();
		byte oldData = block.getData();
		setBlock(block, spec);
		ItemStack hand = p.getInventory().getItemInMainHand();
		BlockPlaceEvent event = new BlockPlaceEvent(block, p);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			block.setType(oldType);
			block.setData(oldData);
		} else if (hand.getType() == block.getType()) {
			hand.setAmount(hand.getAmount() - 1);
			if (hand.getAmount() <= 0) {
				p.getInventory().setItemInMainHand(null);
			}
		}
	}

	private void breakBlock(StubPlayer p, int x, int y, int z) {
		Block block = p.getWorld().getBlockAt(x, y, z);
		BlockBreakEvent event = new BlockBreakEvent(block, p);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
	}

	private void rightClick(StubPlayer p) {
		ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
		server.getPluginManager().callEvent(new PlayerInteractEvent(p, hand));
	}

	/** Drops one item of the held stack; a cancelled drop gives it back. */
	private void drop(StubPlayer p) {
		int slot = p.getInventory().getHeldItemSlot();
		ItemStack hand = p.getInventory().getItem(slot);
		if (hand == null) {
			throw new IllegalArgumentException(p.getName() + " holds nothing");
		}
		ItemStack one = hand.clone();
		one.setAmount(1);
		if (hand.getAmount() > 1) {
			hand.setAmount(hand.getAmount() - 1);
		} else {
			p.getInventory().setItem(slot, null);
		}
		StubItem dropped = ((StubWorld) p.getWorld()).dropItem(p.getLocation(), one);
		PlayerDropItemEvent event = new PlayerDropItemEvent(p);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			dropped.remove();
			p.getInventory().addItem(one);
		}
	}

	/** The player dies: PlayerDeathEvent, the death message, then the player stays dead until spigot().respawn(). */
	private void die(StubPlayer p) {
		p.setHealth(0);
		p.dead = true;
		PlayerDeathEvent event = new PlayerDeathEvent(p, p.getName() + " died");
		server.getPluginManager().callEvent(event);
		p.getInventory().clear();
		if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
			server.broadcastMessage(event.getDeathMessage());
		}
	}

	private void hit(StubPlayer p, Entity target) {
		// Every hit deals a fixed 1 damage, whatever the player holds, where a Bukkit server
		// derives the damage from the weapon and effects.
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(p, target, 1);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled() && target instanceof LivingEntity) {
			LivingEntity living = (LivingEntity) target;
			living.setHealth(Math.max(0, living.getHealth() - event.getDamage()));
			if (living.getHealth() <= 0) {
				target.remove();
			}
		}
	}

	private Entity entity(String id) {
		UUID uuid = UUID.fromString(id);
		for (World world : server.getWorlds()) {
			for (Entity e : world.getEntities()) {
				if (e.getUniqueId().equals(uuid)) {
					return e;
				}
			}
		}
		throw new IllegalArgumentException("no entity " + id);
	}

	private void inv(StubPlayer p) {
		if (p.hasOpenInventory()) {
			StubInventory top = (StubInventory) p.getOpenInventory().getTopInventory();
			server.print("[" + p.getName() + "] has inventory \"" + top.getTitle() + "\" open (" + top.getSize() + " slots)");
			top.describeSlots().forEach(server::print);
		}
		server.print("[" + p.getName() + "] own inventory (held slot " + p.getInventory().getHeldItemSlot() + ")");
		((StubInventory) p.getInventory()).describeSlots().forEach(server::print);
	}
}
