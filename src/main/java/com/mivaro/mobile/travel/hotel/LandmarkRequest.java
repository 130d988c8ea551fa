/*
 * Builds a plain request that looks up landmarks in a city at hotelUrl. Set the city with
 * setCityName before buildParams, which sends it as the only name-value pair.
 */
package com.mivaro.mobile.travel.hotel;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索城市地标
 */

public class LandmarkRequest extends BaseRequest implements RequestKeys {

    private String cityName;

    public LandmarkRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Must be called before buildParams. Otherwise the cityName pair carries null.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().hotelUrl;
    }

    @Override
    public String getPath() {
        return "retrieveLandMark.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        // The name is passed without encoding or trimming.
        params.add(new BasicNameValuePair2("cityName", cityName));
        return params;
    }

}
