// Stand-in for the game server's API: a value that a plug-in puts on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	private final Object value;

	/**
	 * Unlike Bukkit, the owner is ignored.
	 */
	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.value = value;
	}

	public int asInt() {
		return ((Number) value).intValue();
	}
}
