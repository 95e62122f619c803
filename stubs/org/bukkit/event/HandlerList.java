// Stand-in for the game server's API: events keep one by convention; the stand-in finds
// handlers through their @EventHandler methods instead.
package org.bukkit.event;

public class HandlerList {
}
