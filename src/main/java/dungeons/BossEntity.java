/*
 * Wraps a spawned living entity as the running boss. The constructor dresses it from the Boss
 * definition, and damage tracks a separate health counter and starts the attack loop. The loop is
 * a chain of one-shot scheduler tasks: each AutoAttack runs Attack and schedules the next, and
 * attackHandler holds the pending task id, with 0 meaning no loop. kill either revives the boss
 * when the death event is cancelled or ends the fight, while spawnError removes the boss without
 * one.
 */
package dungeons;

import dungeons.events.BossAttackEvent;
import dungeons.events.BossDethEvent;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class BossEntity{
	public final LivingEntity entity;
	private LivingEntity target;
	private LokiDungeons plugin;
	/**
	 * Health counted by damage and kill. This class sets the entity's own health only in the
	 * constructor.
	 */
	protected int helth;
	public final Boss boss;
	private List<ItemStack> loot;
	private ItemStack[] equip;
	private int attackHandler;
	/**
	 * The target's health at the previous melee attack, used to spot a target that is not losing
	 * health.
	 */
	private int lastHelth;
	
	public BossEntity(LivingEntity le,Boss b, LokiDungeons plugin){
		entity = le;
		entity.setRemoveWhenFarAway(true);

		// Turns '&' into the section sign so that color codes in the configured name display.
		entity.setCustomName(b.boss_name.replace('&', '§'));
		entity.setCustomNameVisible(true);
		EntityEquipment eq = entity.getEquipment();
		equip=b.boss_equip;
		boss = b;
		helth = b.boss_helth;
		
		target = null;
		
		loot = b.boss_loot;
		this.plugin = plugin;
		
		// The death-point block is set here at spawn, and kill changes it again on defeat.
		entity.getWorld().getBlockAt(boss.final_x, boss.final_y, boss.final_z).setTypeId(7);
		eq.setHelmet(equip[0]);
		eq.setChestplate(equip[1]);
		eq.setLeggings(equip[2]);
		eq.setBoots(equip[3]);
		eq.setItemInHand(equip[4]);
		// Zero drop chances keep the equipment from falling, so only the loot list is dropped, by
		// kill.
		eq.setBootsDropChance(0);
		eq.setHelmetDropChance(0);
		eq.setLeggingsDropChance(0);
		eq.setChestplateDropChance(0);
		eq.setItemInHandDropChance(0);
		
		entity.setMaxHealth(b.boss_helth);
		entity.setHealth(b.boss_helth);
	}
	
	/**
	 * With no damager, the first player within 5 blocks becomes the target, and no attack loop is
	 * started. The first real damager while no loop runs becomes the target and starts the loop
	 * after 5 ticks, so only one loop runs at a time. Returns the health left after the hit.
	 */
	public int damage(int amount, LivingEntity damager){
		if (damager==null){
			for (Entity e:entity.getNearbyEntities(5, 5, 5))
				if (e instanceof Player){
					target = (LivingEntity) e;
					break;
				}
		}
		else if (attackHandler==0){
			target = damager;
			attackHandler = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new AutoAttack(), 5L);
		}
		// When kill revives the boss, helth is positive again and that value is returned.
		helth -= amount;
		if (helth <= 0)
			kill();
		return helth;
		
	}
	
	public void spawnError(){
		// Clearing the Boss link makes spawnInformation and spawnRefill treat the boss as not
		// spawned.
		plugin.bosses.remove(this);
		entity.remove();
		boss.eb = null;
		boss.spawned = false;
	}
	
	private class AutoAttack implements Runnable{

		@Override
		public void run() {
			Attack();
			// kill and Attack set attackHandler to 0, which stops the chain here. Otherwise the
			// new task id is kept so that it can be cancelled.
			if (attackHandler!=0)
				attackHandler = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new AutoAttack(), boss.attackPeriod);
			
		}
		
	}
	
	public void kill(){
		BossDethEvent event = new BossDethEvent(boss.boss_name,boss.parent.name);
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()) {
			// A cancelled death event revives the boss with the event's health, or with 1 when
			// that is not positive. The entity stays in place.
			if (event.getHelth() > 0) helth = event.getHelth(); else helth = 1;
			
			if (event.getReviveMessage() != null) {
				for (Entity e:entity.getNearbyEntities(25, 25, 25))
					if (e instanceof Player){
						((Player)e).sendMessage(event.getReviveMessage());
					}
				}
			
			return;
		}
		
		for(int i=0;i<loot.size();i++)
			entity.getWorld().dropItemNaturally(entity.getLocation(), loot.get(i));
		
		entity.getWorld().getBlockAt(boss.final_x, boss.final_y, boss.final_z).setTypeId(152);
		boss.defeated = true;
		for (Entity e:entity.getNearbyEntities(15, 15, 15))
			if (e instanceof Player){
				((Player)e).sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+boss.boss_name.replace('&', '§')+ChatColor.RESET+ChatColor.GREEN+" defeated.");
			}
		// The task id is reset to 0 so AutoAttack does not schedule itself again.
		plugin.getServer().getScheduler().cancelTask(attackHandler);
		attackHandler = 0;
		entity.remove();
		plugin.bosses.remove(this);
		
	}

	public void Attack(){
		if (entity==null) {
			plugin.getServer().getScheduler().cancelTask(attackHandler);
			attackHandler = 0;
			return;
		}
		if (entity.isDead()) {
			plugin.getServer().getScheduler().cancelTask(attackHandler);
			attackHandler = 0;
			return;
		}
		if (boss.attackType ==Boss.AttackType.DEFAULT){
			if (target!=null){
				// If the target's health has not changed since the last hit, the boss switches to
				// another player. Otherwise the health is recorded for the next check.
				if (lastHelth==target.getHealth())
					SelectTarget(true);
				else 
					lastHelth=target.getHealth();
				
				// Melee reach is 3 blocks from the boss's eyes. Out of range or in another world, the
				// boss retargets and skips this hit.
				if (target.getWorld()!=entity.getWorld() || target.getLocation().distance(entity.getEyeLocation())>3){
					SelectTarget(true);
					return;
				}
				BossAttackEvent event = new BossAttackEvent(target , this.entity ,boss.parent.name,boss.boss_name,boss.damageAmount );
				plugin.getServer().getPluginManager().callEvent(event);
				if (!event.isCancelled())
					target.damage(event.getDamage());
			}
			else
				SelectTarget(false);
		}
		else if(boss.attackType ==Boss.AttackType.NEARBY_ALL){
		// Each living entity within 3 blocks on every axis is hit through its own cancellable
		// event.
		for (Entity e:entity.getNearbyEntities(3, 3, 3))
			if (e instanceof LivingEntity){
				BossAttackEvent event = new BossAttackEvent((LivingEntity) e ,this.entity,boss.parent.name,boss.boss_name,boss.damageAmount );
				plugin.getServer().getPluginManager().callEvent(event);
				if (!event.isCancelled())
					((LivingEntity) e).damage(event.getDamage());
			}
		}
		else if(boss.attackType ==Boss.AttackType.EXPLODE){
			entity.getWorld().createExplosion(entity.getEyeLocation(), boss.damageAmount);
		}
		else {
		
			// The event carries -1 as its damage. The real amount travels on the projectile as
			// BossDamage metadata.
			BossAttackEvent event = new BossAttackEvent(target ,this.entity ,boss.parent.name,boss.boss_name,-1);
			plugin.getServer().getPluginManager().callEvent(event);
			if (event.isCancelled()) return;
			
			Projectile projectile = entity.launchProjectile(boss.attackType.proj);
			projectile.setShooter(entity);
			projectile.setMetadata("BossDamage", new FixedMetadataValue(plugin, boss.damageAmount));
			projectile.setBounce(false);
			// Aims from the projectile's position at the target's eyes. Normalizing gives length
			// 1, so an offset of (3,0,4) becomes (0.6,0,0.8).
			Vector v = new Vector(target.getEyeLocation().getX()-projectile.getLocation().getX(),target.getEyeLocation().getY()-projectile.getLocation().getY(),target.getEyeLocation().getZ()-projectile.getLocation().getZ());
			v = v.normalize();
			projectile.setVelocity(v);
		}
	}
	
	/**
	 * Picks the player nearest the boss's eyes among those whose block position passes
	 * parent.in_this. With isNew the current target is skipped, and if no player qualifies the
	 * target stays unchanged.
	 */
	public	void SelectTarget(boolean isNew) {
		Player t=null;
		for (Player p: entity.getWorld().getPlayers())
			if (boss.parent.in_this(p.getLocation().getBlockX(), p.getLocation().getBlockY(),p.getLocation().getBlockZ()))
				if (((isNew&&p!=target)||!isNew) && (t == null || p.getLocation().distance(entity.getEyeLocation())<t.getLocation().distance(entity.getEyeLocation())))
					t=p;
		if (t!=null)
			target = t;
	}
}
