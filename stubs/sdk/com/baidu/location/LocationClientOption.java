// Stand-in for the location SDK's LocationClientOption: keeps the options the app sets.
// The stand-in LocationClient finds no real position, so none of them changes what it reports.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    String addrType = "";
    boolean cacheDisabled;
    int poiNumber;
    float poiDistance;
    boolean poiExtraInfo;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void disableCache(boolean disable) {
        cacheDisabled = disable;
    }

    public void setPoiNumber(int number) {
        poiNumber = number;
    }

    public void setPoiDistance(float distance) {
        poiDistance = distance;
    }

    public void setPoiExtraInfo(boolean extra) {
        poiExtraInfo = extra;
    }
}
