// Stand-in for the game server's API: one block of a world and its id.
package org.bukkit.block;

import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private int id;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public int getTypeId() {
		return id;
	}

	public boolean setTypeId(int id) {
		this.id = id;
		return true;
	}
}
