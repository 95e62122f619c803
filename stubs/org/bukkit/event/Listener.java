// Stand-in for the game server's API: a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
