// Stand-in for the game server's API: a mob or player, with whole-number health.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
	public final EntityType type;
	private final EntityEquipment equipment = new EntityEquipment();
	private String customName;
	int health = 20, maxHealth = 20;

	public LivingEntity(EntityType type) {
		this.type = type;
	}

	/** The stand-in never despawns a mob for distance. */
	public void setRemoveWhenFarAway(boolean remove) {
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public String getCustomName() {
		return customName;
	}

	/** The stand-in shows no names. */
	public void setCustomNameVisible(boolean visible) {
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		// Unchecked; Bukkit throws below 0 or above the maximum.
		this.health = health;
	}

	public void setMaxHealth(int maxHealth) {
		// Bukkit also cuts health down to a lower maximum.
		this.maxHealth = maxHealth;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public void damage(int amount) {
		damage(amount, null);
	}

	/** Calls the damage event; what it leaves of the damage is taken, and at 0 health it dies. */
	public void damage(int amount, Entity source) {
		EntityDamageEvent e = source == null ? new EntityDamageEvent(this, amount) : new EntityDamageByEntityEvent(source, this, amount);
		Bukkit.getPluginManager().callEvent(e);
		if (!e.isCancelled() && (health -= e.getDamage()) <= 0)
			die();
	}

	void die() {
		health = 0;
		remove();
	}

	/** Launches a projectile of class c from the eyes, shot by this entity. */
	public Projectile launchProjectile(Class<? extends Projectile> c) {
		try {
			Projectile p = c.getDeclaredConstructor().newInstance();
			p.setShooter(this);
			p.teleport(getEyeLocation());
			return p;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException(ex);
		}
	}
}
