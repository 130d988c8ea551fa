/*
 * Two-tier bitmap cache keyed by URL. A size-bounded LruCache holds strong references, and bitmaps
 * leaving it are kept as SoftReferences in a 32-entry map that the garbage collector may clear.
 * get moves soft hits back to the strong tier; put writes only the strong tier.
 */
package com.mivaro.mobile.travel.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {

  private LruCache memoryCache;
  LinkedHashMap softCache;

  public BitmapCache(Context context) {
    // Capacity is counted in bytes by BitmapLruCache.sizeOf, so 4194304 allows 4 MiB of pixel
    // data.
    this.memoryCache = new BitmapLruCache(this, 4194304);
    this.softCache = new SoftRefMap(this, 32, 0.75F, true);
  }

  /**
   * 取图片：先在强缓存中取；若无，则在软引用缓存中取，若有，则放回强缓存；都没有则返回 null
   */
  public Bitmap get(String url) {
    Bitmap bitmap;
    synchronized (this.memoryCache) {
      // 先查强缓存
      bitmap = (Bitmap) this.memoryCache.get(url);
      if (bitmap != null) {
        // remove fires entryRemoved, which also writes the bitmap into the soft cache before it is
        // put back here.
        memoryCache.remove(url);
        memoryCache.put(url, bitmap);
        return bitmap;
      }
    }
    synchronized (this.memoryCache) {
      // 再查软缓存
      SoftReference ref = (SoftReference) this.softCache.get(url);
      if (ref != null) {
        bitmap = (Bitmap) ref.get();
        if (bitmap != null) {
          // 若在软缓存中找到，则移到强缓存
          memoryCache.put(url, bitmap);
          softCache.remove(url);
          return bitmap;
        } else {
          // 垃圾回收机制已收回
          softCache.remove(url);
        }
      }
    }

    return null;
  }

  public void put(String key, Bitmap bitmap) {
    if (bitmap != null) {

      synchronized (this.memoryCache) {
        this.memoryCache.put(key, bitmap);
      }
    }
  }

}
