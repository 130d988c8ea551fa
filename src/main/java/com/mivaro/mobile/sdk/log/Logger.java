package com.mivaro.mobile.sdk.log;

import android.util.Log;

/**
 * Logger用来进行一系列的日志处理
 *
 */
public class Logger extends Thread {
	/**
	 * When false, every method returns at once, and the trace variants leave the throwable
	 * untouched.
	 */
	public static boolean enabled = true;
	/**
	 * 返回对象的简单类名,字符串对象则返回其内容
	 */
	private static String simpleClassName(Object obj) {
		String res;
		if (obj == null) {
			Log.e("== LogTrace ==", "getPureClassName() : object is null.");
			return "null";
		}

		res = obj.getClass().getName();
		// A String argument is used as the tag itself. Any other object gives its simple class
		// name.
		if ("java.lang.String".equals(res)) {
			res = obj.toString();
		} else {
			int start = res.lastIndexOf('.');
			// For example, "a.b.Outer$Inner" becomes "Outer$Inner". A name without a dot is kept
			// whole.
			if (start > 0) {
				res = res.substring(start + 1);
			}
		}
		return res;
	}

	/**
	 * 只保留异常的第一层堆栈信息.
	 *
	 * @param ex 要处理的异常
	 * @return 处理后的异常
	 */
	private static Throwable trimStackTrace(Throwable ex) {
		// Requires at least one stack frame. The throwable is changed in place, so the caller's
		// object keeps only the top frame afterwards.
		StackTraceElement[] stackTrace = ex.getStackTrace();
		ex.setStackTrace(new StackTraceElement[] { stackTrace[0] });
		return ex;
	}
	/**
	 * 日志中debug信息
	 *
	 * @param obj
	 * @param info
	 */
	public static void debug(Object obj, String info) {
		if (enabled) {
			Log.d(simpleClassName(obj), info);
		}
	}
	/**
	 * 日志中Error信息
	 *
	 * @param obj
	 * @param info
	 */
	public static void error(Object obj, String info) {
		if (enabled) {
			Log.e(simpleClassName(obj), info);
		}
	}
	/**
	 * 日志中errorTrace信息
	 *
	 * @param obj
	 * @param throwable
	 */
	public static void errorTrace(Object obj, Throwable throwable) {
		if (enabled) {
			Log.e(simpleClassName(obj), "", trimStackTrace(throwable));
		}
	}
	/**
	 * 日志中warn信息
	 *
	 * @param obj
	 * @param info
	 */
	public static void warn(Object obj, String info) {
		if (enabled) {
			Log.w(simpleClassName(obj), info);
		}
	}
	/**
	 * 日志中warnTrace信息
	 *
	 * @param obj
	 * @param throwable
	 */
	public static void warnTrace(Object obj, Throwable throwable) {
		if (enabled) {
			Log.w(simpleClassName(obj), "", trimStackTrace(throwable));
		}
	}
	/**
	 * 日志中info信息
	 *
	 * @param obj
	 * @param info
	 */
	public static void info(Object obj, String info) {
		if (enabled) {
			Log.i(simpleClassName(obj), info);
		}
	}

}
