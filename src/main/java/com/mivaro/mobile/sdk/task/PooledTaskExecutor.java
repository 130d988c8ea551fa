package com.mivaro.mobile.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A TaskExecutor over a fixed pool of threads. Tasks beyond the pool size wait in a queue.
 */
public class PooledTaskExecutor implements TaskExecutor {
	private final ExecutorService pool;

	public PooledTaskExecutor(int poolSize) {
		// Daemon threads, so an idle pool never keeps the process alive.
		pool = Executors.newFixedThreadPool(poolSize, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "TaskExecutor");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	@Override
	public LoadTask execute(TaskCallback task) {
		return new LoadTask(pool.submit(task));
	}

	@Override
	public void shutdown() {
		pool.shutdown();
	}
}
