/*
 * Builds folder paths on external storage: a fixed app root, an image folder inside it, and a
 * cache folder inside the image folder.
 */
package com.mivaro.mobile.travel.cache;

import android.os.Environment;

public class CachePaths {

    public static String getCacheDir() {
        return getImageDir() + "/cache";
    }

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory() + "/suning.businessTravel";
    }

    public static String getImageDir() {
        return Environment.getExternalStorageDirectory() + "/suning.businessTravel/image";
    }
}
