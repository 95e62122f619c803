// Stand-in for the game server's API: a projectile that flies by its velocity, one step a tick.
package org.bukkit.entity;

import java.util.ArrayList;

import org.bukkit.util.Vector;

public class Projectile extends Entity {
	private LivingEntity shooter;
	private Vector velocity = new Vector(0, 0, 0);

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}

	/** The stand-in's projectiles never bounce. */
	public void setBounce(boolean bounce) {
	}

	public void setVelocity(Vector v) {
		velocity = v;
	}

	/** One step; the first living entity within a block of it that is not its shooter takes the hit. */
	public void tick() {
		// Moves straight; Bukkit's arrows also fall.
		teleport(getLocation().add(velocity.getX(), velocity.getY(), velocity.getZ()));
		for (Entity e : new ArrayList<Entity>(getWorld().getEntities()))
			if (e instanceof LivingEntity && e != shooter && ((LivingEntity) e).getEyeLocation().distance(getLocation()) <= 1) {
				remove();
				((LivingEntity) e).damage(2, this);
				return;
			}
	}
}
