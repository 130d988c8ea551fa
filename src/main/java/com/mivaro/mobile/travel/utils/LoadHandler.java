/*
 * Delivers ImageDownloadTask results on the thread whose Looper it was built on. what 0 passes the
 * bitmap, possibly null, and the requested URL to the callback; any other value is only logged.
 */
package com.mivaro.mobile.travel.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LoadHandler extends Handler
{

    LoadHandler(AsyncImageLoader asyncimageloader, BitmapCallback bitmapcallback, String s)
    {
        super();
        loader = asyncimageloader;
        callback = bitmapcallback;
        imageUrl = s;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 0)
        {
            callback.onBitmapLoaded((Bitmap)message.obj, imageUrl);
            return;
        } else
        {
            Log.i("AsynImageLoader", "download image error");
            return;
        }
    }

    final BitmapCallback callback;
    final AsyncImageLoader loader;
    final String imageUrl;
}
