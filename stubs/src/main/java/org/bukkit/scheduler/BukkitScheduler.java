package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler. Sync repeating tasks run as the server ticks: first once their
 * delay has passed (a delay of 0 means the next tick), then every period. Async tasks run on a
 * thread of their own. What a task throws is logged.
 */
public class BukkitScheduler {

	private final Logger logger;
	private final Map<Integer, long[]> times = new LinkedHashMap<>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private final List<Thread> async = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		check(plugin);
		times.put(nextId, new long[] { currentTick + Math.max(delay, 1), period });
		tasks.put(nextId, task);
		return nextId++;
	}

	public void cancelTask(int taskId) {
		times.remove(taskId);
		tasks.remove(taskId);
	}

	public void runTaskAsynchronously(Plugin plugin, Runnable task) {
		check(plugin);
		Thread thread = new Thread(() -> run(task));
		async.add(thread);
		thread.start();
	}

	/** Runs one tick: every task whose time has come. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			long[] time = times.get(id);
			if (time != null && time[0] <= currentTick) {
				time[0] += time[1];
				run(tasks.get(id));
			}
		}
	}

	/** Waits for the async tasks started so far to end. */
	public void awaitAsync() throws InterruptedException {
		for (Thread thread : async) {
			thread.join();
		}
	}

	private void check(Plugin plugin) {
		if (plugin == null) {
			throw new IllegalArgumentException("Tasks need a plugin to schedule them");
		}
	}

	private void run(Runnable task) {
		try {
			task.run();
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "A task threw an exception", e);
		}
	}
}
