/*
 * Mutable record of one image request: its parameter map and request id. The constructor leaves
 * the bitmap and cache key null and loaded false.
 */
package com.mivaro.mobile.travel.ui.component;

import android.graphics.Bitmap;

import java.util.Map;

public final class ImageCacheEntry {

    public Map params;

    public int requestId;

    public Bitmap bitmap;

    public boolean loaded;

    public String cacheKey;


    public ImageCacheEntry(Map params, int requestId) {
        this.params = params;
        this.requestId = requestId;
    }
}
