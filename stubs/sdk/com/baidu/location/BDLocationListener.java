// Stand-in for the location SDK's BDLocationListener: the callback the stand-in LocationClient calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
