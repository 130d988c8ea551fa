/*
 * Builds the encrypted query for the current user's saved delivery addresses at orderUrl. No
 * setter is needed. The user id is read from the application singleton at the moment buildParams
 * runs, then encrypted and hex-encoded into one "data" parameter.
 */
package com.mivaro.mobile.travel.flight2;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询常用配送地址
 */

public class AddressRequest extends BaseRequest implements RequestKeys {

    public AddressRequest(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getPath() {
        return "queryCommonSendAddress.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        // Reads userToken on each call, so the request reflects whoever is logged in at build
        // time. A null token becomes "userId=null".
        buffer.append("userId").append("=").append(SuningBusinessTravelApplication.getInstance().userToken);

        String temp = buffer.toString();

        try {
            // Same scheme as the other flight requests: default-charset bytes, the fixed password
            // and snKey, then hex text.
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(), "PBE_PASSWORD_PLACEHOLDER_FLIGHT",
                    snKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        buffer.setLength(0);

        return params;
    }

}
