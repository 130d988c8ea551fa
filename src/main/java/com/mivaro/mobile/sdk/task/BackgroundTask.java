package com.mivaro.mobile.sdk.task;

/**
 * A TaskCallback that runs in the background with no result; it goes to TaskExecutor.execute the
 * same way.
 */
public interface BackgroundTask extends TaskCallback {
}
