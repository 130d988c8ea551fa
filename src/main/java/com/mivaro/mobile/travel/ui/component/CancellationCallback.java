/*
 * Callback with a single hook, onCancelled, to report a cancellation.
 */
package com.mivaro.mobile.travel.ui.component;

public interface CancellationCallback {
    void onCancelled();
}
