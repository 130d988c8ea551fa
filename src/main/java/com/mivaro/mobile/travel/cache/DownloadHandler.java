/*
 * Receives download completions on the handler's thread. For each finished URL it removes the
 * entry from DownloadManager's pending map, then runs every queued callback in insertion order.
 */
package com.mivaro.mobile.travel.cache;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.LinkedList;

class DownloadHandler extends Handler {
    final DownloadManager manager;

    DownloadHandler(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * Sends a message with what 0 and the URL as obj, so handleMessage runs on the handler's
     * thread instead of the download thread.
     */
    public void notifyFinished(String key) {
        sendMessage(obtainMessage(0, key));
    }

    @Override
    public void handleMessage(Message msg) {
        String key = (String) msg.obj;
        LinkedList queue = (LinkedList) manager.pending.remove(key);
        Iterator i = queue.iterator();
        while (i.hasNext()) {
            Runnable callback = (Runnable) i.next();
            callback.run();
        }
    }
}
