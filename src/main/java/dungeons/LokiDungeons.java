/*
 * Loads the dungeons from dungeons.yml when enabled and writes every one back when disabled. Seven
 * commands go to one shared commandBlock, and the class also listens to player and world events. A
 * player marks two corners by clicking with item 280 in hand, and those corners, stored per
 * player, feed createDungeon and the commands. Walking into an entry zone loads the dungeon and
 * moves the player to its enter point. Redstone at a boss's start block spawns that boss into the
 * shared bosses list, and damage to a listed entity is passed to its BossEntity. A repeating task
 * runs each second and schedules a dungeon's reload once all its bosses are defeated.
 */
package dungeons;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class LokiDungeons extends JavaPlugin implements Listener {
	/**
	 * Live boss entities spawned by onRedstone; onDamage searches this list by entity identity.
	 */
	public final List<BossEntity> bosses = new ArrayList<BossEntity>();
	public final List<Dungeon> dungeons = new ArrayList<Dungeon>();
	// Keyed by the lower-cased player name.
	public final HashMap<String, positions> players = new HashMap<String, positions>();
	/**
	 * Dungeon world name from config.yml: new dungeons take it, and onRedstone reacts only in it.
	 */
	public String world;

	@Override
	public void onEnable() {
		// Writes the bundled config.yml only if none exists, so the getString below has a file to
		// read.
		saveDefaultConfig();
		world = getConfig().getString("world");
		loadDungeons();
		commandBlock cb = new commandBlock(this);
		for (String c : new String[] {"ldcd", "ldce", "ldcm", "ldep", "ldeb", "ldrd", "ldtc"})
			getCommand(c).setExecutor(cb);
		getServer().getPluginManager().registerEvents(this, this);
		// Every second: despawns bosses with no player near, and marks a loaded dungeon whose
		// bosses are all defeated as compleated, reloading it resetTime ticks later.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				// The task runs every 20 ticks, first after 20.
				for (final Dungeon d : dungeons) {
					// Starts false for a dungeon with no bosses, so such a dungeon is never
					// completed. With two bosses, one defeated, true & true & false gives false.
					boolean all = !d.bosses.isEmpty();
					for (Boss b : d.bosses) {
						b.spawnRefill();
						all &= b.defeated;
					}
					if (all && d.loaded && !d.compleated) {
						// Set before scheduling so the checks during the wait do not schedule a
						// second reload.
						d.compleated = true;
						getServer().getScheduler().scheduleSyncDelayedTask(LokiDungeons.this, new Runnable() {
							public void run() {
								d.reload();
							}
						}, d.resetTime);
					}
				}
			}
		}, 20, 20);
	}

	@Override
	public void onDisable() {
		saveDungeons();
	}

	/**
	 * Ignores case.
	 */
	public Dungeon getDungeon(String name) {
		for (Dungeon d : dungeons)
			if (d.name.equalsIgnoreCase(name))
				return d;
		return null;
	}

	/**
	 * False when the name is taken or the owner has not selected both corners.
	 */
	public boolean createDungeon(String owner, String name, int seconds) {
		// owner must be the lower-cased player name, the key onSelect uses.
		positions pos = players.get(owner);
		if (getDungeon(name) != null || pos == null || !pos.isFull())
			return false;
		// Corner 0 then corner 1, in selection order; the seconds are turned into ticks.
		dungeons.add(new Dungeon(name, world, Arrays.asList(pos.getX0(), pos.getY0(), pos.getZ0(), pos.getX1(), pos.getY1(), pos.getZ1()), seconds * 20));
		return true;
	}

	public boolean reloadDungeon() {
		for (Dungeon d : dungeons)
			d.reload();
		// False only when there are no dungeons, which the reload command reports as an empty
		// list.
		return !dungeons.isEmpty();
	}

	public boolean reloadDungeon(String name) {
		Dungeon d = getDungeon(name);
		if (d == null)
			return false;
		d.reload();
		return true;
	}

	public void saveDungeons() {
		YamlConfiguration yc = new YamlConfiguration();
		for (Dungeon d : dungeons)
			d.save(yc);
		try {
			// A write failure is only printed; the dungeons in memory stay as they are.
			yc.save(new File(getDataFolder(), "dungeons.yml"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void loadDungeons() {
		// Appends to dungeons and does not clear the list first.
		YamlConfiguration yc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "dungeons.yml"));
		for (String k : yc.getKeys(false))
			dungeons.add(new Dungeon(yc.getConfigurationSection(k), this));
	}

	private Location at(String w, List<Integer> p) {
		return new Location(getServer().getWorld(w), p.get(0), p.get(1), p.get(2));
	}

	/**
	 * Holding a stick, a left click on a block sets corner 0 and a right click corner 1.
	 */
	@EventHandler
	public void onSelect(PlayerInteractEvent e) {
		Block b = e.getClickedBlock();
		// Clicks without an item, with another item, or not on a block are ignored.
		if (e.getItem() == null || e.getItem().getTypeId() != 280 || b == null)
			return;
		int corner;
		if (e.getAction() == Action.LEFT_CLICK_BLOCK)
			corner = 0;
		else if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
			corner = 1;
		else
			return;
		// Lower-cased to match the key rule of players.
		String name = e.getPlayer().getName().toLowerCase();
		if (!players.containsKey(name))
			players.put(name, new positions());
		players.get(name).set(corner, b.getX(), b.getY(), b.getZ());
		// Cancels the click so it does not act on the block, then reports the corner.
		e.setCancelled(true);
		e.getPlayer().sendMessage("[LokiDungeons]: Position " + corner + " seted to X:" + b.getX() + ", Y:" + b.getY() + ", Z:" + b.getZ() + ".");
	}

	/**
	 * The entry zone leads to the enter point, loading the dungeon for the first player; the exit
	 * zone leads to the exit point.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Location to = e.getTo();
		String w = to.getWorld().getName();
		for (Dungeon d : dungeons) {
			// The first dungeon that matches wins, because of the return. Entry needs the enter
			// point set; in() already rejects an unset entry zone.
			if (w.equalsIgnoreCase(d.entryWorld) && d.enter.size() == 3 && Dungeon.in(d.entry, to.getBlockX(), to.getBlockY(), to.getBlockZ())) {
				if (!d.loaded)
					d.reload();
				// The enter point is in the dungeon's own world, not entryWorld.
				e.setTo(at(d.world, d.enter));
				return;
			}
			// The exit zone is tested only in the dungeon world, and the player is sent to wexit
			// in wexitWorld.
			if (w.equalsIgnoreCase(d.world) && d.wexit.size() == 3 && Dungeon.in(d.exit, to.getBlockX(), to.getBlockY(), to.getBlockZ())) {
				e.setTo(at(d.wexitWorld, d.wexit));
				return;
			}
		}
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Location l = e.getPlayer().getLocation();
		// Tests the place the player died against the dungeon box. There is no break, so if
		// several dungeons match, the last one's respawn point is used.
		for (Dungeon d : dungeons)
			if (d.respawn.size() == 3 && l.getWorld().getName().equalsIgnoreCase(d.world) && d.in_this(l.getBlockX(), l.getBlockY(), l.getBlockZ()))
				e.setRespawnLocation(at(d.respawnWorld, d.respawn));
	}

	/**
	 * Power rising at a boss's start block in the dungeon world spawns the boss, unless it is out.
	 */
	@EventHandler
	public void onRedstone(BlockRedstoneEvent e) {
		Block bl = e.getBlock();
		World w = bl.getWorld();
		// Only a rising edge counts: 0 to 15 passes, but 15 to 14 or 15 to 0 is ignored.
		if (e.getOldCurrent() > 0 || e.getNewCurrent() <= 0 || !w.getName().equalsIgnoreCase(world))
			return;
		for (Dungeon d : dungeons)
			for (Boss b : d.bosses)
				if (b.isStart(bl.getX(), bl.getY(), bl.getZ()) && !b.spawnInformation()) {
					// Spawned at the boss point with the type named by boss_type. The BossEntity
					// is kept both on the boss and in the shared list.
					LivingEntity le = (LivingEntity) w.spawnEntity(new Location(w, b.boss_x, b.boss_y, b.boss_z), EntityType.fromName(b.boss_type));
					b.eb = new BossEntity(le, b, this);
					b.spawned = true;
					bosses.add(b.eb);
				}
	}

	/**
	 * A projectile with BossDamage metadata does that damage. Damage to a boss goes to its
	 * BossEntity instead, with the hitting living entity or the projectile's shooter.
	 */
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Stays null for damage that no entity caused, or that came from an entity that is neither
		// a projectile nor living.
		LivingEntity damager = null;
		if (e instanceof EntityDamageByEntityEvent) {
			Entity d = ((EntityDamageByEntityEvent) e).getDamager();
			if (d instanceof Projectile) {
				if (d.hasMetadata("BossDamage"))
					e.setDamage(d.getMetadata("BossDamage").get(0).asInt());
				damager = ((Projectile) d).getShooter();
			} else if (d instanceof LivingEntity)
				damager = (LivingEntity) d;
		}
		for (BossEntity be : bosses)
			if (be.entity == e.getEntity()) {
				// Cancelled so the game's own health is not touched; the BossEntity accounts for
				// the damage itself.
				e.setCancelled(true);
				be.damage(e.getDamage(), damager);
				return;
			}
	}

	/**
	 * Closing the screen titled "<dungeon> <boss>" stores its slots 0-3 and 5 as the boss's
	 * equipment.
	 */
	@EventHandler
	public void onArmorClose(InventoryCloseEvent e) {
		Inventory inv = e.getInventory();
		// A title such as "d Bob" splits into ["d", "Bob"]. Any title with another number of words
		// is ignored.
		String[] t = inv.getTitle().split(" ");
		Dungeon d = t.length == 2 ? getDungeon(t[0]) : null;
		if (d == null)
			return;
		for (Boss b : d.bosses)
			if (b.boss_name.equalsIgnoreCase(t[1])) {
				b.setHelmet(inv.getItem(0));
				b.setChest(inv.getItem(1));
				b.setLeggs(inv.getItem(2));
				b.setBoots(inv.getItem(3));
				// Slot 4 is skipped; slot 5 holds the hand item.
				b.setHand(inv.getItem(5));
				return;
			}
	}

	/**
	 * The two corners a player has selected.
	 */
	public static class positions {
		/**
		 * A corner is null until set; setting it again replaces it.
		 */
		private final int[][] corner = new int[2][];

		public void set(int n, int x, int y, int z) {
			// n is 0 or 1, as onSelect passes.
			corner[n] = new int[] {x, y, z};
		}

		public boolean isFull() {
			return corner[0] != null && corner[1] != null;
		}

		public int getX0() {
			// The getters assume isFull(); an unset corner cannot be read.
			return corner[0][0];
		}

		public int getY0() {
			return corner[0][1];
		}

		public int getZ0() {
			return corner[0][2];
		}

		public int getX1() {
			return corner[1][0];
		}

		public int getY1() {
			return corner[1][1];
		}

		public int getZ1() {
			return corner[1][2];
		}
	}
}
