/*
 * A cancellable Bukkit event that carries the attacked entity, the boss entity, the dungeon and
 * boss names, and a damage that listeners may change. It follows the Bukkit pattern of one static
 * HandlerList, returned both by getHandlers and by the static getHandlerList.
 */
package dungeons.events;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before every boss attack. A damage of -1 marks a projectile attack.
 */
public class BossAttackEvent extends Event implements Cancellable {
	/**
	 * Shared by all instances; Bukkit finds it through the static getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final LivingEntity target;
	private final LivingEntity boss;
	private final String dungeonName;
	private final String bossName;
	/**
	 * Not final so listeners can change it. In the test, a listener setting 7 takes a player from
	 * 20 to 13.
	 */
	private int damage;
	private boolean cancelled;

	public BossAttackEvent(LivingEntity target, LivingEntity boss, String dungeonName, String bossName, int damage) {
		this.target = target;
		this.boss = boss;
		this.dungeonName = dungeonName;
		this.bossName = bossName;
		this.damage = damage;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public LivingEntity getBoss() {
		return boss;
	}

	public String getDungeonName() {
		return dungeonName;
	}

	public String getBossName() {
		return bossName;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
