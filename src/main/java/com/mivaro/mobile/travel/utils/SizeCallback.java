/*
 * Callback that reports four int values when a size changes.
 */
package com.mivaro.mobile.travel.utils;

public interface SizeCallback
{

    public abstract void onSizeChanged(int i, int j, int k, int l);
}
