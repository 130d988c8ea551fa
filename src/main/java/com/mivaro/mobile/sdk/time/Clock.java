package com.mivaro.mobile.sdk.time;

/**
 * 时钟接口,提供了返回当前时间戳的方法
 *
 */
public interface Clock {
	  //返回当前时间
	  public abstract long now();
	}
