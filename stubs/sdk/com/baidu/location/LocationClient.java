// Stand-in for the location SDK's LocationClient (the real jar is on no public registry).
// It finds no real position: requestLocation() reports, on the main looper, the position a test set
// with setStandInLocation(...) or else the system property "stub.location" ("lat,lng,city");
// with neither, no position is reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation standInLocation;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** For tests: the position every client reports from now on (null: fall back to "stub.location"). */
    public static void setStandInLocation(BDLocation location) {
        standInLocation = location;
    }

    static BDLocation currentLocation() {
        if (standInLocation != null) {
            return standInLocation;
        }
        return BDLocation.parse(System.getProperty("stub.location"));
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a request was queued, 1 when the client is not started (as the SDK does). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = currentLocation();
                if (!started || location == null) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}
