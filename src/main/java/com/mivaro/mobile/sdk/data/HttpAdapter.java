package com.mivaro.mobile.sdk.data;

/**
 * http访问适配器
 */
public interface HttpAdapter {
}
