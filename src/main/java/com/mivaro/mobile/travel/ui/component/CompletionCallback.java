/*
 * Callback with a single hook, onCompleted, to report finished work.
 */
package com.mivaro.mobile.travel.ui.component;

public interface CompletionCallback {

    void onCompleted();
}
