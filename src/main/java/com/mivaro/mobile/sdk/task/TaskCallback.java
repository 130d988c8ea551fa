package com.mivaro.mobile.sdk.task;

/**
 * A unit of work handed to a TaskExecutor. run() is called on one of the executor's threads.
 */
public interface TaskCallback extends Runnable {
	void run();
}
