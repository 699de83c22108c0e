// Stand-in for the game server: loads the plugin from plugin.yml, runs its events, commands and scheduled
// tasks, and reads console lines. It offers a Vault economy and counts Vault and PlaceholderAPI as installed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static final String LINES = "lines: join NAME | quit NAME | op NAME | NAME /skypvp ARGS | console /skypvp ARGS"
			+ " | kill VICTIM [KILLER] | break NAME | world NAME WORLD | give NAME MATERIAL [AMOUNT] | use NAME"
			+ " | pickup NAME MATERIAL | tick N | papi NAME TEXT | info NAME";

	private record Task(long due, Runnable task) {
	}

	public final File dataFolder;
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Economy economy = new Economy();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<Player> online = new HashSet<>();
	private final List<Task> tasks = new ArrayList<>();
	private final StringBuilder out = new StringBuilder();
	private final CommandSender console = message -> say("[console] " + message);
	private long tick;

	/** Starts a server in the given folder and enables the plugin whose plugin.yml is on the class path. */
	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		servicesManager.register(Economy.class, economy);
		pluginManager.plugins.put("Vault", new Plugin() {
		});
		pluginManager.plugins.put("PlaceholderAPI", new Plugin() {
		});
		// The main class is built by reflection and only onEnable is called. Bukkit also calls
		// onLoad first and later onDisable; neither happens here.
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		dataFolder = new File(folder, "plugins/" + name);
		((Map<String, Object>) description.get("commands")).keySet()
				.forEach(command -> commands.put(command, new PluginCommand(command)));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		pluginManager.plugins.put(name, plugin);
		plugin.onEnable();
		say(name + " enabled");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/**
	 * Bukkit gives null for a world name that is not loaded. Here any name creates its world on
	 * first use, which is how the "world NAME WORLD" line reaches new worlds.
	 */
	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/**
	 * Due at the current tick plus the delay. The "tick" line runs every task whose due tick has
	 * come, so a delay of 60 fires on the 60th tick step.
	 */
	public void schedule(Runnable task, long delay) {
		tasks.add(new Task(tick + delay, task));
	}

	/** Prints a line on the console. */
	public void say(String line) {
		out.append(line).append('\n');
	}

	/** What was printed since the last call. */
	public String flush() {
		String printed = out.toString();
		out.setLength(0);
		return printed;
	}

	private Player online(String name) {
		Player player = players.get(name);
		if (!online.contains(player)) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, spawn("world")));
	}

	/** Every world's spawn is at 0 64 0. */
	private Location spawn(String world) {
		return new Location(getWorld(world), 0, 64, 0);
	}

	private static List<ItemStack> items(Player player) {
		return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
	}

	/** Calls the event's handlers; false when they cancelled it. */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
		if (cancelled) {
			say("(" + event.getClass().getSimpleName() + " cancelled)");
		}
		return !cancelled;
	}

	/** Carries out one console line and gives what it printed. */
	public String run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "join" -> {
				Player player = player(words[1]);
				online.add(player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, words[1] + " joined the game");
				call(event);
				player.playedBefore = true;
				if (event.getJoinMessage() != null) {
					say(event.getJoinMessage());
				}
			}
			case "quit" -> {
				PlayerQuitEvent event = new PlayerQuitEvent(online(words[1]), words[1] + " left the game");
				call(event);
				online.remove(event.getPlayer());
				if (event.getQuitMessage() != null) {
					say(event.getQuitMessage());
				}
			}
			case "op" -> player(words[1]).op = true;
			case "kill" -> kill(online(words[1]), words.length > 2 ? online(words[2]) : null);
			case "break" -> {
				if (call(new BlockBreakEvent(online(words[1])))) {
					say(words[1] + " broke a block");
				}
			}
			case "world" -> online(words[1]).teleport(spawn(words[2]));
			case "give" -> online(words[1]).getInventory().addItem(new ItemStack(Material.matchMaterial(words[2]),
					words.length > 3 ? Integer.parseInt(words[3]) : 1));
			case "use" -> {
				Player player = online(words[1]);
				// The item used is always the first inventory slot, taken as the item in hand, and
				// the action is always a right click in the air.
				call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getContents()[0]));
			}
			case "pickup" -> {
				Player player = online(words[1]);
				Item item = new Item(player.getLocation(), new ItemStack(Material.matchMaterial(words[2])));
				if (call(new EntityPickupItemEvent(player, item))) {
					player.getInventory().addItem(item.getItemStack());
					say(words[1] + " picked up " + item.getItemStack());
				}
			}
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					tick++;
					for (Task task : new ArrayList<>(tasks)) {
						if (task.due() <= tick) {
							tasks.remove(task);
							task.task().run();
						}
					}
				}
			}
			case "papi" -> say(PlaceholderAPI.setPlaceholders(online(words[1]), line.trim().split(" +", 3)[2]));
			case "info" -> {
				Player player = online(words[1]);
				say(words[1] + ": " + player.getLocation() + ", " + player.getGameMode() + ", attack speed "
						+ player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue() + ", balance "
						+ economy.format(economy.getBalance(words[1])) + ", inventory "
						+ items(player));
			}
			default -> command(words[0].equals("console") ? console : online(words[0]), line.trim().split(" +", 2)[1]);
			}
		} catch (RuntimeException e) {
			say("? " + e.getMessage() + "; " + LINES);
		}
		return flush();
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		PluginCommand command = commands.get(words[0].substring(1));
		if (!words[0].startsWith("/") || command == null) {
			throw new IllegalArgumentException("unknown command " + words[0]);
		}
		// false sends the usage, which is "/" and the name when plugin.yml gives none.
		if (!command.getExecutor().onCommand(sender, command, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(words[0]);
		}
	}

	/** A stand-in player always carries 7 experience points, and respawns at once, by default at the world's spawn. */
	private void kill(Player victim, Player killer) {
		Location at = victim.getLocation();
		List<ItemStack> drops = new ArrayList<>(items(victim));
		victim.killer = killer;
		victim.dead = true;
		PlayerDeathEvent event = new PlayerDeathEvent(victim, drops, 7,
				victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
		call(event);
		victim.killer = null;
		if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
			say(event.getDeathMessage());
		}
		say(victim.getName() + " dropped " + event.getDroppedExp() + " experience"
				+ (event.getKeepInventory() ? " and keeps the inventory" : ""));
		if (!event.getKeepInventory()) {
			victim.getInventory().clear();
		}
		for (ItemStack drop : event.getDrops()) {
			at.getWorld().dropItem(at, drop);
		}
		victim.dead = false;
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, spawn("world"));
		call(respawn);
		victim.teleport(respawn.getRespawnLocation());
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
		System.out.print(server.flush() + LINES + "\n");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			System.out.print(server.run(line));
		}
	}
}
