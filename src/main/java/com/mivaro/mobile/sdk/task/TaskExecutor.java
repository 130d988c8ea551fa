package com.mivaro.mobile.sdk.task;

/**
 * Runs TaskCallbacks off the calling thread.
 */
public interface TaskExecutor {
	/**
	 * Queues the task and returns a handle that can cancel it.
	 */
	LoadTask execute(TaskCallback task);

	/**
	 * Stops taking tasks. Tasks already queued still run.
	 */
	void shutdown();
}
