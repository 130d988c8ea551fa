/*
 * Runnable for the download pool: it loads one FileCacheItem, then posts the item's URL to the
 * manager's handler so the queued callbacks run.
 */
package com.mivaro.mobile.travel.cache;

class DownloadTask implements Runnable {
    final DownloadManager manager;

    final FileCacheItem item;

    DownloadTask(DownloadManager manager, FileCacheItem item) {
        this.manager = manager;
        this.item = item;

    }

    @Override
    public void run() {
        item.load();
        manager.handler.notifyFinished(item.url);
    }

}
