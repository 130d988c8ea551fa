/*
 * Builds the account-balance query at balanceUrl. Unlike the flight requests it sends plain
 * name-value pairs without encryption, and it takes the user id from the application singleton
 * when buildParams runs.
 */
package com.mivaro.mobile.travel.goods;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询余额
 *
 */
public class AppBalanceRequest extends BaseRequest implements RequestKeys {
    public AppBalanceRequest(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().balanceUrl;
    }

    @Override
    public String getPath() {
        // The path has no ".htm" suffix, unlike the other endpoints here.
        return "SNiPhoneAppBalanceViewNew";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        // storeId is always the fixed value 10052.
        params.add(new BasicNameValuePair2("storeId", "10052"));
        // userToken is read at build time, so a null token is passed through as a null value.
        params.add(new BasicNameValuePair2("userId", SuningBusinessTravelApplication.getInstance().userToken));
        return params;
    }

}
