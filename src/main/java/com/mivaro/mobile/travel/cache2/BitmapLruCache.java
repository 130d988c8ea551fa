/*
 * Strong tier of BitmapCache: it weighs entries by pixel bytes and hands each bitmap it drops to
 * the owner's soft cache.
 */
package com.mivaro.mobile.travel.cache2;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache {
  
  
  final BitmapCache outerCache;

  BitmapLruCache(BitmapCache outerCache, int maxSize) {
    super(maxSize);
    this.outerCache = outerCache;
  }

  protected int weigh(String key, Bitmap bitmap) {
    int k = 0;
    if (bitmap != null) {
      // Row bytes times rows, e.g. 400 row bytes by 50 rows weighs 20000; a null bitmap weighs 0.
      k = bitmap.getRowBytes() * bitmap.getHeight();
    }
    return k;
  }

  @Override
  protected void entryRemoved(boolean evicted, Object key, Object oldV, Object newV) {
    // LruCache calls this on eviction and also on remove or replacement, so in every case the old
    // bitmap moves to the soft cache.
    moveToSoftCache(evicted, (String) key, (Bitmap) oldV, (Bitmap) newV);
  }

  // 移出强缓存的图片转入软引用缓存
  protected void moveToSoftCache(boolean evicted, String key, Bitmap oldV,
      Bitmap newV) {
    synchronized (this.outerCache.softCache) {
      this.outerCache.softCache.put(key, new SoftReference(oldV));
    }
  }

  @Override
  protected int sizeOf(Object key, Object value) {
    return weigh((String) key, (Bitmap) value);
  }
}
