/*
 * Caches one remote file on external storage and derives the file name from the URL and the key's
 * content type. The constructor creates the cache folder and checks the age of any existing file,
 * marking the item ready when that file is at most one day old. load, run by DownloadTask on a
 * pool thread, downloads the file if the item is still not ready. ready is set once preparation
 * ends, whether or not the download succeeded, and readBytes returns data only after that.
 */
package com.mivaro.mobile.travel.cache;

import com.mivaro.mobile.sdk.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class FileCacheItem extends CacheSource {

    public final String url;

    /**
     * True once a fresh file was found or prepareFile has finished; readBytes returns null until
     * then.
     */
    private boolean ready;

    /**
     * When true, buildPath places files under the root folder instead of the cache folder.
     */
    private boolean useLegacyDir;

    public FileCacheItem(String url, String key) {
        super(key);
        this.url = url;
        try {
            File dir = new File(CachePaths.getCacheDir());
            dir.mkdirs();
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }

        checkFreshness();
    }

    /**
     * Does its work at most once per item, while ready is false; the finally block sets ready even
     * on early returns and when the download fails.
     */
    private final void prepareFile(boolean checkOnly) {
        if (!ready) {
            try {
                String path = getCachePath();
                if (path == null) {
                    return;
                }

                int index = path.lastIndexOf(File.separator);
                if (index != -1) {
                    String parent = path.substring(0, index);
                    File parentDir = new File(parent);
                    if (!parentDir.exists() && !parentDir.mkdirs()) {
                        return;
                    }
                    if (!parentDir.exists() || !parentDir.isDirectory()) {
                        return;
                    }
                }

                File file = new File(path);
                if (file.exists()) {
                    long age = System.currentTimeMillis()
                            - file.lastModified();
                    // Keeps a file up to three days old (259,200,000 ms). A file that is older, or
                    // that has a future timestamp and so a negative age, is deleted and downloaded
                    // again.
                    if (age < 0 || age > 1000 * 60 * 60 * 24 * 3) {
                        try {
                            file.delete();
                        } catch (Exception ex) {
                            Logger.error(this, ex.getMessage());
                        }
                    } else {
                        return;
                    }
                }

                // With checkOnly set, a stale file is removed but no download starts.
                if (checkOnly) {
                    return;
                }

                HttpDownloader.getInstance().download(url, file);
            } finally {
                ready = true;
            }
        }
    }

    /**
     * Runs the same parent-folder and age check as prepareFile, but with a one-day limit
     * (86,400,000 ms). A fresh file sets ready. A stale one is deleted and ready stays false, so
     * load downloads it.
     */
    private final void checkFreshness() {
        String path = getCachePath();
        if (path == null) {
            return;
        }
        int index = path.lastIndexOf(File.separator);
        if (index != -1) {
            String parent = path.substring(0, index);
            File parentDir = new File(parent);
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                return;
            }
            if (!parentDir.exists() || !parentDir.isDirectory()) {
                return;
            }
        }

        File file = new File(path);
        if (file.exists()) {
            long age = System.currentTimeMillis() - file.lastModified();
            if (age < 0 || age > 1000 * 60 * 60 * 24) {
                try {
                    file.delete();
                } catch (Exception ex) {
                    Logger.error(this, ex.getMessage());
                }
            } else {
                ready = true;
            }
        }
    }

    public String getCachePath() {
        return buildPath(url, getKey());
    }

    public String buildPath(String address, String contentType) {
        String path = null;
        URI uri;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            return path;
        }

        String host = uri.getHost();
        try {
            StringBuilder buffer = new StringBuilder(host);
            if (host.startsWith("www.")) {

                buffer.delete(0, 4);
            }
            buffer.insert(0, File.separator);

            if (useLegacyDir) {
                buffer.insert(0, CachePaths.getRootDir());
            } else {
                buffer.insert(0, CachePaths.getCacheDir());
            }

            int pathStart = buffer.length();
            buffer.append(uri.getPath());
            for (int i = pathStart; i < buffer.length(); i++) {
                char ch = buffer.charAt(i);

                if ("<>:\"|?*\\".indexOf(ch) != -1) {

                    buffer.setCharAt(i, '_');
                }
                if (ch == '/') {

                    if (i + 1 == buffer.length()) {
                        buffer.deleteCharAt(i);
                    } else {

                        buffer.setCharAt(i, '_');
                        pathStart = i + 1;
                    }
                }
            }

            String extension = null;
            // PNG and JPEG keys force an extension. A name that already ends in .jpeg keeps .jpeg;
            // any other JPEG name gets .jpg.
            if (contentType.equals("image/png")) {
                extension = ".png";
            } else if (contentType.equals("image/jpeg")) {
                if (buffer.length() <= 5
                        || !buffer.substring(buffer.length() - 5).equals(
                                ".jpeg")) {
                    extension = ".jpg";
                } else {
                    extension = ".jpeg";
                }
            }
            // pathStart now points just past the last converted slash. Without a forced extension,
            // a dot after that point is split off and appended back unchanged, so the name stays
            // as it was; with no such dot, no extension is added.
            if (extension == null) {
                int dotIndex = buffer.lastIndexOf(".");
                if (dotIndex > pathStart) {
                    extension = buffer.substring(dotIndex);
                    buffer.delete(dotIndex, buffer.length());
                } else {
                    extension = "";
                }
            } else {
                // Strips a matching forced extension before appending it, so photo.png stays
                // photo.png instead of becoming photo.png.png; the match is case-sensitive.
                if (buffer.length() > extension.length()) {
                    if (buffer.substring(buffer.length() - extension.length())
                            .equals(extension)) {
                        buffer.delete(buffer.length() - extension.length(),
                                buffer.length());
                    }
                }
            }
            buffer.append(extension);

            path = buffer.toString();
        } catch (RuntimeException e) {
            Logger.error(this, e.getMessage());
            path = null;
        }
        return path;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        prepareFile(false);
    }

    @Override
    public byte[] readBytes() {
        byte[] bytes = null;
        // Allocates an array of the file's length and fills it with one read call. Returns null
        // when the item is not ready, the path is null, the file is missing or reading throws.
        if (ready) {
            String path = getCachePath();
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    try {
                        byte[] buffer = new byte[(int) file.length()];
                        FileInputStream stream = new FileInputStream(file);
                        stream.read(buffer);
                        stream.close();
                        bytes = buffer;
                    } catch (IOException e) {
                        Logger.error(this, e.getMessage());
                    }
                }
            }
        }
        return bytes;
    }

}
