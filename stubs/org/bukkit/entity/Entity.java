// Stand-in for the game server's API: anything that stands in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {
	private Location location;
	private boolean dead;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();

	public Location getLocation() {
		return location;
	}

	public org.bukkit.World getWorld() {
		return location.getWorld();
	}

	/** Moves the entity, into the world of l when that is another. */
	public boolean teleport(Location l) {
		if (location != null)
			getWorld().getEntities().remove(this);
		location = l;
		getWorld().getEntities().add(this);
		return true;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities())
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x && Math.abs(e.location.getY() - location.getY()) <= y && Math.abs(e.location.getZ() - location.getZ()) <= z)
				near.add(e);
		return near;
	}

	public void remove() {
		dead = true;
		getWorld().getEntities().remove(this);
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead;
	}

	/**
	 * Keeps one value per key, whichever plugin set it, unlike Bukkit, which keeps a value for
	 * each key and owning plugin.
	 */
	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public List<FixedMetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? Collections.singletonList(metadata.get(key)) : Collections.<FixedMetadataValue>emptyList();
	}
}
