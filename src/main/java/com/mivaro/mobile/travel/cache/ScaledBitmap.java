/*
 * Holds encoded image bytes and decodes them on demand at a power-of-two reduction that fits a
 * requested size, keeping the last decoded bitmap. The source size is read once and cached. A
 * repeat request for the same size returns the kept bitmap without decoding again.
 */
package com.mivaro.mobile.travel.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.sdk.log.Logger;

public class ScaledBitmap {

    private int srcWidth, srcHeight;

    private int reqWidth, reqHeight;

    private Bitmap bitmap;

    private byte[] data;

    public ScaledBitmap(byte[] data) {
        this.data = data;
    }

    /**
     * Synchronized because the kept bitmap and sizes are shared between calls; null data or a zero
     * width or height returns null.
     */
    public synchronized Bitmap decodeScaled(int reqWidth, int reqHeight) {
        Bitmap result = null;

        if (data != null && reqWidth != 0 && reqHeight != 0) {

            // A new size recycles the old bitmap first, so a Bitmap returned by an earlier call
            // must not be drawn after a different size is requested.
            if (reqWidth != this.reqWidth || reqHeight != this.reqHeight) {

                if (bitmap != null) {

                    bitmap.recycle();
                    bitmap = null;
                }

                try {
                    BitmapFactory.Options decodeOpts = new BitmapFactory.Options();

                    if (srcWidth <= 0) {

                        decodeOpts.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length,
                                decodeOpts);

                        srcWidth = decodeOpts.outWidth;
                        srcHeight = decodeOpts.outHeight;
                    }

                    decodeOpts.inJustDecodeBounds = false;
                    // Doubles the sample until the source fits. A 1000x800 source asked for
                    // 300x300 goes 1, 2, 4, giving a 250x200 bitmap.
                    int sampleC = 1;
                    while (srcHeight > reqHeight * sampleC
                            || srcWidth > reqWidth * sampleC) {
                        sampleC *= 2;
                    }
                    decodeOpts.inSampleSize = sampleC;

                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                            decodeOpts);

                    // The requested size is stored only on success, so a decode that fails or runs
                    // out of memory is retried on the next call.
                    if (bitmap != null) {
                        this.reqWidth = reqWidth;
                        this.reqHeight = reqHeight;
                    }
                } catch (OutOfMemoryError err) {
                    Logger.error(this, err.getMessage());
                }
            }

            result = bitmap;
        }

        return result;
    }

}
