// Stand-in for the game server's API: a world that keeps block ids and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Always 0, 64, 0 here; Bukkit returns the spawn point set for the world.
		return new Location(this, 0, 64, 0);
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key))
			blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}

	/** The live list: entities add and remove themselves. */
	public List<Entity> getEntities() {
		return entities;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e : entities)
			if (e instanceof Player)
				players.add((Player) e);
		return players;
	}

	public Entity spawnEntity(Location l, EntityType type) {
		LivingEntity e = new LivingEntity(type);
		e.teleport(l);
		return e;
	}

	public Item dropItemNaturally(Location l, ItemStack is) {
		Item i = new Item(is);
		i.teleport(l);
		return i;
	}

	/** Damages every living entity within power blocks by power; breaks no blocks. */
	public void createExplosion(Location l, float power) {
		for (Entity e : new ArrayList<Entity>(entities))
			if (e instanceof LivingEntity && e.getLocation().distance(l) <= power)
				((LivingEntity) e).damage((int) power);
	}
}
