// Stand-in for the game server's API: a player moves; where to may be changed.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

/**
 * Not cancellable, unlike Bukkit's.
 */
public class PlayerMoveEvent extends Event {
	private Location to;

	public PlayerMoveEvent(Location to) {
		this.to = to;
	}

	public Location getTo() {
		return to;
	}

	public void setTo(Location to) {
		this.to = to;
	}
}
