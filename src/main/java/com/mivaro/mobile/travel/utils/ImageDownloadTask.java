/*
 * Runs on the loader's pool and produces one bitmap. It reads the disk copy named by
 * generateCacheName under CachePaths.getCacheDir(), or downloads the URL and saves it there in the
 * loader's format. A result is stored in the caller's map as a soft reference. Then a message with
 * what 0 and the bitmap goes to the LoadHandler; what 1 marks a failure with no bitmap.
 */
package com.mivaro.mobile.travel.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.cache.CachePaths;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

class ImageDownloadTask implements Runnable
{

    ImageDownloadTask(AsyncImageLoader asyncimageloader, String s, boolean flag, HashMap hashmap, Handler hwr)
    {
        super();
        loader = asyncimageloader;
        imageUrl = s;
        useCache = flag;
        cache = hashmap;
        handler = hwr;
    }

    @Override
    public void run()
    {
        Object obj = null;
        try
        {
            String s = loader.generateCacheName(imageUrl);
            // For a URL ending in /b/c.jpg, the file is the cache directory followed by the
            // separator and "bc".
            s = (new StringBuilder(String.valueOf(CachePaths.getCacheDir()))).append(File.separator).append(s).toString();
            // Use the locally stored copy if present, otherwise download it and store it
            if(!TravelUtils.isFileEmpty(s))
            {
                if(useCache)
                    obj = TravelUtils.decodeBitmapFile(s);
                else
                    obj = TravelUtils.decodeBitmapFile(s);
            } else
            {
                // The download result is assigned before saveBitmap runs, so if saving throws, the
                // catch still delivers the bitmap.
                Bitmap bitmap = TravelUtils.downloadBitmap(imageUrl);
                obj = bitmap;
                TravelUtils.saveBitmap(s, bitmap, true, loader.format);
            }
            // A null decode result still sends what 0, so the callback can receive a null bitmap.
            if(obj != null && cache != null)
                cache.put(imageUrl, new SoftReference(obj));
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = obj;
            handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            // obj holds a bitmap only when the failure came after decoding or downloading, for
            // example in saveBitmap or in the map put.
            if(obj != null)
            {
                if(obj != null && cache != null)
                    cache.put(imageUrl, new SoftReference(obj));
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = obj;
                handler.sendMessage(message);
            } else
            {
                Message message = handler.obtainMessage();
                obj = message;
                // what 1 reaches LoadHandler, which only logs it, so the callback is never called
                // for this request.
                message.what = 1;
                handler.sendMessage(message);
                Logger.error("Exception", exception.getMessage());
            }
        }
    }

    final boolean useCache;
    final HashMap cache;
    final String imageUrl;
    final Handler handler;
    final AsyncImageLoader loader;
}
