/*
 * Background loader for one ImageView. It looks up a key in the memory cache, then the disk cache,
 * then downloads, and stores a downloaded image in both caches. It shows the result only if the
 * view still belongs to this task. execute expects the key and a Context as its two parameters.
 */
package com.mivaro.mobile.travel.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask {

    String url;

    final ImageLoader loader;

    private final WeakReference imageViewRef;

    public BitmapWorkerTask(ImageLoader loader, ImageView imageView) {
        this.loader = loader;
        imageViewRef = new WeakReference(imageView);
    }

    /**
     * Returns the view only while its AsyncDrawable still points at this task. After the view is
     * given another key, the stale task gets null and shows nothing.
     */
    private ImageView getAttachedView() {
        final ImageView view = (ImageView) imageViewRef.get();
        final BitmapWorkerTask task = ImageLoader.getBitmapTask(view);
        if (this == task) {
            return view;
        }
        return null;
    }

    protected Bitmap loadImage(Object... params) {
        url = String.valueOf(params[0]);
        Bitmap bitmap = null;

        // 尝试从内存中读取
        if (loader.memoryCache != null && !isCancelled()
                && getAttachedView() != null) {
            bitmap = loader.memoryCache.get(url);
        }

        // 从文件中读取
        if (bitmap == null && !isCancelled() && getAttachedView() != null) {
            bitmap = loader.diskCache.getBitmap(url);
        } else {
            // Reached when memory returned a bitmap or the task was cancelled or detached; the
            // current value is stored again under the URL.
            loader.memoryCache.put(url, bitmap);
        }
        // 第一次从网络读取
        if (bitmap == null) {
            bitmap = ImageDownloader.downloadBitmap((Context) params[1], url);
            if (bitmap != null) {
                //将bitmap文件，以及名称分别放到缓存中
                loader.diskCache.putBitmap(bitmap, url);
                loader.memoryCache.put(url, bitmap);
            }
        }

        return bitmap;
    }

    /**
     * Runs on the UI thread through onPostExecute.
     */
    protected void showBitmap(Bitmap bitmap) {
        final ImageView view = getAttachedView();
        if (!isCancelled() && (bitmap != null) && view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        showBitmap((Bitmap) bitmap);
    }

}
