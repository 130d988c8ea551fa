package com.mivaro.mobile.travel.net.response.json;

/**
 * Marks a callback that finishes its work when its single response arrives.
 */
public interface CompletionCallback {
}
