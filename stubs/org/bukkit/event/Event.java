// Stand-in for the game server's API: the base of every event.
package org.bukkit.event;

public abstract class Event {
}
