/*
 * Exercises three image caches, using the server's request log to count network fetches. One is a
 * view loader with memory and file caches; another is a file cache that prunes its directory when
 * constructed; the third is a download manager whose files expire after a day; and there is a
 * captcha loader with soft-memory and disk caches. Before each test, external storage is mounted
 * and reported with 1024 MB free. A random name per instance keeps URLs and file names unique, so
 * fetches() counts only this test's requests.
 */
package com.mivaro.mobile.travel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.cache2.ImageFileCache;
import com.mivaro.mobile.travel.cache2.ImageLoader;
import com.mivaro.mobile.travel.utils.AsyncImageLoader;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The three image caches keep what they fetch and serve it again from memory and from storage. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest extends StandInCase {

    /**
     * Bytes in a megabyte, used both for file sizes and for the free-space stats.
     */
    private static final long MB = 1024 * 1024;

    private final Context app = RuntimeEnvironment.getApplication();
    private final String name = UUID.randomUUID().toString().replace("-", "");

    @Before
    public void storageWithRoom() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeSpace(1024);
    }

    @Test
    public void dealImageIsFetchedOnceThenServedFromMemoryAndDisk() throws Exception {
        String url = "http://deals.test/tuan/" + name + ".png";
        ImageLoader loader = new ImageLoader(app);
        ImageView first = new ImageView(app);
        loader.display(url, first);
        waitFor("network image", () -> bitmapOf(first) != null);
        // The disk copy is named after the URL's last path segment plus ".sn", under SNImageCache
        // on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SNImageCache/" + name + ".png.sn").length() > 0);

        ImageView again = new ImageView(app);
        loader.display(url, again);
        // No wait here: the second display must set the very same Bitmap object at once.
        assertSame("served from memory at once", bitmapOf(first), bitmapOf(again));

        ImageView later = new ImageView(app);
        // A new ImageLoader starts with an empty memory cache, so this image can only come from
        // the file written above; a single logged GET proves the network was not asked again.
        new ImageLoader(app).display(url, later);
        waitFor("disk image", () -> bitmapOf(later) != null);
        assertEquals("fetched once", 1, fetches(name + ".png"));
    }

    @Test
    public void diskCacheDropsTheOldestThirdWhenFullOrShortOfSpace() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "SNImageCache");
        dir.mkdirs();
        // Ten files of 1.1 MB each, 11 MB in all, with modification times one minute apart, so p0
        // is the oldest and p9 the newest.
        for (int i = 0; i < 10; i++) {
            File f = new File(dir, "p" + i + ".png.sn");
            try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                raf.setLength(MB + MB / 10);
            }
            f.setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        // Pruning happens in the constructor; the instance is not used. Ten files lose 10 / 3 = 3,
        // leaving p3 to p9.
        new ImageFileCache();
        assertEquals("11 MB over the 10 MB cap: the 3 oldest go", "[p3, p4, p5, p6, p7, p8, p9]", left(dir));
        new ImageFileCache();
        assertEquals("7.7 MB with room to spare: nothing goes", 7, dir.list().length);
        // With 50 MB free, below the 100 MB mark, the seven remaining files lose a third rounded
        // down, which is two (p3 and p4).
        freeSpace(50);
        new ImageFileCache();
        assertEquals("under 100 MB free: the oldest third goes", "[p5, p6, p7, p8, p9]", left(dir));
    }

    @Test
    public void hotelPictureIsDownloadedOnceWhileFreshAndAgainWhenStale() throws Exception {
        String url = "http://image2.hotelimages.test/vgsimages/hotelpay/12/12345/" + name + ".jpg";
        // A new item is not ready while no cached file exists for its URL.
        FileCacheItem item = new FileCacheItem(url, "image/jpeg");
        assertFalse(item.isReady());
        final boolean[] done = new boolean[1];
        // The callback only sets the flag; waitFor polls it because the download completes later.
        DownloadManager.getInstance().enqueue(item, () -> done[0] = true);
        waitFor("picture", () -> done[0]);
        File file = new File(item.getCachePath());
        assertTrue(item.isReady() && file.length() > 0);
        // Decoding at 80 by 60 proves the cached bytes form an image.
        assertNotNull(BitmapDecoderFactory.getInstance().createDecoder(item).decodeScaled(80, 60));

        assertTrue("fresh copy is used", new FileCacheItem(url, "image/jpeg").isReady());
        // Back-dating the file by two days puts it past the one-day limit, so the next
        // FileCacheItem deletes it and reports not ready.
        file.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        FileCacheItem stale = new FileCacheItem(url, "image/jpeg");
        assertFalse("a copy older than a day is dropped", stale.isReady() || file.exists());
        // The test reads the file right after load(), so it relies on load() fetching before
        // returning; the log then shows a second GET.
        stale.load();
        assertTrue(file.length() > 0);
        assertEquals(2, fetches(name + ".jpg"));
    }

    @Test
    public void captchaLoaderKeepsImagesInMemoryAndOnDisk() throws Exception {
        String url = "http://vcs.test/vcs/code/" + name + ".png";
        final Bitmap[] got = new Bitmap[2];
        AsyncImageLoader loader = new AsyncImageLoader(app);
        // With a callback, a cache miss returns null and delivers the bitmap later; the second
        // call, with a null callback, must return the cached Bitmap directly.
        assertNull(loader.loadBitmap(true, loader.softCache, url, (bitmap, u) -> got[0] = bitmap));
        waitFor("captcha", () -> got[0] != null);
        assertTrue(new File(CachePaths.getCacheDir(), loader.generateCacheName(url)).length() > 0);
        assertSame(got[0], loader.loadBitmap(true, loader.softCache, url, null));

        AsyncImageLoader fresh = new AsyncImageLoader(app);
        // A new loader has an empty softCache, so this load can only be served from the disk file;
        // one GET in total confirms it.
        assertNull(fresh.loadBitmap(true, fresh.softCache, url, (bitmap, u) -> got[1] = bitmap));
        waitFor("captcha from disk", () -> got[1] != null);
        assertEquals(1, fetches(name + ".png"));
    }

    // ---------------------------------------------------------------- helpers

    private static void freeSpace(long mb) {
        // Converts megabytes to 4096-byte blocks, so 1024 MB gives 262144 blocks; the total is
        // reported as twice the free and available counts.
        long blocks = mb * MB / 4096;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) blocks * 2, (int) blocks, (int) blocks);
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Null when the view has no drawable or its drawable is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static int fetches(String segment) {
        // Counts log entries equal to "GET " plus the segment, so each GET is matched by the last
        // part of its path.
        return Collections.frequency(server.requestLog(), "GET " + segment);
    }

    /**
     * Sorted names with ".png.sn" removed, giving a text such as "[p3, p4]" that can be compared
     * in one assertion.
     */
    private static String left(File dir) {
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        return java.util.Arrays.toString(names).replace(".png.sn", "");
    }
}
