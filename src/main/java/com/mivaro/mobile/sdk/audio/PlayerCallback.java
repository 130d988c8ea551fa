package com.mivaro.mobile.sdk.audio;

/**
 * 播放器回调接口
 *
 */
public interface PlayerCallback {
}
