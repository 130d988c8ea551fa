/*
 * Records its construction time, read from a new SystemClock, as startTime, and declares a static
 * instance slot for subclasses.
 */
package com.mivaro.mobile.sdk.time;

/**
 * 基准计时器,记录创建时的时间戳.
 *
 */
public abstract class TimeKeeper {
	/**
	 * 基准计时器
	 */
	protected static TimeKeeper instance;
	/**
	 * 时钟
	 */
	private Clock clock;
	/**
	 * 记录程序开始时的时间戳
	 */
	private final long startTime;
	/**
	 * 构造函数 初始化.获取时间戳
	 */
	public TimeKeeper() {
		clock = new SystemClock();
		startTime = clock.now();
	}
}
