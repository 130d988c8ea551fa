/*
 * Abstract base that stores a name, given once by subclasses at construction.
 */
package com.mivaro.mobile.sdk.http;

/**
 * 带名字的抽象基类
 *
 */
public abstract class NamedBase {

	/**
	 * 对象的名字
	 */
	private final String name;

	protected NamedBase(String name) {
		this.name = name;
	}
}
