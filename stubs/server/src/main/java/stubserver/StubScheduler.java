// Stand-in implementation of the Bukkit 1.12 API interface org.bukkit.scheduler.BukkitScheduler: sync tasks by tick on the main thread, async tasks on a thread pool.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StubScheduler implements BukkitScheduler {

	private final StubServer server;
	private final List<Task> tasks = new ArrayList<>();
	private final ConcurrentLinkedQueue<FutureTask<?>> syncCalls = new ConcurrentLinkedQueue<>();
	private final AtomicInteger running = new AtomicInteger();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "Server async task");
		t.setDaemon(true);
		return t;
	});
	private int nextId = 1;
	private long currentTick;

	private final class Task implements BukkitTask {
		final int id;
		final Plugin owner;
		final Runnable runnable;
		final boolean sync;
		final long period;
		long due;
		volatile boolean cancelled;

		Task(Plugin owner, Runnable runnable, boolean sync, long delay, long period) {
			this.id = nextId++;
			this.owner = owner;
			this.runnable = runnable;
			this.sync = sync;
			this.period = period;
			this.due = currentTick + Math.max(delay, 1);
		}

		@Override
		public void cancel() {
			cancelTask(id);
		}

		void run() {
			try {
				runnable.run();
			} catch (Throwable ex) {
				server.getLogger().log(Level.WARNING, "Task #" + id + " for " + owner.getDescription().getFullName() + " generated an exception", ex);
			}
		}
	}

	StubScheduler(StubServer server) {
		this.server = server;
	}

	private synchronized Task add(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
		if (plugin == null || !plugin.isEnabled()) {
			// Bukkit throws IllegalPluginAccessException here. Code that catches that type will
			// not catch this IllegalArgumentException.
			throw new IllegalArgumentException("Plugin attempted to register task while disabled");
		}
		Task task = new Task(plugin, runnable, sync, delay, period);
		// CraftScheduler starts even an undelayed async task at the next tick. Here the task is
		// handed to the pool at once, before add returns.
		if (!sync && delay <= 0) {
			// async tasks without delay start at once
			task.due = currentTick;
			startAsync(task);
			if (period > 0) {
				task.due = currentTick + period;
				tasks.add(task);
			}
			return task;
		}
		tasks.add(task);
		return task;
	}

	private void startAsync(Task task) {
		running.incrementAndGet();
		pool.execute(() -> {
			try {
				task.run();
			} finally {
				running.decrementAndGet();
			}
		});
	}

	/** One tick: runs the sync tasks that are due, starts the due async ones, and the queued callSyncMethod calls. */
	void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Task t : tasks) {
				if (!t.cancelled && t.due <= currentTick) {
					due.add(t);
				}
			}
		}
		runSyncCalls();
		for (Task t : due) {
			if (t.cancelled) {
				continue;
			}
			synchronized (this) {
				if (t.period > 0) {
					t.due = currentTick + t.period;
				} else {
					tasks.remove(t);
				}
			}
			if (t.sync) {
				t.run();
			} else {
				startAsync(t);
			}
		}
		synchronized (this) {
			tasks.removeIf(t -> t.cancelled);
		}
	}

	private void runSyncCalls() {
		FutureTask<?> call;
		while ((call = syncCalls.poll()) != null) {
			call.run();
		}
	}

	void awaitAsync() {
		long end = System.currentTimeMillis() + 60000;
		while (running.get() > 0 || !syncCalls.isEmpty()) {
			runSyncCalls();
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("async tasks still running after 60 s");
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	void shutdown() {
		synchronized (this) {
			tasks.clear();
		}
		pool.shutdown();
		try {
			pool.awaitTermination(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, true, delay, -1).id;
	}

	void cancelTasks(Plugin plugin) {
		synchronized (this) {
			for (Task t : tasks) {
				if (t.owner == plugin) {
					t.cancelled = true;
				}
			}
		}
	}

	@Override
	public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
		FutureTask<T> future = new FutureTask<>(task);
		// CraftScheduler always queues the call for the next tick, so calling get() on the main
		// thread there would block. Here the call runs at once on the primary thread.
		if (server.isPrimaryThread()) {
			future.run();
		} else {
			syncCalls.add(future);
		}
		return future;
	}

	@Override
	public synchronized void cancelTask(int taskId) {
		for (Task t : tasks) {
			if (t.id == taskId) {
				t.cancelled = true;
			}
		}
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, true, delay, -1);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, true, delay, Math.max(period, 1));
	}

	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, false, delay, Math.max(period, 1));
	}
}
