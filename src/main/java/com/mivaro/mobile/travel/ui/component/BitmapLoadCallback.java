package com.mivaro.mobile.travel.ui.component;

import android.graphics.Bitmap;

/**
 * Abstract receiver given a loaded bitmap together with its request id.
 */
public abstract class BitmapLoadCallback {

    public abstract void onBitmapLoaded(int requestId, Bitmap bitmap);
}
