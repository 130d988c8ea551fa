/*
 * Deduplicates downloads by URL. enqueue records a callback list in pending and runs a
 * DownloadTask on a pool of three low-priority threads. DownloadHandler later removes that entry
 * and runs its callbacks. A URL counts as pending from enqueue until the handler processes its
 * completion.
 */
package com.mivaro.mobile.travel.cache;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager instance = new DownloadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(3,
            new PriorityThreadFactory());

    /**
     * Maps each URL to a LinkedList of Runnable callbacks; a key is present only while its
     * download is in flight.
     */
    final HashMap pending = new HashMap();

    /**
     * Created during class initialization, so it binds to the looper of the thread that first uses
     * DownloadManager, and completion callbacks run on that thread.
     */
    final DownloadHandler handler = new DownloadHandler(this);

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * The list is stored before the task starts, so the handler's remove finds it. A repeat
     * enqueue for a pending URL starts nothing and ignores its callback; addListener is the way to
     * join a running download.
     */
    public void enqueue(FileCacheItem item, Runnable callback) {
        if (!pending.containsKey(item.url)) {
            LinkedList list = new LinkedList();
            if (callback != null) {
                list.add(callback);
            }
            pending.put(item.url, list);

            executor.execute(new DownloadTask(this, item));
        }
    }

    /**
     * Does nothing when the URL is not pending, so a callback added after completion is never run.
     */
    public void addListener(String url, Runnable callback) {
        LinkedList queue = (LinkedList) pending.get(url);
        if (queue != null && callback != null) {
            queue.add(callback);
        }
    }

    public final boolean isPending(String key) {
        return pending.containsKey(key);
    }

    private DownloadManager() {
    }

}
