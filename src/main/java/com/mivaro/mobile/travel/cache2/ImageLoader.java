/*
 * Displays images by key in ImageViews, first from a memory cache, otherwise through a
 * BitmapWorkerTask that checks disk and network. Each pending view holds an AsyncDrawable naming
 * its task. A new request can therefore cancel a task for another key, and a finished task can
 * tell whether the view still wants its result.
 */
package com.mivaro.mobile.travel.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoader {

    protected Context context;

    final BitmapCache memoryCache;// 双重缓存。先在内存里去找替代封装类

    final ImageFileCache diskCache;

    private Bitmap placeholder;

    /**
     * Keeps only the application context. Building ImageFileCache trims the disk folder straight
     * away.
     */
    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        diskCache = new ImageFileCache();
        memoryCache = new BitmapCache(this.context);
    }

    static BitmapWorkerTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }

        return null;
    }

    /**
     * Returns false and starts nothing when the view's current task already loads the same key. A
     * task for another key, or one that has not set its url yet, is cancelled and true is
     * returned; a view with no task also returns true.
     */
    public static boolean cancelPotentialLoad(Object key, ImageView imageView) {
        BitmapWorkerTask task = getBitmapTask(imageView);
        if (task != null) {
            String url = task.url;
            if ((url == null) || (!url.equals(String.valueOf(key)))) {
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Until this is called, placeholder is null and the AsyncDrawable is built with no bitmap.
     */
    public void setPlaceholder(int placeholderId) {
        placeholder = BitmapFactory.decodeResource(context.getResources(),
                placeholderId);
    }

    /**
     * Keys are turned into strings with String.valueOf, so a null key becomes "null".
     * cancelPotentialLoad compares against the key's string form in the same way.
     */
    public void display(Object key, ImageView imageView) {
        String url = String.valueOf(key);
        Bitmap bitmap = memoryCache.get(url);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialLoad(key, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            imageView.setImageDrawable(new AsyncDrawable(
                    context.getResources(), placeholder, task));
            task.execute(key, context);
        }
    }

}
