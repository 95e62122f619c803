/*
 * Handles the plugin's admin chat commands for building and editing dungeons: listing and creating
 * dungeons, setting entry, exit and respawn positions, adding and removing bosses and mob packs,
 * tuning boss and pack settings, and reloading, saving or loading all dungeons. onCommand picks a
 * handler from the command name, and each handler checks its arguments, finds the dungeon through
 * the plugin by its first argument and changes the plugin's shared lists in place. Most edits take
 * coordinates from the area the player selected earlier, which the plugin keeps in its players map
 * under the lower-cased player name. A handler must see a selection that reports itself full
 * before it uses those coordinates.
 */
package dungeons;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Must be registered as the executor for each command name that onCommand checks; any other name
 * reaches the final branch and returns false.
 */
class commandBlock implements CommandExecutor {

	/**
	 * Shared plugin instance whose dungeon list, selection map and world name every handler reads
	 * and changes directly.
	 */
	private final LokiDungeons plugin;

	public commandBlock(LokiDungeons plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returning false lets Bukkit show the command's usage text, so handlers return false for bad
	 * argument shapes and return true once an action is done.
	 */
	public boolean onCommand(final CommandSender cs, Command cmnd,
			String label, String[] ss) {
		// The name comes from the command's own label, with slashes removed and only the first
		// word kept; for example "/ldcd" becomes "ldcd".
		String cmd = cmnd.getLabel().replaceAll("/", "").split(" ")[0];
		// Any sender but a player is rejected before dispatch, so every handler below may cast cs
		// to Player.
		if (!(cs instanceof Player)) {
			cs.sendMessage("Only by player!");
			return true;

		} else if (cmd.equalsIgnoreCase("ldcd")) {
			return onCreateListCommand(cs, cmnd, ss);

		} else if (cmd.equalsIgnoreCase("ldce")) {
			return onWayEditCommand(cs, cmnd, ss);

		} else if (cmd.equalsIgnoreCase("ldcm")) {
			return onCreatureEditCommand(cs, cmnd, ss);

		} else if (cmd.equalsIgnoreCase("ldep")) {
			return onPackEditCommand(cs, cmnd, ss);

		} else if (cmd.equalsIgnoreCase("ldeb")) {
			return onBossConfigCommand(cs, cmnd, ss);

		} else if (cmd.equalsIgnoreCase("ldrd")) {
			return onRemoveDungeonCommand(cs, cmnd, ss);

		} else if (cmd.equalsIgnoreCase("ldtc")) {
			return onTechnicsCommand(cs, cmnd, ss);

		} else {
			return false;
		}
	}

	/**
	 * With no arguments this lists every dungeon; with exactly two ("name resetTime") it creates
	 * one, and any other count is a usage error.
	 */
	private boolean onCreateListCommand(CommandSender cs, Command cmnd,
			String[] ss) {
		if (ss == null || ss.length < 1) {
			for (Dungeon d : plugin.dungeons) {
				// resetTime is printed divided by 20 in whole numbers, which turns server ticks
				// into seconds: 6000 prints as 300s and 30 prints as 1s.
				cs.sendMessage("[LokiDungeons]: " + d.name + ": "
						+ d.packes.size() + " packs, " + d.bosses.size()
						+ " bosses, reset time: " + (d.resetTime / 20)
						+ "s, isLoaded: " + d.loaded + " isCompleated: "
						+ d.compleated);
			}
			return true;
		} else if (ss.length != 2) {
			return false;

		} else {
			int rt;
			try {
				// The reset time is passed on as given, with no range check here; only text that
				// is not an integer is rejected.
				rt = Integer.parseInt(ss[1]);
			} catch (Exception ex) {
				cs.sendMessage("[LokiDungeons]: Wrong time!");
				return false;
			}
			// The creator is recorded by lower-cased name, the same key the selection map uses. A
			// false result covers both a duplicate name and a missing selection, so one message
			// names both.
			boolean b = plugin.createDungeon(cs.getName().toLowerCase(), ss[0],
					rt);
			if (!b) {
				cs.sendMessage("[LokiDungeons]: Error! Dungeon with same name already created or you haven't select area!");
				return false;
			}
			cs.sendMessage("[LokiDungeons]: Dungeon was created. You must configurate it.");
			return true;
		}
	}

	/**
	 * Expects "dungeon enter|exit|respawn". Where the player stands decides what is stored: inside
	 * the plugin's dungeon world, enter and respawn are single points and exit is a zone; anywhere
	 * else, enter is a zone and exit and respawn are points in that world.
	 */
	private boolean onWayEditCommand(CommandSender cs, Command cmnd, String[] ss) {
		if (ss == null || ss.length != 2) {
			return false;
		} else if (!ss[1].equalsIgnoreCase("exit") && !ss[1].equalsIgnoreCase("enter") && !ss[1].equalsIgnoreCase("respawn")) {
			return false;
		} else {
			Dungeon d = plugin.getDungeon(ss[0]);
			if (d == null) {
				cs.sendMessage("[LokiDungeons]: Cann't find dungeon!");
				return false;

			} else {
				Player p = (Player) cs;
				if (!plugin.players.containsKey(p.getName().toLowerCase())) {
					cs.sendMessage("[LokiDungeons]: You haven't select a region!");
					return false;
					
				} else {
					LokiDungeons.positions pos = plugin.players.get(p.getName().toLowerCase());
					// Every branch below reads the selection's coordinates, so a selection that is
					// not full is refused before any of them runs.
					if (!pos.isFull()) {
						cs.sendMessage("[LokiDungeons]: You haven't select area!");
						return false;
						
					} else if (p.getWorld().getName().equalsIgnoreCase(plugin.world)) {
						if (ss[1].equalsIgnoreCase("enter")) {
							// Inside the dungeon world, the point must lie within the dungeon's
							// bounds by in_this; only the first corner (X0, Y0, Z0) is checked and
							// stored.
							if (d.in_this(pos.getX0(), pos.getY0(), pos.getZ0())) {
								d.setEnter(pos.getX0(),pos.getY0(),pos.getZ0());
								cs.sendMessage("[LokiDungeons]: Entry point successfuly created!");
								return true;
								
							} else {
								cs.sendMessage("[LokiDungeons]: Wrong position!");
								return false;
							}
						} else if (ss[1].equalsIgnoreCase("exit")) {
							// An exit zone needs both corners inside the dungeon, so a box that
							// sticks out on either corner is refused.
							if (d.in_this(pos.getX0(), pos.getY0(), pos.getZ0()) && d.in_this(pos.getX1(), pos.getY1(), pos.getZ1())) {
								d.setExit(pos.getX0(), pos.getY0(),pos.getZ0(),pos.getX1(),pos.getY1(), pos.getZ1());
								cs.sendMessage("[LokiDungeons]: Exit zone successfuly created!");
								return true;
								
							} else {
								cs.sendMessage("[LokiDungeons]: Wrong position!");
								return false;
							}
						} else if (ss[1].equalsIgnoreCase("respawn")) {
							if (d.in_this(pos.getX0(), pos.getY0(), pos.getZ0())) {
								// Here respawn takes the dungeon's own world; the branch below
								// takes the player's world.
								d.setRespawn(pos.getX0(), pos.getY0(),pos.getZ0(), d.world);
								cs.sendMessage("[LokiDungeons]: Respawn point successfuly created!");
								return true;
								
							} else {
								cs.sendMessage("[LokiDungeons]: Wrong position!");
								return false;
							}
						}
					} else if (ss[1].equalsIgnoreCase("enter")) {
						d.setEntry(pos.getX0(), pos.getY0(), pos.getZ0(),pos.getX1(), pos.getY1(), pos.getZ1(), p.getWorld().getName());
						cs.sendMessage("[LokiDungeons]: Entry zone successfuly created!");
						return true;
						
					} else if (ss[1].equalsIgnoreCase("exit")) {
						d.setWExit(pos.getX0(), pos.getY0(),pos.getZ0(), p.getWorld().getName());
						cs.sendMessage("[LokiDungeons]: Exit point successfuly created!");
						return true;
						
					} else if (ss[1].equalsIgnoreCase("respawn")) {
						d.setRespawn(pos.getX0(), pos.getY0(),pos.getZ0(), p.getWorld().getName());
						cs.sendMessage("[LokiDungeons]: Respawn point successfuly created!");
						return true;
					} else {
						return true;
					}
				}
			}
		}
		// This line is reached only if the in-world branch matches no keyword, which the keyword
		// check at the top already prevents.
		return true;
	}

	/**
	 * Takes 2 arguments to list bosses or packs, 4 to add or remove a pack, or 5 to add a boss;
	 * the second argument must be "boss" or "pack" whatever the count.
	 */
	private boolean onCreatureEditCommand(CommandSender cs, Command cmnd,
			String[] ss) {
		if (ss == null || (ss.length != 2 && ss.length != 4 && ss.length != 5)) {
			return false;
		} else if (!"boss".equalsIgnoreCase(ss[1]) && !"pack".equalsIgnoreCase(ss[1])) {
			return false;
		} else {
			Dungeon d = plugin.getDungeon(ss[0]);
			if (d == null) {
				cs.sendMessage("[LokiDungeons]: Cann't find dungeon!");
				return false;
				
			} else if ("boss".equalsIgnoreCase(ss[1])) {
				if (ss.length == 2) {
					if (d.bosses.isEmpty()) {
						cs.sendMessage("[LokiDungeons]: There is not any bosses.");
						return true;
					} else {
						cs.sendMessage("[LokiDungeons]: There is "+d.bosses.size()+" bosses.");
						for (Boss b:d.bosses) {
							cs.sendMessage("[LokiDungeons]: "+b.boss_name+" "+b.boss_type+", "+b.boss_helth+" helth and his loot: "+b.boss_loot);
							cs.sendMessage("[LokiDungeons]: spawn X/Y/Z: "+b.boss_x+"/"+b.boss_y+"/"+b.boss_z+" start block X/Y/Z: "+b.start_x+"/"+b.start_y+"/"+b.start_z);
							cs.sendMessage("[LokiDungeons]: Kill block X/Y/Z: "+b.final_x+"/"+b.final_y+"/"+b.final_z);
							if (b.defeated) {
								cs.sendMessage("[LokiDungeons]: "+ChatColor.RED+"Was defeated.");
							} else {
								cs.sendMessage("[LokiDungeons]: "+ChatColor.GREEN+"Is alive.");
							}
							if (b.spawned) {
								cs.sendMessage("[LokiDungeons]: "+ChatColor.RED+"Already spawned.");
							} else {
								cs.sendMessage("[LokiDungeons]: "+ChatColor.GREEN+"Isn't spawned.");
							}
						}
						return true;
					}
				} else if (ss.length!=5) {
					return false;
					
				} else if (!plugin.players.containsKey(cs.getName().toLowerCase())) {
					cs.sendMessage("[LokiDungeons]: You hadn't select a region!");
					return false;
					
				} else {
					LokiDungeons.positions pos = plugin.players.get(cs.getName().toLowerCase());
					if (!pos.isFull()) {
						cs.sendMessage("[LokiDungeons]: You hadn't select area!");
						return false;
						
					} else if (EntityType.fromName(ss[3]) == null) {
						cs.sendMessage("[LokiDungeons]: Wrong boss type!");
						return false;
						
					} else {
						int helth=0;
						try {
							helth = Integer.parseInt(ss[4]);
						} catch (Exception ex) {
							cs.sendMessage("[LokiDungeons]: Wrong boss helth!");
							return false;
						}
						if (helth<1) {
							cs.sendMessage("[LokiDungeons]: Too low helth!");
							return false;
						}
						// A new boss spawns at the first corner of the selection. Its name is
						// ss[2] and is not compared against the other bosses here.
						d.bosses.add(new Boss(ss[2], ss[3], helth, pos.getX0(), pos.getY0(), pos.getZ0(), d));
						cs.sendMessage("[LokiDungeons]: Boss compleatly added.");
						return true;
					}
				}
			} else if (ss.length == 2) {
				if (!d.packes.isEmpty()) {
					cs.sendMessage("[LokiDungeons]: There is "+d.packes.size()+" packes.");
					for (Pack p : d.packes) {
						// A pack's UID is its hashCode(); this is the number that the remove form
						// here and the pack edit command expect.
						cs.sendMessage("[LokiDungeons]: UID:"+p.hashCode()+" "+p.packType+"*"+p.getAmount()+", X:"+p.pack_x+", Y:"+p.pack_y+", Z:"+p.pack_z);
					}
				} else {
					cs.sendMessage("[LokiDungeons]: There is not any packs.");
				}
				return true;
				
			} else if (ss.length != 4) {
				return false;
				
			} else if (ss[2].equalsIgnoreCase("remove")) {
				if (d.packes.isEmpty()) {
					cs.sendMessage("[LokiDungeons]: There is not any packs.");
					return false;
				} else if (ss[3].matches("(-)?[\\d]{1,10}")) {
					long id = Long.parseLong(ss[3]);
					for (Pack p:d.packes) {
						if (p.hashCode()==id) {
							// Returning right after the removal means the for-each loop never
							// steps past the change to the list it is walking.
							d.packes.remove(p);
							cs.sendMessage("[LokiDungeons]: Pack compleatly removed!");
							return true;
						}
					}
					cs.sendMessage("[LokiDungeons]: Can't find pack with same ID!");
					return false;
				}
				cs.sendMessage("[LokiDungeons]: Wrong id format!");
				return false;
				
			} else if (!plugin.players.containsKey(cs.getName().toLowerCase())) {
				cs.sendMessage("[LokiDungeons]: You hadn't select a region!");
				return false;
				
			} else {
				LokiDungeons.positions pos = plugin.players.get(cs.getName().toLowerCase());
				if (!pos.isFull()) {
					cs.sendMessage("[LokiDungeons]: You hadn't select area!");
					return false;
					
				} else if (EntityType.fromName(ss[2]) == null) {
					cs.sendMessage("[LokiDungeons]: Wrong mob type!");
					return false;
					
				} else {
					int amount=0;
					try {
						amount = Integer.parseInt(ss[3]);
					} catch (Exception ex) {
						cs.sendMessage("[LokiDungeons]: Wrong amount number!");
						return false;
					}
					// The pack type text ss[2] and the amount are stored as given; the spawn point
					// is the first corner of the selection.
					d.packes.add(new Pack(ss[2], amount, pos.getX0(), pos.getY0(), pos.getZ0(), plugin, d));
					cs.sendMessage("[LokiDungeons]: Pack compleatly added!");
					return true;
				}
			}
		}
	}

	/**
	 * Expects "dungeon bossName action [value]". The boss is found by name, ignoring case, and the
	 * first match wins; the action word and the argument count together pick one branch, and any
	 * mismatch falls through to the final false.
	 */
	private boolean onBossConfigCommand(CommandSender cs, Command cmnd, String[] ss) {
		if (ss==null || (ss.length!=3 && ss.length!=4)) {
			return false;
		} else {
			Dungeon d = plugin.getDungeon(ss[0]);
			if (d==null) {
				cs.sendMessage("[LokiDungeons]: Can't find dungeon!");
				return false;
			} else {
				Boss B=null;
				if (!d.bosses.isEmpty()) {
					for (Boss b:d.bosses) {
						if (b.boss_name.equalsIgnoreCase(ss[1])) {
							B=b;
							break;
						}
					}
				} else {
					cs.sendMessage("[LokiDungeons]: There is not any boss.");
					return false;
				}
				if (B==null) {
					cs.sendMessage("[LokiDungeons]: There is not boss with same name.");
					return false;
				} else if (ss[2].equalsIgnoreCase("redpower") && ss.length==3) {
					if (!plugin.players.containsKey(cs.getName().toLowerCase())) {
						cs.sendMessage("[LokiDungeons]: You hadn't select a region!");
						return false;
					} else {
						LokiDungeons.positions pos = plugin.players.get(cs.getName().toLowerCase());
						if (!pos.isFull()) {
							cs.sendMessage("[LokiDungeons]: You hadn't select area!");
							return false;
						}
						B.start_x=pos.getX0();
						B.start_y=pos.getY0();
						B.start_z=pos.getZ0();
						B.final_x=pos.getX1();
						B.final_y=pos.getY1();
						B.final_z=pos.getZ1();
						cs.sendMessage("[LokiDungeons]: Boss redpower position compleated.");
						return true;
					}
				} else if (ss[2].equalsIgnoreCase("loot")) {
					if (ss.length==4) {
						// The loot string must be one or more groups of four runs of 1-9 digits in
						// the form a:b-c:d, each group ending with a semicolon, for example
						// "1:0-2:3;4:0-5:6;".
						if (ss[3].matches("(([0-9]{1,9})[:]([0-9]{1,9})[-]([0-9]{1,9})[:]([0-9]{1,9})[;])+")) {
							B.addLoots(ss[3]);
							cs.sendMessage("[LokiDungeons]: Loot compleatly added.");
							return true;
						} else if (ss[3].equalsIgnoreCase("clear")) {
							// "clear" is tested only after the pattern above, which it can never
							// match, so the two forms do not collide.
							B.boss_loot.clear();
							cs.sendMessage("[LokiDungeons]: Loot cleared.");
							return true;
						} else {
							cs.sendMessage("[LokiDungeons]: Wrong loot.");
							return false;
						}
					} else if (ss.length==3) {
						// With no value, the item held in the player's hand is added as loot
						// instead of a parsed loot string.
						Player p = (Player)cs;
						if (p.getItemInHand()==null) {
							cs.sendMessage("[LokiDungeons]: Loot cann't be null!");
							return false;
						}
						B.addLoot(p.getItemInHand());
						cs.sendMessage("[LokiDungeons]: Loot compleatly added.");
						return true;
					}
					cs.sendMessage("[LokiDungeons]: Wrong command.");
					return false;
				} else if (ss[2].equalsIgnoreCase("armor")) {
					if (ss.length!=3) {
						cs.sendMessage("[LokiDungeons]: Wrong command.");
						return false;
					} else {
						Player p = (Player)cs;
						// Opens a 9-slot inventory with no owner, titled with the dungeon and boss
						// names, so the player can see the boss's five equipment entries.
						Inventory inv = plugin.getServer().createInventory(null, 9,d.name+" "+B.boss_name);
						// fill every slot with a filler item, then put the boss equipment in slots 0-3 and 5
						for (int i = 0; i<9;i++)
							inv.setItem(i, new ItemStack(34));
						// boss_equip entries 0-3 go to slots 0-3 and entry 4 skips to slot 5, so
						// slots 4 and 6-8 keep the filler item.
						inv.setItem(0, B.boss_equip[0]);
						inv.setItem(1, B.boss_equip[1]);
						inv.setItem(2, B.boss_equip[2]);
						inv.setItem(3, B.boss_equip[3]);
						inv.setItem(5, B.boss_equip[4]);
						p.openInventory(inv);
						return true;
						
					}
				}else if ((ss[2].equalsIgnoreCase("name") || ss[2].equalsIgnoreCase("type") || ss[2].equalsIgnoreCase("helth")) && ss.length==4) {
					// helth starts as the current value, so the later assignment only changes it
					// on the "helth" path.
					int helth=B.boss_helth;
					if (ss[2].equalsIgnoreCase("name")) {
						// The check runs over every boss, including the one being renamed, so even
						// a change of letter case only, such as "Orc" to "orc", is refused.
						for (Boss b:d.bosses) {
							if (b.boss_name.equalsIgnoreCase(ss[3])) {
								cs.sendMessage("[LokiDungeons]: Boss with same name already exist.");
								return false;
							}
						}
						B.boss_name = ss[3];
					} else if (ss[2].equalsIgnoreCase("type")) {
						if (EntityType.fromName(ss[3]) == null) {
							cs.sendMessage("[LokiDungeons]: Wrong boss type!");
							return false;
						}
						B.boss_type=ss[3];
						// This path also sends the shared "succesfuly changed" message below, so
						// the player sees two lines.
						cs.sendMessage("[LokiDungeons]: Boss type changed!");
					} else if (ss[2].equalsIgnoreCase("helth")) {
						try {
							helth = Integer.parseInt(ss[3]);
						} catch (Exception ex) {
							cs.sendMessage("[LokiDungeons]: Wrong boss helth!");
							return false;
						}
						if (helth<1) {
							cs.sendMessage("[LokiDungeons]: Too low helth!");
							return false;
						}
						B.boss_helth=helth;
					} else {
						return false;
					}
					cs.sendMessage("[LokiDungeons]: Boss "+ss[2]+" succesfuly changed.");
					return true;
                    
				} else if (ss[2].equalsIgnoreCase("remove") && ss.length==3) {
					d.bosses.remove(B);
					cs.sendMessage("[LokiDungeons]: Boss remove succesfuly.");
					return true;
					
				} else if ((ss[2].equalsIgnoreCase("attack") || ss[2].equalsIgnoreCase("damage") || ss[2].equalsIgnoreCase("period")) && (ss.length==3 || ss.length==4)) {
					if (ss[2].equalsIgnoreCase("attack")) {
						if (ss.length==3) {
							cs.sendMessage("[LokiDungeons]: There are same attack types:");
							cs.sendMessage(new String[] {"Arrow","SFireball","Fireball", "Egg", "Snowball","Default","Sphere","Explosion","Default"} );
							cs.sendMessage("");
							return true;
						} else {
							// fromString returns null for unknown text, and that result is refused
							// before attackType is set.
							Boss.AttackType at =Boss.AttackType.fromString(ss[3]);
							if (at==null) {
								cs.sendMessage("[LokiDungeons]: Wrong attack type.");
								return false;
							} else {
								B.attackType = at;
								cs.sendMessage("[LokiDungeons]: Boss attack type seted to "+at.toString()+".");
								return true;
							}
						}
					} else {
						int value=0;
						try {
							value = Integer.parseInt(ss[3]);
						} catch (Exception ex) {
							cs.sendMessage("[LokiDungeons]: Wrong value!");
							return false;
						}
						if (value<1) {
							cs.sendMessage("[LokiDungeons]: Wrong value!");
							return false;
						}
						if (ss[2].equalsIgnoreCase("damage")) {
							B.damageAmount=value;
							cs.sendMessage("[LokiDungeons]: Boss damage amount successfuly changed.");
							// The damage value is stored for any attack type; the extra note is
							// sent only for types outside these five.
							if (!(B.attackType==Boss.AttackType.DEFAULT 
									|| B.attackType==Boss.AttackType.EGG 
									|| B.attackType==Boss.AttackType.NEARBY_ALL 
									|| B.attackType==Boss.AttackType.SNOWBALL 
									|| B.attackType==Boss.AttackType.FIREBALL))
								cs.sendMessage("[LokiDungeons]: Boss damage isn't affected for this attack type.");
							return true;
						} else if (ss[2].equalsIgnoreCase("period")) {
							// The period is stored as given and is reported in server ticks, so 20
							// means one attack per second.
							B.attackPeriod=value;
							cs.sendMessage("[LokiDungeons]: Boss attack period set to "+String.valueOf(B.attackPeriod)+" ticks.");
							return true;
						} else {
							return false;
						}
					}
				}
				return false;
			}
		}
	}

	/**
	 * Takes exactly one argument, the dungeon name, and removes the matching Dungeon object from
	 * the plugin's list.
	 */
	private boolean onRemoveDungeonCommand(final CommandSender cs, Command cmnd, String[] ss) {
		if (ss == null || ss.length != 1) {
			return false;
		} else {
			Dungeon d = plugin.getDungeon(ss[0]);
			if (d == null) {
				cs.sendMessage("[LokiDungeons]: Cann't find dungeon!");
				return false;

			} else {
				plugin.dungeons.remove(d);
				cs.sendMessage("[LokiDungeons]: Dungeon compleatly removed!");

				return true;
			}
		}
	}

	/**
	 * Plugin-wide actions: "reload" for all dungeons or one named dungeon, "save" and "load".
	 */
	private boolean onTechnicsCommand(CommandSender cs, Command cmnd,
			String[] ss) {
		if (ss==null || ss.length==0) {
			cs.sendMessage("[LokiDungeons]: Command can't be null!");
			return false;
		} else if (ss[0].equalsIgnoreCase("reload")) {
			if (ss.length==1) {
				// A false result from reloadDungeon() is reported as an empty list, and the
				// command still counts as handled.
				if (plugin.reloadDungeon()) {
					cs.sendMessage("[LokiDungeons]: All dungeons succesfuly reloaded.");
					return true;
				} else {
					cs.sendMessage("[LokiDungeons]: Dungeons list is empty!");
					return true;
				}
			} else if (ss.length==2) {
				if (plugin.reloadDungeon(ss[1])) {
					cs.sendMessage("[LokiDungeons]: Dungeon succesfuly reloaded.");
					return true;
				} else {
					cs.sendMessage("[LokiDungeons]: Cann't find dungeon!");
					return true;
				}
			} else {
				return false;
			}
		} else if (ss[0].equalsIgnoreCase("save")) {
			plugin.saveDungeons();
			cs.sendMessage("[LokiDungeons]: All dungeons succesfuly saved.");
			return true;
		} else if (ss[0].equalsIgnoreCase("load")) {
			// The list is cleared first so loading replaces the dungeons in memory instead of
			// adding to them; the count shown is the list's size after loading.
			plugin.dungeons.clear();
			plugin.loadDungeons();
			cs.sendMessage("[LokiDungeons]: "+String.valueOf(plugin.dungeons.size())+ " dungeons loaded.");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Expects "dungeon packId name|helth|amount value"; the id is the pack's hashCode as shown by
	 * the pack listing.
	 */
	private boolean onPackEditCommand (CommandSender cs, Command cmnd, String[] ss) {
		if (ss == null || ss.length != 4) {
			return false;
		} else {
			Dungeon d = plugin.getDungeon(ss[0]);
			if (d==null) { 
				cs.sendMessage("[LokiDungeons]: Cann't find dungeon!");
				return false; 
			} else {
				int id;
				try {
					// Parsed as an int, so an id beyond the int range fails here with the same
					// message as an id that matches no pack.
					id = Integer.parseInt(ss[1]);
				} catch (Exception ex) {
					cs.sendMessage("[LokiDungeons]: Wrong pack id!");
					return false;
				}
				Pack p=null;
				for (Pack pack:d.packes) {
					if (pack.hashCode()==id) {
						p=pack;
						break;
					}
				}
				if (p==null) {
					cs.sendMessage("[LokiDungeons]: Wrong pack id!");
					return false;
				} else if (ss[2].equalsIgnoreCase("name")) {
					// An empty value, "null" or "clear" (any case) all store an empty name.
					if (ss[3].length()==0 || ss[3].equalsIgnoreCase("null") || ss[3].equalsIgnoreCase("clear")) {
						p.setName("");
						cs.sendMessage("[LokiDungeons]: Name of pack cleared.");
						return true;
					} else {
						p.setName(ss[3]);
						// '&' is turned into the '§' formatting character for display only; the
						// stored name keeps '&', and ChatColor.RESET stops its colours from
						// running into the final period.
						cs.sendMessage("[LokiDungeons]: Name of pack seted to " + p.getName().replace('&', '§')+ChatColor.RESET+".");
						return true;
					}
				} else {
					int value;
					try {
						value = Integer.parseInt(ss[3]);
					} catch (Exception ex) {
						cs.sendMessage("[LokiDungeons]: Wrong value format!");
						return false;
					}
					if (ss[2].equalsIgnoreCase("helth")) {
						// The reply reads the value back through getHelth and getAmount, so it
						// shows what the pack holds after the setter ran.
						p.setHelth(value);
						cs.sendMessage("[LokiDungeons]: Helth of "+String.valueOf(p.getAmount())+" mobs seted to " + String.valueOf(p.getHelth())+".");
						return true;
					} else if (ss[2].equalsIgnoreCase("amount")) {
						p.setAmount(value);
						cs.sendMessage("[LokiDungeons]: Amount of pack seted to "+String.valueOf(p.getAmount())+".");
						return true;
					} else {
						return false;
					}
				}

			}
		}
	}
}
