/*
 * Builds the encrypted query for a user's saved passengers. It sits at flightUrl, while the add
 * and delete requests use passengerUrl. Call setUserId before buildParams. The single userId pair
 * is encrypted under snKey and returned as one hex "data" parameter.
 */
package com.mivaro.mobile.travel.flight2;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询乘机人
 */

public class PassengerListRequest extends BaseRequest implements RequestKeys {

    private String userId;

    public PassengerListRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Must be called before buildParams. Otherwise the plaintext is "userId=null".
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().flightUrl;
    }

    @Override
    public String getPath() {
        return "queryCommonPassenger.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        // For example: "userId=u1", with no trailing separator.
        buffer.append("userId").append("=").append(userId);

        String temp = buffer.toString();

        try {
            // The plaintext is turned into default-charset bytes, encrypted with the fixed
            // password and snKey, and hex-encoded.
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
