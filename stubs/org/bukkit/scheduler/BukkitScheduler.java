// Stand-in for the game server's API: runs delayed and repeating tasks as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int lastId;
	private long now;

	private static class Task {
		final Runnable run;
		final long period;
		long at;

		Task(Runnable run, long at, long period) {
			this.run = run;
			this.at = at;
			this.period = period;
		}
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
		return scheduleSyncRepeatingTask(plugin, run, delay, -1);
	}

	/** A period below 0 runs the task once. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		tasks.put(++lastId, new Task(run, now + Math.max(delay, 1), period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/**
	 * Time moves only when tick is called; Bukkit's scheduler has no such method and follows the
	 * server's own ticks.
	 */
	public void tick() {
		now++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task t = tasks.get(id);
			if (t == null || t.at > now)
				continue;
			if (t.period < 0)
				tasks.remove(id);
			else
				t.at = now + Math.max(t.period, 1);
			t.run.run();
		}
	}
}
