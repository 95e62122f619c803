package dungeons;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/**
 * Mobs of one type spawned together at one point of a dungeon. The uid shown to admins is the
 * plain hashCode().
 */
public class Pack {
	public final String packType;
	public final int pack_x;
	public final int pack_y;
	public final int pack_z;
	/**
	 * Empty by default, so spawn() leaves mobs unnamed until a name is set.
	 */
	private String name = "";
	/**
	 * 0 or less keeps the mob type's own health.
	 */
	private int helth = 0;
	private int amount;
	private final LokiDungeons plugin;
	private final Dungeon parent;
	private final List<LivingEntity> mobs = new ArrayList<LivingEntity>();

	public Pack(String type, int amount, int x, int y, int z, LokiDungeons plugin, Dungeon d) {
		packType = type;
		this.amount = amount;
		pack_x = x;
		pack_y = y;
		pack_z = z;
		this.plugin = plugin;
		parent = d;
	}

	/**
	 * Reads a pack written by save().
	 */
	public Pack(ConfigurationSection cs, LokiDungeons plugin, Dungeon d) {
		this(cs.getString("type"), cs.getInt("amount"), cs.getInt("x"), cs.getInt("y"), cs.getInt("z"), plugin, d);
		name = cs.getString("name");
		helth = cs.getInt("helth");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHelth() {
		return helth;
	}

	public void setHelth(int helth) {
		this.helth = helth;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Spawns amount mobs at the pack point, named when the pack has a name (& gives §) and with
	 * its helth when that is above 0.
	 */
	public void spawn() {
		World w = plugin.getServer().getWorld(parent.world);
		for (int i = 0; i < amount; i++) {
			LivingEntity le = (LivingEntity) w.spawnEntity(new Location(w, pack_x, pack_y, pack_z), EntityType.fromName(packType));
			if (name.length() > 0)
				le.setCustomName(name.replace('&', '§'));
			if (helth > 0) {
				// Max health first, since health above the old maximum is refused.
				le.setMaxHealth(helth);
				le.setHealth(helth);
			}
			// Kept so despawn() removes exactly these mobs.
			mobs.add(le);
		}
	}

	/**
	 * Removes the mobs that spawn() made.
	 */
	public void despawn() {
		for (LivingEntity le : mobs)
			le.remove();
		// Cleared so a second despawn removes nothing and spawn() starts a new list.
		mobs.clear();
	}

	public void save(ConfigurationSection root) {
		// The key is the uid shown to admins; the loading constructor ignores it, so a loaded pack
		// has a new uid.
		ConfigurationSection cs = root.createSection(String.valueOf(hashCode()));
		cs.set("type", packType);
		cs.set("amount", amount);
		cs.set("x", pack_x);
		cs.set("y", pack_y);
		cs.set("z", pack_z);
		cs.set("name", name);
		cs.set("helth", helth);
	}
}
