/*
 * Wraps one MediaPlayer and resets it when playback ends. The constructor registers this object as
 * the completion listener, so onCompletion runs stop, which stops and resets the player and sets
 * state to 4.
 */
package com.mivaro.mobile.sdk.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 音频播放器,使用MediaPlayer播放音频,播放结束后自动停止.
 *
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, PlayerCallback {

	private MediaPlayer player = new MediaPlayer();
	private Context context = null;
	private int state;

	/**
	 * 构造方法,初始化播放器状态并注册播放结束监听
	 * 
	 * @param ctx
	 *            上下文句柄
	 */
	public AudioPlayer(Context ctx) {
		context = ctx;
		state = 0;
		player.setOnCompletionListener(this);
	}

	/**
	 * 停止播放并重置播放器
	 */
	public void stop() {
		player.stop();
		player.reset();
		state = 4;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}
}
