package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler. Sync tasks run as the server ticks: first once their delay has
 * passed (a delay of 0 means the next tick), then, if they repeat, every period. Async tasks run on
 * a thread of their own. What a task throws is logged.
 */
public class BukkitScheduler {

	private final Logger logger;
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private final List<Thread> async = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		check(plugin);
		tasks.put(nextId, new Task(task, currentTick + Math.max(delay, 1), period));
		return nextId++;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public void cancelTask(int taskId) {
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
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.get(entry.getKey()) == task && task.next <= currentTick) {
				if (task.period < 0) {
					tasks.remove(entry.getKey());
				}
				task.next += task.period;
				run(task.runnable);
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

	/** A sync task: what it runs, the tick it runs next and its period, -1 if it runs once. */
	private static class Task {

		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
