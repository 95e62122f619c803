/*
 * Drives the plug-in end to end through a Server built on a temporary folder. Each test feeds it
 * lines such as hold, left, right, tp, power, hit, tick, die, slot and close, plus slash commands.
 * It then checks what the player was told and the state of the dungeons, bosses and packs. The
 * helpers build one standard dungeon, read back its boss, and collect the messages of the last
 * line.
 */
package dungeons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dungeons.events.BossAttackEvent;
import dungeons.events.BossDethEvent;

/**
 * Drives the plug-in as the stand-in server loads it, through its console lines.
 */
public class LokiDungeonsTest {
	/**
	 * Each test gets a fresh folder, so a dungeons.yml from one test cannot reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Player p;
	private LokiDungeons plugin;

	@Before
	public void start() throws Exception {
		// savesOnDisableAndLoadsOnEnable calls start() again on the same folder, which is how the
		// saved file is read back.
		server = new Server(folder.getRoot());
		p = server.player;
		plugin = (LokiDungeons) server.plugin;
	}

	/** Runs the lines; gives what the player was told on the last one. */
	private String run(String... lines) {
		int from = 0;
		for (String l : lines) {
			// Reset before each line, so only the last line's messages are returned. If the first
			// line tells 2 and the second 1, the result is that one message.
			from = p.told.size();
			server.line(l);
		}
		return String.join("\n", p.told.subList(from, p.told.size()));
	}

	/** The last line is refused with the message, then the usage. */
	private void fails(String message, String... lines) {
		// The message is quoted with \Q...\E and must be followed by exactly one more line
		// starting with "/".
		assertTrue(run(lines).matches("\\[LokiDungeons\\]: \\Q" + message + "\\E\n/.*"));
	}

	/** Dungeon d (0,60,0 to 20,70,20, reset after 1 s) with boss Bob, a Zombie of 30 at 5,64,5, started at 1,64,1 and killed at 2,64,2. */
	private Dungeon dungeon() {
		run("hold 280", "tp dungeons 0 64 0", "left 0 60 0", "right 20 70 20", "/ldcd d 1", "left 5 64 5", "/ldcm d boss Bob Zombie 30", "left 1 64 1", "right 2 64 2", "/ldeb d Bob redpower");
		return plugin.getDungeon("d");
	}

	private Boss bob() {
		return plugin.getDungeon("d").bosses.get(0);
	}

	private List<LivingEntity> mobs(String type) {
		List<LivingEntity> mobs = new ArrayList<LivingEntity>();
		for (Entity e : server.getWorld("dungeons").getEntities())
			if (e != p && e instanceof LivingEntity && ((LivingEntity) e).type.getName().equals(type))
				mobs.add((LivingEntity) e);
		return mobs;
	}

	private String where() {
		// World name, block X and block Z; Y is left out.
		return p.getWorld().getName() + " " + p.getLocation().getBlockX() + " " + p.getLocation().getBlockZ();
	}

	// Commands

	@Test
	public void onlyPlayersMayCommand() {
		final List<String> told = new ArrayList<String>();
		server.commands.get("ldcd").execute(new ConsoleCommandSender() {
			public void sendMessage(String m) {
				told.add(m);
			}
		}, new String[0]);
		// A console sender gets only the refusal.
		assertEquals(Arrays.asList("Only by player!"), told);
	}

	@Test
	public void createsAndListsDungeons() {
		String taken = "Error! Dungeon with same name already created or you haven't select area!";
		// The first attempt has no corners at all; the second has only corner 0.
		fails(taken, "/ldcd d 60");
		fails(taken, "hold 280", "left 0 60 0", "/ldcd d 60");
		assertEquals("[LokiDungeons]: Dungeon was created. You must configurate it.", run("right 20 70 20", "/ldcd d 60"));
		// Refused as taken because getDungeon ignores case, so "D" clashes with "d".
		fails(taken, "/ldcd D 5");
		fails("Wrong time!", "/ldcd e x");
		// The reset time is shown in seconds, though it is stored as 1200 ticks.
		assertEquals("[LokiDungeons]: d: 0 packs, 0 bosses, reset time: 60s, isLoaded: false isCompleated: false", run("/ldcd"));
		// The bounds count: x = 20, y = 60 and z = 0 lie on faces of 0,60,0 to 20,70,20.
		assertTrue(plugin.getDungeon("d").in_this(20, 60, 0));
	}

	@Test
	public void setsWaysInAndOut() {
		Dungeon d = dungeon();
		// 30,64,30 lies outside the box, so neither the enter point nor the exit zone is accepted.
		fails("Wrong position!", "left 30 64 30", "/ldce d enter");
		fails("Wrong position!", "left 3 64 3", "right 30 64 30", "/ldce d exit");
		// Enter and respawn take corner 0 (3,64,3); the right click then makes corner 1 4,65,4 for
		// the exit.
		run("/ldce d enter", "/ldce d respawn", "right 4 65 4");
		assertEquals("[LokiDungeons]: Exit zone successfuly created!", run("/ldce d exit"));
		assertEquals("[3, 64, 3] [3, 64, 3, 4, 65, 4] dungeons", d.enter + " " + d.exit + " " + d.respawnWorld);
		// Outside the dungeon world the same subcommands set entry, wexit and the respawn world
		// instead.
		assertEquals("[LokiDungeons]: Entry zone successfuly created!", run("tp world 0 64 0", "/ldce d enter"));
		run("/ldce d exit", "/ldce d respawn");
		assertEquals("[3, 64, 3, 4, 65, 4] world [3, 64, 3] world world", d.entry + " " + d.entryWorld + " " + d.wexit + " " + d.wexitWorld + " " + d.respawnWorld);
	}

	@Test
	public void addsAndListsBosses() {
		dungeon();
		assertEquals("[LokiDungeons]: Boss compleatly added.", run("/ldcm d boss Al Skeleton 10"));
		assertTrue(run("/ldcm d boss").startsWith("[LokiDungeons]: There is 2 bosses.\n[LokiDungeons]: Bob Zombie, 30 helth and his loot: []\n"
				+ "[LokiDungeons]: spawn X/Y/Z: 5/64/5 start block X/Y/Z: 1/64/1"));
	}

	@Test
	public void addsListsAndRemovesPacks() {
		Dungeon d = dungeon();
		assertEquals("[LokiDungeons]: Pack compleatly added!", run("left 10 64 10", "/ldcm d pack Skeleton 2"));
		// The pack's hashCode is its id, as the listing shows.
		int uid = d.packes.get(0).hashCode();
		assertEquals("[LokiDungeons]: There is 1 packes.\n[LokiDungeons]: UID:" + uid + " Skeleton*2, X:10, Y:64, Z:10", run("/ldcm d pack"));
		// uid + 1 is an id that cannot be this pack's.
		fails("Can't find pack with same ID!", "/ldcm d pack remove " + (uid + 1));
		assertEquals("[LokiDungeons]: Pack compleatly removed!", run("/ldcm d pack remove " + uid));
		assertEquals("[LokiDungeons]: There is not any packs.", run("/ldcm d pack"));
	}

	@Test
	public void editsPacks() {
		Dungeon d = dungeon();
		run("/ldcm d pack Skeleton 2");
		Pack pk = d.packes.get(0);
		String edit = "/ldep d " + pk.hashCode();
		// The reply shows & turned into §, while the name is stored as typed, as checked further
		// down.
		assertEquals("[LokiDungeons]: Name of pack seted to §cGuard§r.", run(edit + " name &cGuard"));
		// The count in the reply is the amount at that moment, 2.
		assertEquals("[LokiDungeons]: Helth of 2 mobs seted to 40.", run(edit + " helth 40"));
		run(edit + " amount 3");
		assertEquals("&cGuard 40 3", pk.getName() + " " + pk.getHelth() + " " + pk.getAmount());
		run(edit + " name clear");
		assertEquals("", pk.getName());
		fails("Wrong value format!", edit + " amount x");
	}

	@Test
	public void setsTheRedpowerBlocks() {
		dungeon();
		// "bob" finds Bob, so boss names ignore case. Corner 0 becomes the start block and corner
		// 1 the final block.
		assertEquals("[LokiDungeons]: Boss redpower position compleated.", run("left 7 64 8", "right 9 65 6", "/ldeb d bob redpower"));
		assertTrue(bob().isStart(7, 64, 8));
		assertEquals(Arrays.asList(9, 65, 6), Arrays.asList(bob().final_x, bob().final_y, bob().final_z));
	}

	@Test
	public void setsTheLoot() {
		dungeon();
		assertEquals("[LokiDungeons]: Loot compleatly added.", run("/ldeb d Bob loot 5:3-1:0;276:1-0:2;"));
		// With no loot text, the held item 264 is appended after the two parsed stacks.
		run("hold 264", "/ldeb d Bob loot");
		assertEquals("[ItemStack{5:1 x 3}, ItemStack{276:0 x 1}, ItemStack{264:0 x 1}]", bob().boss_loot.toString());
		assertEquals(2, bob().boss_loot.get(1).damage);
		fails("Loot cann't be null!", "hold 0", "/ldeb d Bob loot");
		fails("Wrong loot.", "/ldeb d Bob loot 5:3");
		run("/ldeb d Bob loot clear");
		assertTrue(bob().boss_loot.isEmpty());
	}

	@Test
	public void armorScreenStoresWhatTheBossWears() {
		dungeon();
		run("/ldeb d Bob armor");
		// The screen title is what onArmorClose later splits into dungeon and boss.
		assertEquals("d Bob", p.view.getTitle());
		assertEquals(34, p.view.getItem(4).getTypeId());
		// Slot 0 fills the helmet and slot 5 the hand, and slot 1 stays empty, so the chest is
		// null. The spawned boss then wears them at indexes 0 and 4.
		run("slot 0 310", "slot 5 276", "close", "power 1 64 1");
		assertNull(bob().boss_equip[1]);
		assertEquals(310, bob().eb.entity.getEquipment().worn[0].getTypeId());
		assertEquals(276, bob().eb.entity.getEquipment().worn[4].getTypeId());
	}

	@Test
	public void renamesRetypesAndRemovesBosses() {
		Dungeon d = dungeon();
		// "BOB" clashes with "Bob" because names ignore case.
		fails("Boss with same name already exist.", "/ldeb d Bob name BOB");
		assertEquals("[LokiDungeons]: Boss name succesfuly changed.", run("/ldeb d Bob name Al"));
		run("/ldeb d Al type Skeleton", "/ldeb d Al helth 50");
		assertEquals("Al Skeleton 50", bob().boss_name + " " + bob().boss_type + " " + bob().boss_helth);
		fails("Too low helth!", "/ldeb d Al helth 0");
		assertEquals("[LokiDungeons]: Boss remove succesfuly.", run("/ldeb d Al remove"));
		assertTrue(d.bosses.isEmpty());
	}

	@Test
	public void setsTheAttack() {
		dungeon();
		assertTrue(run("/ldeb d Bob attack").startsWith("[LokiDungeons]: There are same attack types:\nArrow"));
		assertEquals("[LokiDungeons]: Boss attack type seted to Sphere.", run("/ldeb d Bob attack sphere"));
		fails("Wrong attack type.", "/ldeb d Bob attack Laser");
		assertEquals("[LokiDungeons]: Boss damage amount successfuly changed.", run("/ldeb d Bob damage 7"));
		assertEquals("[LokiDungeons]: Boss attack period set to 10 ticks.", run("/ldeb d Bob period 10"));
		// "sphere" is stored as NEARBY_ALL.
		assertEquals(Boss.AttackType.NEARBY_ALL + " 7 10", bob().attackType + " " + bob().damageAmount + " " + bob().attackPeriod);
		fails("Wrong value!", "/ldeb d Bob period 0");
	}

	@Test
	public void removesDungeons() {
		dungeon();
		assertEquals("[LokiDungeons]: Dungeon compleatly removed!", run("/ldrd D"));
		assertTrue(plugin.dungeons.isEmpty());
	}

	@Test
	public void reloadsSavesAndLoads() {
		Dungeon d = dungeon();
		run("left 10 64 10", "/ldcm d pack Skeleton 2");
		assertEquals("[LokiDungeons]: Dungeon succesfuly reloaded.", run("/ldtc reload d"));
		assertTrue(d.loaded);
		assertEquals("[LokiDungeons]: All dungeons succesfuly reloaded.", run("/ldtc reload"));
		// Two reloads still leave 2 skeletons, because each reload despawns before it spawns.
		assertEquals(2, mobs("Skeleton").size());
		assertEquals("[LokiDungeons]: All dungeons succesfuly saved.", run("/ldtc save"));
		// /ldrd drops the dungeon, and load reads it back from the saved file.
		assertEquals("[LokiDungeons]: 1 dungeons loaded.", run("/ldrd d", "/ldtc load"));
		// With no dungeons left, reloading all is refused.
		assertEquals("[LokiDungeons]: Dungeons list is empty!", run("/ldrd d", "/ldtc reload"));
	}

	@Test
	public void refusesWrongInput() {
		// Added directly, with no corners selected yet, so the region messages below are reached.
		Dungeon e = new Dungeon("e", "dungeons", Arrays.asList(0, 0, 0, 9, 9, 9), 20);
		e.bosses.add(new Boss("Al", "Zombie", 10, 0, 0, 0, e));
		plugin.dungeons.add(e);
		fails("You haven't select a region!", "/ldce e enter");
		fails("You hadn't select a region!", "/ldcm e boss Al Zombie 10");
		// Only corner 0 is set, so redpower has no full area.
		fails("You hadn't select area!", "hold 280", "left 1 1 1", "/ldeb e Al redpower");
		// These four commands spell the message "Cann't", while /ldeb spells it "Can't".
		for (String c : new String[] {"/ldce x enter", "/ldcm x pack", "/ldep x 1 amount 1", "/ldrd x"})
			fails("Cann't find dungeon!", c);
		fails("Can't find dungeon!", "/ldeb x Al remove");
		fails("Wrong boss type!", "/ldeb e Al type Pig");
		fails("Wrong mob type!", "right 2 2 2", "/ldcm e pack Pig 2");
		fails("Wrong boss helth!", "/ldcm e boss Bo Zombie x");
		fails("Wrong pack id!", "/ldep e x amount 1");
	}

	@Test
	public void selectsCornersWithTheStick() {
		// An item other than 280 records nothing, so no entry is made for the player.
		run("hold 1", "left 1 2 3");
		assertFalse(plugin.players.containsKey("admin"));
		// Stored under "admin", the lower-cased player name.
		assertEquals("[LokiDungeons]: Position 0 seted to X:1, Y:2, Z:3.", run("hold 280", "left 1 2 3"));
		assertFalse(plugin.players.get("admin").isFull());
		run("right 4 5 6");
		LokiDungeons.positions pos = plugin.players.get("admin");
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), Arrays.asList(pos.getX0(), pos.getY0(), pos.getZ0(), pos.getX1(), pos.getY1(), pos.getZ1()));
	}

	@Test
	public void savesOnDisableAndLoadsOnEnable() throws Exception {
		dungeon();
		// The last left click before /ldce is 10,64,10, which becomes the enter point.
		run("/ldeb d Bob loot 5:3-1:0;", "/ldeb d Bob attack Arrow", "/ldeb d Bob armor", "slot 0 310", "close", "left 10 64 10", "/ldcm d pack Skeleton 2", "/ldce d enter");
		plugin.getDungeon("d").packes.get(0).setName("Guard");
		// onDisable writes dungeons.yml; start() then brings up a new server on that folder.
		plugin.onDisable();
		start();
		Dungeon d = plugin.getDungeon("d");
		Boss b = d.bosses.get(0);
		// The reset time reads back as 20 ticks, the 1 s given to /ldcd.
		assertEquals("[0, 60, 0, 20, 70, 20] [10, 64, 10] 20", d.box + " " + d.enter + " " + d.resetTime);
		// start_x 1 and final_x 2 come from the redpower corners 1,64,1 and 2,64,2.
		assertEquals("Bob Zombie 30 1 2 Arrow", b.boss_name + " " + b.boss_type + " " + b.boss_helth + " " + b.start_x + " " + b.final_x + " " + b.attackType);
		assertEquals("[ItemStack{5:1 x 3}] ItemStack{310:0 x 1} null", b.boss_loot + " " + b.boss_equip[0] + " " + b.boss_equip[1]);
		assertEquals("Guard 10", d.packes.get(0).getName() + " " + d.packes.get(0).pack_x);
	}

	// Play

	@Test
	public void loadingSpawnsThePacksAnew() {
		Dungeon d = dungeon();
		run("left 10 64 10", "/ldcm d pack Skeleton 2", "power 1 64 1");
		// Name and health set now reach only the mobs that a reload spawns.
		d.packes.get(0).setName("&cGuard");
		d.packes.get(0).setHelth(40);
		bob().defeated = true;
		// After two reloads there are still two skeletons. The reload also removes the spawned
		// Zombie and clears spawned and defeated.
		run("/ldtc reload d", "/ldtc reload d");
		List<LivingEntity> mobs = mobs("Skeleton");
		assertEquals(2, mobs.size());
		assertEquals("§cGuard 40", mobs.get(0).getCustomName() + " " + mobs.get(0).getHealth());
		assertFalse(bob().spawned || bob().defeated || d.compleated);
		assertTrue(mobs("Zombie").isEmpty());
	}

	@Test
	public void entersLeavesAndRespawns() {
		Dungeon d = dungeon();
		run("left 3 64 3", "/ldce d enter", "left 15 64 15", "right 16 66 16", "/ldce d exit", "left 4 64 4", "/ldce d respawn");
		run("tp world 0 64 0", "left 10 64 10", "right 12 66 12", "/ldce d enter", "left 7 64 7", "/ldce d exit");
		// 12,66,12 in world lies in the entry zone 10,64,10 to 12,66,12, so the player lands at
		// the enter point 3,3, and the first entry loads the dungeon.
		run("tp world 12 66 12");
		assertEquals("dungeons 3 3", where());
		assertTrue(d.loaded);
		// 15,64,15 lies in the exit zone, so the player goes to wexit 7,7 in world.
		run("tp dungeons 15 64 15");
		assertEquals("world 7 7", where());
		// Dying at 5,64,5, inside the box, respawns the player at 4,4. Dying at 30,64,30, outside
		// it, leaves the server's own respawn place.
		run("tp dungeons 5 64 5", "die");
		assertEquals("dungeons 4 4", where());
		run("tp dungeons 30 64 30", "die");
		assertEquals("world 0 0", where());
	}

	@Test
	public void redpowerSpawnsTheBossOnce() {
		dungeon();
		// The first power is in the wrong world, and 1,64,2 is not the start block, so nothing
		// spawns.
		run("tp world 0 64 0", "power 1 64 1", "tp dungeons 0 64 0", "power 1 64 2");
		assertTrue(mobs("Zombie").isEmpty());
		// Powering the start block twice yields one Zombie, named Bob, with 30 health, at spawn X
		// 5.
		run("power 1 64 1", "power 1 64 1");
		List<LivingEntity> zombies = mobs("Zombie");
		assertEquals(1, zombies.size());
		assertEquals("Bob 30 5", zombies.get(0).getCustomName() + " " + zombies.get(0).getHealth() + " " + zombies.get(0).getLocation().getBlockX());
		assertEquals(7, server.getWorld("dungeons").getBlockAt(2, 64, 2).getTypeId());
		assertTrue(bob().spawned && plugin.bosses.contains(bob().eb));
	}

	@Test
	public void bossFightsByItsAttackType() {
		dungeon();
		run("left 6 64 5", "/ldcm d pack Skeleton 1", "/ldtc reload d", "power 1 64 1", "tp dungeons 5 64 6");
		LivingEntity skeleton = mobs("Skeleton").get(0);
		// The direct hit of 1 leaves 29, so the player's arrow accounts for the other 2 of the
		// drop to 27.
		bob().eb.entity.damage(1);
		p.launchProjectile(Arrow.class).setVelocity(new Vector(0, -0.5, -0.5));
		run("tick 1");
		assertEquals(27, bob().eb.helth);
		run("tick 4");
		// The default attack takes the player from 20 to 15 within 4 ticks.
		assertEquals(15, p.getHealth());
		p.setHealth(20);
		run("/ldeb d Bob attack Sphere", "tick 25");
		assertEquals(15, p.getHealth());
		// Sphere also hits the nearby skeleton, taking it from 20 to 15.
		assertEquals(15, skeleton.getHealth());
		p.setHealth(20);
		run("/ldeb d Bob attack Explosion", "tick 25");
		assertEquals(15, p.getHealth());
		p.setHealth(20);
		run("/ldeb d Bob attack Arrow", "/ldeb d Bob damage 3", "tick 26");
		// With damage 3, the player goes from 20 to 17.
		assertEquals(17, p.getHealth());
	}

	@Test
	public void bossDiesIntoLootAndRedstone() {
		dungeon();
		// 29 hits, and then one more, reach the boss's 30 health.
		run("/ldeb d Bob loot 5:3-1:0;", "power 1 64 1", "tp dungeons 5 64 6", "hit 29");
		assertEquals("§a§lBob§r§a defeated.", run("hit 1"));
		// Death marks the boss defeated and empties the plugin's bosses list.
		assertTrue(bob().defeated && bob().eb.entity.isDead() && plugin.bosses.isEmpty());
		assertEquals(152, server.getWorld("dungeons").getBlockAt(2, 64, 2).getTypeId());
		// Entity 1 of the world is the dropped loot stack.
		assertEquals("ItemStack{5:1 x 3}", ((Item) server.getWorld("dungeons").getEntities().get(1)).getItemStack().toString());
	}

	@Test
	public void bossDespawnsWithNoPlayerNear() {
		dungeon();
		// With the player near, the one-second check keeps the boss spawned.
		run("power 1 64 1", "tp dungeons 5 64 6", "hit 1", "tick 20");
		assertTrue(bob().spawned);
		// 50 blocks away, the next check despawns the boss without defeating it.
		run("tp dungeons 50 64 5", "tick 20");
		assertFalse(bob().spawned || bob().defeated);
		assertTrue(mobs("Zombie").isEmpty());
		// Its attack loop stops too: no task is scheduled from then on.
		int id = server.getScheduler().scheduleSyncDelayedTask(plugin, null, 99);
		run("tick 40");
		// Ids come back one apart only if nothing else was scheduled in the 40 ticks between.
		assertEquals(id + 1, server.getScheduler().scheduleSyncDelayedTask(plugin, null, 99));
	}

	@Test
	public void defeatedDungeonIsCompleatedAndResets() {
		Dungeon d = dungeon();
		// The 20 ticks run the one-second check, which completes the dungeon and schedules its
		// reload 20 ticks later.
		run("/ldtc reload d", "power 1 64 1", "tp dungeons 5 64 6", "hit 30", "tick 20");
		assertTrue(d.compleated);
		// After 19 ticks the reload has not run; the 20th tick runs it.
		run("tick 19");
		assertTrue(bob().defeated);
		run("tick 1");
		assertFalse(bob().defeated || d.compleated);
	}

	/**
	 * How many deaths the listener still cancels; starting at 1, only the first death is revived.
	 */
	private int revives = 1;
	private boolean cancelAttack;

	@Test
	public void otherPluginsHearBossEvents() {
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void attack(BossAttackEvent e) {
				assertEquals("d Bob", e.getDungeonName() + " " + e.getBossName());
				e.setDamage(7);
				e.setCancelled(cancelAttack);
			}

			@EventHandler
			public void deth(BossDethEvent e) {
				// Post-decrement: the first call sees 1, cancels, and leaves 0, so later deaths go
				// through.
				e.setCancelled(revives-- > 0);
				e.setHelth(10);
				e.setReviveMessage("Bob rises!");
			}
		}, plugin);
		dungeon();
		run("power 1 64 1", "tp dungeons 5 64 6", "hit 1", "tick 5");
		// The listener's damage of 7 takes the player from 20 to 13.
		assertEquals(13, p.getHealth());
		cancelAttack = true;
		run("tick 25");
		assertEquals(13, p.getHealth());
		// Hits 1 and 29 make 30, so the boss dies. The listener cancels the death, and the boss
		// revives with 10 health and sends its message.
		assertEquals("Bob rises!", run("hit 29"));
		// 9 of the revived 10 leaves 1; the final hit kills the boss for good.
		run("hit 9");
		assertFalse(bob().defeated);
		run("hit 1");
		assertTrue(bob().defeated);
	}
}
