package com.mivaro.mobile.travel;

import com.baidu.location.a;
import com.baidu.location.c;
import com.mivaro.mobile.sdk.log.Logger;

public class CityLocationListener implements c {

    final SuningBusinessTravelApplication application;

    public CityLocationListener(SuningBusinessTravelApplication app) {
        application = app;
    }

    /**
     * Results with no city name are ignored, and earlier values stay in place. For a result with a
     * city, the city, coordinates and e() call on the client all happen together.
     */
    public void a(a locationFirst) {
        if (locationFirst != null && locationFirst.e() != null) {
            application.cityName = locationFirst.e();
            Logger.error("------获取定位城市成功------->", application.cityName);
            application.longitude = locationFirst.a();
            application.latitude = locationFirst.b();
            application.locationClient.e();
        }
    }

    public void b(a locationsecond) {
    }

}
