/*
 * Clock that reads the wall-clock time in milliseconds since the epoch.
 */
package com.mivaro.mobile.sdk.time;

/**
 * 为系统时间进行一个封装,提供了返回当前时间戳的方法
 *
 */
public class SystemClock implements Clock
{
	/**
	 * 返回计算当前时间的时间戳
	 */
    @Override
    public long now()
    {
        return System.currentTimeMillis();
    }
}
