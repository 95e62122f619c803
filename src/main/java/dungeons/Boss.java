/*
 * Holds one dungeon boss's definition: name, mob type, health, attack settings, a spawn position,
 * a start trigger point, a death point, five equipment slots and a loot list. It is built either
 * with defaults or from a configuration section, and save writes the same section layout back, so
 * the two round-trip. The transient flags and eb track the live spawn. spawnInformation and
 * spawnRefill check eb and call its spawnError, which resets spawned and eb when the entity is
 * gone or unattended.
 */
package dungeons;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;

public class Boss {
	public String boss_name;
	public String boss_type;
	public int boss_helth;
	public final int boss_x;
	public final int boss_y;
	public final int boss_z;
	public int start_x;
	public int start_y;
	public int start_z;
	public int final_x;
	public int final_y;
	public int final_z;
	public AttackType attackType;
	/**
	 * Delay in server ticks between scheduled attacks in BossEntity. damageAmount is the melee
	 * hit, the explosion power or the projectile metadata, depending on attackType.
	 */
	public int attackPeriod;
	public int damageAmount;

	
	/**
	 * These are runtime state only: save writes none of the transient fields.
	 */
	public  transient boolean defeated = false;
	public transient boolean spawned = false;
	public List<ItemStack> boss_loot;
	/**
	 * Slots by index are 0 helmet, 1 chest, 2 leggings, 3 boots and 4 hand, the same order the
	 * setters, save and BossEntity use. A null slot means no item.
	 */
	public ItemStack boss_equip[];
	
	public transient BossEntity eb;
	public final transient Dungeon parent;

	/**
	 * The start and final coordinates stay 0 here, so isStart matches only 0,0,0 until they are
	 * assigned.
	 */
	public Boss(String name, String type, int h, int x, int y, int z, Dungeon d){
		boss_name = name;
		boss_type = type;
		boss_helth = h;
		boss_x = x;
		boss_y = y;
		boss_z = z;
		defeated = false;
		spawned = false;
		attackType = AttackType.DEFAULT;
		boss_loot = new ArrayList<ItemStack>();
		boss_equip = new ItemStack[5];
		damageAmount = 5;
		parent = d;
		attackPeriod = 25;
		
	}
	

	/**
	 * Reads the layout save writes, and the section's own key becomes boss_name. The general,
	 * position, start and deth subsections are read without a presence check, while equipment and
	 * loot are optional and leave empty slots or an empty list when absent.
	 */
	public Boss(ConfigurationSection cs, Dungeon d) {
		ConfigurationSection cs1;
		boss_name = cs.getName();
		boss_loot = new ArrayList<ItemStack>();
		boss_equip = new ItemStack[5];
		
		cs1 = cs.getConfigurationSection("general");
		boss_type = cs1.getString("type");
		boss_helth = cs1.getInt("helth");
		
		// A name AttackType does not know falls back to Default.
		attackType = AttackType.fromString(cs1.getString("attack-type"));
		if (attackType == null) attackType = AttackType.DEFAULT;
		// getInt yields 0 for a missing key, so an absent attack-period or damage-amount becomes 0
		// rather than the 25 and 5 the other constructor uses.
		attackPeriod = cs1.getInt("attack-period");
		damageAmount = cs1.getInt("damage-amount");
		
		cs1 = cs.getConfigurationSection("position");
		boss_x = cs1.getInt("x");
		boss_y = cs1.getInt("y");
		boss_z = cs1.getInt("z");
				
		cs1 = cs.getConfigurationSection("start");
		start_x = cs1.getInt("x");
		start_y = cs1.getInt("y");
		start_z = cs1.getInt("z");
		
		cs1 = cs.getConfigurationSection("deth");
		final_x = cs1.getInt("x");
		final_y = cs1.getInt("y");
		final_z = cs1.getInt("z");
		
		if (cs.isSet("equipment")){
		cs1 = cs.getConfigurationSection("equipment");
		if (cs1.isSet("helmet"))
			boss_equip[0] = cs1.getItemStack("helmet");
		if (cs1.isSet("chest"))
			boss_equip[1] = cs1.getItemStack("chest");
		if (cs1.isSet("leggs"))
			boss_equip[2] = cs1.getItemStack("leggs");
		if (cs1.isSet("boots"))
			boss_equip[3] = cs1.getItemStack("boots");
		if (cs1.isSet("hand"))
			boss_equip[4] = cs1.getItemStack("hand");
		}
		
		if (cs.isSet("loot"))
			boss_loot = (List<ItemStack>) cs.getList("loot");
		
		parent = d;
	
	}

	/**
	 * Returns true once the boss is defeated or while a live entity exists, and false before
	 * spawning. A wrapper with no entity is torn down first.
	 */
	public boolean spawnInformation(){
		if (defeated)
			return true;
		if (!spawned)
			return false;
		if (eb == null)
			return false;
		if (eb.entity==null){
			eb.spawnError();
			return false;
		}
		return true;
	}
	
	public void spawnRefill(){
		
		if (defeated)
			return;
		if (!spawned)
			return;
		if (eb == null)
			return;
		// Despawns the boss when its entity is gone, or when no living player in its world is
		// within 40 blocks. One nearby player is enough to keep it.
		if (eb.entity==null||eb.entity.isDead()||!eb.entity.isValid()){
			eb.spawnError();
			return;
		}
		for(Player p: eb.entity.getWorld().getPlayers())
			if ((!p.isDead())&&eb.entity.getLocation().distance(p.getLocation())<40)
				return;
		
		eb.spawnError();
	}
	
	public boolean isStart(int x, int y, int z) {
		if (y == start_y && x == start_x && z == start_z) return true;
		else return false;
	}
	
	public void addLoot(ItemStack is) {
		boss_loot.add(is);
	}
	
	public void setHelmet (ItemStack is){
		boss_equip[0] = is;
	}
	
	public void setChest (ItemStack is){
		boss_equip[1] = is;
	}
	
	public void setLeggs (ItemStack is){
		boss_equip[2] = is;
	}
	
	public void setBoots (ItemStack is){
		boss_equip[3] = is;
	}
	
	public void setHand (ItemStack is){
		boss_equip[4] = is;
	}

	/**
	 * Parses entries separated by ';', each written as id:amount-data:damage. For example
	 * "1:2-3:4" adds a stack with id 1, amount 2, data 3 and damage 4. If parsing throws, the
	 * entries before the bad one stay added.
	 */
	public void addLoots(String is) {
		String[] entries = is.split(";");
		for( int i = 0; i < entries.length; i++) {
			int id = Integer.parseInt(entries[i].split(":")[0]);
			int amount = Integer.parseInt(entries[i].split(":")[1].split("-")[0]);
			int data = Integer.parseInt(entries[i].split(":")[1].split("-")[1]);
			int damage = Integer.parseInt(entries[i].split(":")[2]);
			boss_loot.add(new ItemStack(id, amount, (short) damage, (byte) data));
		}
	}
	
	public enum AttackType{
		 ARROW	("Arrow"),
		 SMALL_FIREBALL ("SFireball"),
		 FIREBALL ("Fireball"),
		 EGG ("Egg"),
		 SNOWBALL ("Snowball"),
		 DEFAULT ("Default"),
		 NEARBY_ALL ("Sphere"),
		 EXPLODE ("Explosion");
		
		/**
		 * The projectile class BossEntity launches. It is null for Default, Sphere and Explosion,
		 * which are handled without a projectile.
		 */
		public final Class proj;
		public final String name;
		
		AttackType(String s){
			if (s.equalsIgnoreCase("Arrow"))
				proj = Arrow.class;
			else if (s.equalsIgnoreCase("SFireball"))
				proj = SmallFireball.class;
			else if (s.equalsIgnoreCase("Fireball"))
				proj = Fireball.class;
			else if (s.equalsIgnoreCase("Egg"))
				proj = Egg.class;
			else if (s.equalsIgnoreCase("Snowball"))
				proj = Snowball.class;
			else
				proj = null;
			name = s;
		}

		/**
		 * Case-insensitive match on the configuration names. It returns null for any other text,
		 * so the caller picks a fallback.
		 */
		public static AttackType fromString(String s) {
			if (s.equalsIgnoreCase("Arrow"))
				return ARROW;
			else if (s.equalsIgnoreCase("SFireball"))
				return SMALL_FIREBALL;
			else if (s.equalsIgnoreCase("Fireball"))
				return FIREBALL;
			else if (s.equalsIgnoreCase("Egg"))
				return EGG;
			else if (s.equalsIgnoreCase("Snowball"))
				return SNOWBALL;
			else if (s.equalsIgnoreCase("Sphere"))
				return NEARBY_ALL;
			else if (s.equalsIgnoreCase("Explosion"))
				return EXPLODE;
			else if (s.equalsIgnoreCase("Default"))
				return DEFAULT;
			else 
				return null;
		}
		
		@Override
		public String toString(){
			return name;
		}
	}


	/**
	 * Creates a subsection named after boss_name under root and writes every persisted field, null
	 * equipment slots included, under the keys the configuration constructor reads.
	 */
	public void save(ConfigurationSection root) {
		ConfigurationSection cs0 = root.createSection(boss_name);
		ConfigurationSection cs1;
		cs1 = cs0.createSection("general");
		cs1.set("type", boss_type);
		cs1.set("helth", boss_helth);
		cs1.set("attack-type", attackType.toString());
		cs1.set("attack-period", attackPeriod);
		cs1.set("damage-amount", damageAmount);
		
		cs1 = cs0.createSection("position");
		cs1.set("x", boss_x);
		cs1.set("y", boss_y);
		cs1.set("z", boss_z);
		
		cs1 = cs0.createSection("start");
		cs1.set("x", start_x);
		cs1.set("y", start_y);
		cs1.set("z", start_z);
		
		cs1 = cs0.createSection("deth");
		cs1.set("x", final_x);
		cs1.set("y", final_y);
		cs1.set("z", final_z);
		
		cs1 = cs0.createSection("equipment");
		cs1.set("helmet", boss_equip[0]);
		cs1.set("chest", boss_equip[1]);
		cs1.set("leggs", boss_equip[2]);
		cs1.set("boots", boss_equip[3]);
		cs1.set("hand", boss_equip[4]);
		
		cs0.set("loot",boss_loot);
	}

	
	
	

}
