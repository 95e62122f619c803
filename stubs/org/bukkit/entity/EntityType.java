// Stand-in for the game server's API: some kinds of mob, by their names.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE("Zombie"), SKELETON("Skeleton"), SPIDER("Spider"), CREEPER("Creeper"), BLAZE("Blaze"), GIANT("Giant");

	private final String name;

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Ignores case; null for a name it does not know. */
	public static EntityType fromName(String name) {
		for (EntityType t : values())
			if (t.name.equalsIgnoreCase(name))
				return t;
		return null;
	}
}
