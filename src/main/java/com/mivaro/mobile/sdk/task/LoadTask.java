package com.mivaro.mobile.sdk.task;

import java.util.concurrent.Future;

/**
 * Handle of a task queued on a TaskExecutor.
 */
public class LoadTask {
	private final Future<?> future;

	public LoadTask(Future<?> future) {
		this.future = future;
	}

	/**
	 * A task that has not started yet never runs. A running one is interrupted.
	 */
	public void cancel() {
		future.cancel(true);
	}
}
