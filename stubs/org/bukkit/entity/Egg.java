// Stand-in for the game server's API: a kind of projectile.
package org.bukkit.entity;

public class Egg extends Projectile {
}
