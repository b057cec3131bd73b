// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Thread> tasks = new ArrayList<>();

	// Runs the task on a thread of its own after delay ticks of 50 ms
	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(delay * 50);
				task.run();
			} catch (InterruptedException ignored) {
			}
		});
		tasks.add(thread);
		thread.start();
	}

	// Waits for the tasks scheduled so far, as the server does when it stops
	public void awaitTasks() throws InterruptedException {
		for (Thread task : tasks)
			task.join();
	}
}
