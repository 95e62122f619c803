/*
 * Keeps one dungeon's area, reset time, entry and exit places and its bosses and packs, reads and
 * writes them as a configuration section, and resets their play state. Zones and points are lists
 * of Integers. in() tests a six-number zone axis by axis with min and max, so the corners may come
 * in either order. The three-number points are only checked by size where callers use them.
 * reload() clears each boss's defeat and respawns each pack, and save() writes neither loaded nor
 * compleated, so a dungeon read back starts unloaded.
 */
package dungeons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A box in the dungeon world with its packs and bosses. Zones are six numbers, two corners in any
 * order, and points three; an unset one is empty.
 */
public class Dungeon {
	/**
	 * Used as the section key in save(); lookups compare it ignoring case.
	 */
	public final String name;
	public final String world;
	/**
	 * Six numbers, two corners in any order; in_this() tests against it.
	 */
	public final List<Integer> box;
	/**
	 * Starts as an empty immutable list, so size checks fail until a setter replaces it with a new
	 * list.
	 */
	public List<Integer> enter = Collections.emptyList();
	public List<Integer> exit = Collections.emptyList();
	public List<Integer> respawn = Collections.emptyList();
	public List<Integer> entry = Collections.emptyList();
	public List<Integer> wexit = Collections.emptyList();
	public String respawnWorld;
	public String entryWorld;
	public String wexitWorld;
	public final List<Pack> packes = new ArrayList<Pack>();
	public final List<Boss> bosses = new ArrayList<Boss>();
	/**
	 * In ticks: createDungeon stores seconds * 20, so 60 s becomes 1200.
	 */
	public int resetTime;
	public transient boolean loaded = false;
	public transient boolean compleated = false;

	public Dungeon(String name, String world, List<Integer> box, int resetTime) {
		this.name = name;
		this.world = world;
		this.box = box;
		this.resetTime = resetTime;
	}

	/**
	 * Reads a dungeon written by save(), its bosses and packs included.
	 */
	public Dungeon(ConfigurationSection cs, LokiDungeons plugin) {
		// Section name becomes the dungeon name, matching the key save() writes.
		this(cs.getName(), cs.getString("world"), ints(cs, "box"), cs.getInt("reset-time"));
		enter = ints(cs, "enter");
		exit = ints(cs, "exit");
		respawn = ints(cs, "respawn");
		entry = ints(cs, "entry");
		wexit = ints(cs, "wexit");
		respawnWorld = cs.getString("respawn-world");
		entryWorld = cs.getString("entry-world");
		wexitWorld = cs.getString("wexit-world");
		// save() writes both the bosses and packs sections even when they are empty, so a dungeon
		// written by save() always has both to read here.
		ConfigurationSection cs1 = cs.getConfigurationSection("bosses");
		for (String k : cs1.getKeys(false))
			bosses.add(new Boss(cs1.getConfigurationSection(k), this));
		cs1 = cs.getConfigurationSection("packs");
		for (String k : cs1.getKeys(false))
			packes.add(new Pack(cs1.getConfigurationSection(k), plugin, this));
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> ints(ConfigurationSection cs, String key) {
		// The cast does not check elements; a non-integer entry fails only later, when it is read
		// as an Integer.
		return (List<Integer>) cs.getList(key);
	}

	public void save(ConfigurationSection root) {
		ConfigurationSection cs = root.createSection(name);
		cs.set("world", world);
		cs.set("box", box);
		cs.set("reset-time", resetTime);
		cs.set("enter", enter);
		cs.set("exit", exit);
		cs.set("respawn", respawn);
		cs.set("entry", entry);
		cs.set("wexit", wexit);
		cs.set("respawn-world", respawnWorld);
		cs.set("entry-world", entryWorld);
		cs.set("wexit-world", wexitWorld);
		ConfigurationSection cs1 = cs.createSection("bosses");
		for (Boss b : bosses)
			b.save(cs1);
		cs1 = cs.createSection("packs");
		for (Pack p : packes)
			p.save(cs1);
	}

	public boolean in_this(int x, int y, int z) {
		return in(box, x, y, z);
	}

	/**
	 * True when the zone is set and holds the point, its bounds included.
	 */
	public static boolean in(List<Integer> zone, int x, int y, int z) {
		// The size test comes first, so an unset zone returns false before get() is reached.
		// Example: zone [20,70,20,0,60,0] and point (20,60,0): x lies in 0..20, y in 60..70 and z
		// in 0..20, so the point is in, because the bounds count.
		return zone.size() == 6 && between(zone.get(0), zone.get(3), x) && between(zone.get(1), zone.get(4), y) && between(zone.get(2), zone.get(5), z);
	}

	private static boolean between(int a, int b, int v) {
		return Math.min(a, b) <= v && v <= Math.max(a, b);
	}

	public void setEnter(int x, int y, int z) {
		enter = Arrays.asList(x, y, z);
	}

	public void setExit(int x0, int y0, int z0, int x1, int y1, int z1) {
		exit = Arrays.asList(x0, y0, z0, x1, y1, z1);
	}

	public void setRespawn(int x, int y, int z, String w) {
		respawn = Arrays.asList(x, y, z);
		respawnWorld = w;
	}

	public void setEntry(int x0, int y0, int z0, int x1, int y1, int z1, String w) {
		entry = Arrays.asList(x0, y0, z0, x1, y1, z1);
		entryWorld = w;
	}

	public void setWExit(int x, int y, int z, String w) {
		wexit = Arrays.asList(x, y, z);
		wexitWorld = w;
	}

	/**
	 * Despawns every spawned boss and makes it undefeated, spawns every pack anew, and marks the
	 * dungeon loaded and not compleated.
	 */
	public void reload() {
		for (Boss b : bosses) {
			// Only bosses that still have a BossEntity are told; each boss is then marked
			// undefeated.
			if (b.eb != null)
				b.eb.spawnError();
			b.defeated = false;
		}
		for (Pack p : packes) {
			// Despawning first means a second reload replaces the mobs instead of adding another
			// set.
			p.despawn();
			p.spawn();
		}
		// compleated is cleared so the one-second check in the plugin can complete the dungeon
		// again.
		loaded = true;
		compleated = false;
	}
}
