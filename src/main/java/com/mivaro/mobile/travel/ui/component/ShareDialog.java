package com.mivaro.mobile.travel.ui.component;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by its own Handler. Once a second it sends itself the tick message with an
 * int[5] of the remaining time: [0] milliseconds, [1] minutes, [2] seconds, [3] days, [4] hours.
 * At zero it sends one last all-zero tick, then the finish message. Subclasses handle both in
 * handleMessage; dismiss() stops the countdown.
 */
public abstract class ShareDialog extends Handler {

    private static final long INTERVAL = 1000L;

    private final int tickWhat;
    private final int finishWhat;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left < 0L) {
                left = 0L;
            }
            sendMessage(obtainMessage(tickWhat, toParts(left)));
            if (left == 0L) {
                running = false;
                sendEmptyMessage(finishWhat);
            } else {
                postDelayed(this, Math.min(INTERVAL, left));
            }
        }
    };

    public ShareDialog(int tickWhat, int finishWhat) {
        this.tickWhat = tickWhat;
        this.finishWhat = finishWhat;
    }

    /**
     * Starts (or restarts) counting down the given number of milliseconds.
     */
    public void startCountdown(long millis) {
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millis;
        running = true;
        post(tick);
    }

    /**
     * Stops the countdown; no further messages are sent.
     */
    public void dismiss() {
        running = false;
        removeCallbacks(tick);
        removeMessages(tickWhat);
        removeMessages(finishWhat);
    }

    static int[] toParts(long millis) {
        long seconds = millis / 1000L;
        int[] parts = new int[5];
        parts[0] = (int) (millis % 1000L);
        parts[1] = (int) (seconds / 60L % 60L);
        parts[2] = (int) (seconds % 60L);
        parts[3] = (int) (seconds / 86400L);
        parts[4] = (int) (seconds / 3600L % 24L);
        return parts;
    }

    @Override
    public abstract void handleMessage(Message msg);
}
