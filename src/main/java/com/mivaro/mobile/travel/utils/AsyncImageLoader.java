/*
 * Hands out bitmaps by URL from a caller's map of soft references while one is still live and
 * unrecycled. On a miss it queues an ImageDownloadTask on a pool of five threads that every
 * instance shares. The task fills that map and posts to a LoadHandler, which passes the bitmap to
 * the BitmapCallback. generateCacheName supplies the disk file name, and recycleBitmaps frees a
 * map and empties it.
 */
package com.mivaro.mobile.travel.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivaro.mobile.sdk.log.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader
{

    public AsyncImageLoader(Context context1)
    {
        format = android.graphics.Bitmap.CompressFormat.JPEG;
        context = context1;
        if(softCache == null)
        {
            softCache = new HashMap();
        }
        if(bitmapCache == null)
        {
            bitmapCache = new HashMap();
        }
        executor = sharedExecutor();
    }

    /**
     * Builds the pool on first use, and again after a shutdown. It is synchronized so that
     * concurrent constructors end up with a single pool.
     */
    private static synchronized ExecutorService sharedExecutor()
    {
        if(sharedPool == null || sharedPool.isShutdown())
            sharedPool = Executors.newFixedThreadPool(5);
        return sharedPool;
    }

    // Returns a cached bitmap if available; otherwise starts a background load and returns null
    public synchronized Bitmap loadBitmap(boolean useCache, HashMap cache, String imageUrl, BitmapCallback bitmapcallback)
    {
        Bitmap bitmap;
        // A null or empty URL returns null, with no load and no callback.
        if(!"".equals(imageUrl) && imageUrl != null)
        {
            synchronized(AsyncImageLoader.class)
            {
                if(cache != null)
                {
                    SoftReference reference = (SoftReference)cache.get(imageUrl);
                    // A hit needs a live reference to a bitmap that has not been recycled.
                    // Anything else falls through to a new load.
                    if(reference != null && reference.get() != null)
                    {
                        bitmap = (Bitmap)reference.get();
                        if(!bitmap.isRecycled())
                            return bitmap;
                    }
                }
            }
            // The handler binds to the calling thread's Looper, so that thread must have one, and
            // the callback later runs on it.
            LoadHandler loadhandler = new LoadHandler(this, bitmapcallback, imageUrl);
            // Once the shared pool is shut down, nothing is queued and this request's callback
            // never fires.
            if(executor.isShutdown())
            {
                bitmap = null;
            } else
            {
                executor.execute(new ImageDownloadTask(this, imageUrl, useCache, cache, loadhandler));
                bitmap = null;
            }
        } else
        {
            bitmap = null;
        }
        return bitmap;
    }

    public String generateCacheName(String s)
    {
        String as[] = s.split("/");
        return as.length <= 2 ? "" : (new StringBuilder(String.valueOf(as[as.length - 2]))).append(as[as.length - 1]).toString().replace(".jpg", "");
    }

    public void recycleBitmaps(HashMap hashmap)
    {
        // Recycles each bitmap still held, then clears the map, so later lookups against it always
        // miss.
        if(hashmap != null && hashmap.size() > 0)
        {
            for(Map.Entry entry : (Set<Map.Entry>)hashmap.entrySet())
            {
                SoftReference softreference = (SoftReference)entry.getValue();
                if(softreference == null || softreference.get() == null)
                    continue;
                Bitmap bitmap = (Bitmap)softreference.get();
                if(bitmap != null && !bitmap.isRecycled())
                {
                    Logger.info(this,"recycleBitmap bitmap is recycled--------->");
                    bitmap.recycle();
                }
            }

        }
        if(hashmap != null)
            hashmap.clear();
    }

    private static ExecutorService sharedPool;
    private final Context context;
    ExecutorService executor;
    public HashMap softCache;
    public HashMap bitmapCache;
    /**
     * Format that ImageDownloadTask uses for disk copies; the constructor sets it to JPEG.
     */
    Bitmap.CompressFormat format;
}
