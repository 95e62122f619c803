// Stand-in for the game server: it loads the plug-in that plugin.yml names, keeps the worlds and
// runs the ticks. Its main is the console: one player in the world "world", a line of standard
// input each (see the README), printing what the player is told.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	public final Map<String, Command> commands = new HashMap<String, Command>();
	public final Player player = new Player("admin");
	public final JavaPlugin plugin;

	/** Makes the main class that plugin.yml names and enables it, its data folder under plugins. */
	public Server(File plugins) throws ReflectiveOperationException {
		Bukkit.server = this;
		// The player is already in the world before the plugin is enabled, and no join event is
		// called, unlike Bukkit, where a player who joins fires PlayerJoinEvent.
		player.teleport(getWorld("world").getSpawnLocation());
		YamlConfiguration desc = YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/plugin.yml"));
		ConfigurationSection cs = desc.getConfigurationSection("commands");
		for (String c : cs.getKeys(false))
			commands.put(c, new Command(c, cs.getConfigurationSection(c).getString("usage")));
		plugin = (JavaPlugin) Class.forName(desc.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(plugins, desc.getString("name")));
		plugin.onEnable();
	}

	/** Makes the world on first use. */
	public World getWorld(String name) {
		// Bukkit's getWorld instead returns null for a name it has no loaded world for.
		if (!worlds.containsKey(name))
			worlds.put(name, new World(name));
		return worlds.get(name);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The owner is ignored here, unlike Bukkit, where it becomes the holder of the new inventory.
	 */
	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public void tick() {
		for (World w : worlds.values())
			for (Entity e : new ArrayList<Entity>(w.getEntities()))
				if (e instanceof Projectile)
					((Projectile) e).tick();
		scheduler.tick();
	}

	/** One console line, as the README lists them. */
	public void line(String line) {
		String[] a = line.trim().split(" +");
		String c = a[0];
		World w = player.getWorld();
		if (c.startsWith("/")) {
			Command cmd = commands.get(c.substring(1).toLowerCase());
			if (cmd == null)
				System.out.println("Unknown command.");
			else
				cmd.execute(player, Arrays.copyOfRange(a, 1, a.length));
		} else if (c.equals("hold"))
			player.hand = n(a[1]) == 0 ? null : new ItemStack(n(a[1]));
		else if (c.equals("left") || c.equals("right"))
			pluginManager.callEvent(new PlayerInteractEvent(player, c.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, player.hand, w.getBlockAt(n(a[1]), n(a[2]), n(a[3]))));
		else if (c.equals("tp")) {
			// Bukkit's PlayerMoveEvent can be cancelled, but this one cannot, so the player always
			// ends up at whatever getTo holds after the listeners.
			PlayerMoveEvent e = new PlayerMoveEvent(new Location(getWorld(a[1]), n(a[2]), n(a[3]), n(a[4])));
			pluginManager.callEvent(e);
			player.teleport(e.getTo());
		} else if (c.equals("power"))
			pluginManager.callEvent(new BlockRedstoneEvent(w.getBlockAt(n(a[1]), n(a[2]), n(a[3])), 0, 15));
		else if (c.equals("hit")) {
			LivingEntity near = null;
			for (Entity e : w.getEntities())
				if (e instanceof LivingEntity && e != player && (near == null || distance(e) < distance(near)))
					near = (LivingEntity) e;
			if (near != null)
				near.damage(n(a[1]), player);
		} else if (c.equals("tick"))
			for (int i = n(a[1]); i > 0; i--)
				tick();
		else if (c.equals("die"))
			player.damage(player.getHealth());
		else if (c.equals("slot"))
			player.view.setItem(n(a[1]), new ItemStack(n(a[2])));
		else if (c.equals("close")) {
			pluginManager.callEvent(new InventoryCloseEvent(player.view));
			player.view = null;
		} else if (c.equals("look"))
			for (Entity e : w.getEntities()) {
				String what = e.getClass().getSimpleName();
				if (e instanceof LivingEntity) {
					LivingEntity le = (LivingEntity) e;
					what = le == player ? "Player " + player.getName() : le.type.getName() + " " + le.getCustomName();
					what += " " + le.getHealth();
				} else if (e instanceof Item)
					what += " " + ((Item) e).getItemStack();
				Location l = e.getLocation();
				System.out.println(what + " at " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
			}
		else if (c.equals("block"))
			System.out.println(w.getBlockAt(n(a[1]), n(a[2]), n(a[3])).getTypeId());
		else if (!c.isEmpty())
			System.out.println("Unknown line; the README lists them.");
	}

	private static int n(String s) {
		return Integer.parseInt(s);
	}

	private double distance(Entity e) {
		return e.getLocation().distance(player.getLocation());
	}

	public static void main(String[] args) throws Exception {
		Server s = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String l = in.readLine(); l != null; l = in.readLine())
			try {
				s.line(l);
			} catch (RuntimeException ex) {
				System.out.println("Bad line: " + ex);
			}
		s.plugin.onDisable();
	}
}
