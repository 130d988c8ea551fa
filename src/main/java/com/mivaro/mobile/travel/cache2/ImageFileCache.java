/*
 * Disk cache of bitmaps in a fixed folder on external storage, with one PNG file per URL named
 * after the URL's last path segment plus a cache suffix. Building the cache trims the folder, and
 * getBitmap refreshes a file's modified time on each hit. trimCache deletes the oldest suffixed
 * files when the folder passes 10 MB or free space drops below 100 MB, so recently read images
 * survive longest.
 */
package com.mivaro.mobile.travel.cache2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.mivaro.mobile.sdk.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ImageFileCache {

    private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    public ImageFileCache() {
        // 清理缓存文件夹
        trimCache(getCacheDirPath());
    }

    // 缓存文件夹路径
    private static String getCacheDirPath() {
        return getExternalRoot() + "/SNImageCache";
    }

    // 外部存储路径
    private static String getExternalRoot() {
        // Uses external storage only when it is mounted.
        File externalRoot = null;
        String media = Environment.MEDIA_MOUNTED;
        if (Environment.getExternalStorageState().equals(media)) {
            externalRoot = Environment.getExternalStorageDirectory();
        }
        return externalRoot != null ? externalRoot.toString() : "";
    }

    /**
     * Free space in whole megabytes: 25,600 available blocks of 4,096 bytes gives 104,857,600
     * bytes, which is 100.
     */
    private int getFreeSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double mbFactor = 1024 * 1024;
        long blocks = stat.getAvailableBlocks();
        long blocksize = stat.getBlockSize();
        return (int) (((double) blocks * (double) blocksize) / mbFactor);
    }

    /**
     * Returns true when the folder cannot be listed, or when more than 10 MB is free after any
     * trimming. Returns false when storage is not mounted or 10 MB or less is free. putBitmap
     * treats true as permission to write.
     */
    private boolean trimCache(String dirPath) {
        boolean isDiskFull = false;
        File dir = new File(dirPath);
        File[] files = dir.listFiles();

        if (files == null) {
            isDiskFull = true;
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // image cache size limit
            int dirSize = 0, maxCacheSizeMb = 10;
            // 计算是否超出maxCacheSizeMb
            for (int i = 0; i < files.length; i++) {
                // Only names containing the cache suffix count toward the 10 MB limit of
                // 10,485,760 bytes.
                if (files[i].getName().contains(".sn")) {
                    dirSize += files[i].length();
                }
            }
            // 如果超出，或者是当前存储空间不足，就删除当前files大小乘以0.3
            if (dirSize > maxCacheSizeMb * 1024 * 1024
                    || 100 > getFreeSpaceMb()) {
                // 删除files数量乘以0.3
                int removeFactor = (int) (0.3F * files.length);
                Arrays.sort(files, new FileAgeComparator());
                for (int i = 0; i < removeFactor; i++) {
                    if (files[i].getName().contains(".sn")) {
                        try {
                            files[i].delete();
                        } catch (Exception e) {
                            Logger.error("ImageFileCache",
                                    "FileNotFoundException catched");
                        }
                    }
                }
            }
            // 剩余空间超过10MB时返回true
            if (getFreeSpaceMb() > 10) {
                isDiskFull = true;
            } else {
                isDiskFull = false;
            }
        }

        return isDiskFull;
    }

    // 读取文件名
    private String toCacheFileName(String urlString) {
        String[] split = urlString.split("/");
        String imageName = split[split.length - 1];

        return imageName + ".sn";
    }

    /**
     * A hit refreshes the file's modified time, so trimming, which deletes the oldest first, keeps
     * it longer. A file that fails to decode is deleted, so BitmapWorkerTask goes on to download
     * it.
     */
    public Bitmap getBitmap(String url) {
        final String dir = getCacheDirPath() + "/" + toCacheFileName(url);
        final File file = new File(dir);

        if (file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(dir);
            if (bitmap != null) {
                touch(dir);
                return bitmap;
            } else {
                try {
                    file.delete();
                } catch (Exception e) {
                    Logger.error("ImageFileCache",
                            "FileNotFoundException catched");
                }
            }
        }

        return null;
    }

    public void putBitmap(Bitmap bitmap, String url) {
        if (bitmap != null) {
            // Writes only when at least 100 MB is free or trimCache returns true; otherwise the
            // bitmap is not stored.
            if (100 <= getFreeSpaceMb() || trimCache(getCacheDirPath())) {
                String imageName = toCacheFileName(url);
                String dirPath = getCacheDirPath();

                // 尝试创建文件夹
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) {
                    try {
                        dirFile.mkdirs();
                    } catch (Exception e) {
                        Logger.error("ImageFileCache",
                                "FileNotFoundException catched");
                    }
                }

                File cacheFile = new File(dirPath + "/" + imageName);
                OutputStream out = null;
                try {
                    cacheFile.createNewFile();
                    out = new FileOutputStream(cacheFile);
                    // PNG is lossless, so the quality value 50 has no effect on the output.
                    bitmap.compress(compressFormat, 50, out);//压缩当前的bitmap,将压缩后的文件保存到当前缓存流中
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    Logger.warn("ImageFileCache", "FileNotFoundException");
                } catch (IOException e) {
                    Logger.warn("ImageFileCache", "IOException");
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            Logger.warn("ImageFileCache", "IOException");
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a file path and sets its modified time to now, so the file sorts as newest when
     * trimming.
     */
    public void touch(String url) {
        File file = new File(url);
        long newModifiedTime = System.currentTimeMillis();
        try {
            file.setLastModified(newModifiedTime);
        } catch (Exception e) {
            Logger.error("ImageFileCache", "FileNotFoundException catched");
        }
    }

}
