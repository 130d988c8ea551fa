/*
 * Names the passenger-service endpoint that supplies insurance data. It sends no parameters.
 */
package com.mivaro.mobile.travel.flight2;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;

import java.util.List;

/**
 * 获取保险相关数据
 */

public class InsuranceRequest extends BaseRequest implements RequestKeys {

    public InsuranceRequest(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().passengerUrl;
    }

    @Override
    public String getPath() {
        return "getInsurance.htm";
    }

    @Override
    public List buildParams() {
        // Returns null, not an empty list, so this request carries no body fields.
        return null;
    }

}
