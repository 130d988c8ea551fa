/*
 * Placeholder drawable that ImageLoader puts into an ImageView while a BitmapWorkerTask loads, so
 * the view itself records which task owns it.
 */
package com.mivaro.mobile.travel.cache2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {

    private final WeakReference taskRef;

    public AsyncDrawable(Resources res, Bitmap bitmap,
            BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap); // 父类的一个构造函数，使用Bitmap进行绘制
        // 使用WeakReference<T>弱引用包装对象，
        // 表示BitmapWorkerTask可以被GC回收
        taskRef = new WeakReference(bitmapWorkerTask);
    }

    /**
     * Returns null once the task has been garbage-collected.
     */
    public BitmapWorkerTask getTask() {
        return (BitmapWorkerTask) taskRef.get();
    }

}
