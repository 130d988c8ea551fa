/*
 * Receives a loaded bitmap together with the URL it was requested for.
 */
package com.mivaro.mobile.travel.utils;

import android.graphics.Bitmap;

public interface BitmapCallback
{

    public abstract void onBitmapLoaded(Bitmap bitmap, String s);
}
