package com.mivaro.mobile.sdk.data;

/**
 * 默认的http访问适配器
 */
public class DefaultHttpAdapter implements HttpAdapter {
}
