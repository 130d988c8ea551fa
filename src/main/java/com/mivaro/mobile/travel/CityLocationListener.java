package com.mivaro.mobile.travel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.mobile.sdk.log.Logger;

public class CityLocationListener implements BDLocationListener {

    final SuningBusinessTravelApplication application;

    public CityLocationListener(SuningBusinessTravelApplication app) {
        application = app;
    }

    /**
     * Results with no city name are ignored, and earlier values stay in place. For a result with a
     * city, the city, coordinates and the client's stop all happen together.
     */
    public void onReceiveLocation(BDLocation locationFirst) {
        if (locationFirst != null && locationFirst.getCity() != null) {
            application.cityName = locationFirst.getCity();
            Logger.error("------获取定位城市成功------->", application.cityName);
            application.longitude = locationFirst.getLongitude();
            application.latitude = locationFirst.getLatitude();
            application.locationClient.stop();
        }
    }

    public void onReceivePoi(BDLocation locationsecond) {
    }

}
