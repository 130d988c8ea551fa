/*
 * Builds the encrypted lookup of one order's details at orderUrl. Call setParams with the user and
 * order ids first. buildParams joins the two ids, encrypts the string under snKey and returns the
 * hex text as "data".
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
 * 查询订单详情
 */

public class OrderDetailRequest extends BaseRequest implements RequestKeys {

    private String userId, orderId;

    public OrderDetailRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public void setParams(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getPath() {
        // The path is spelled orderDetial.htm, and changing the spelling changes the endpoint that
        // is called.
        return "orderDetial.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        buffer.append("userId").append("=").append(userId).append("&");
        // For example: "userId=u1&orderId=o9". Unset ids appear as "null".
        buffer.append("orderId").append("=").append(orderId);

        String temp = buffer.toString();

        try {
            // The plaintext is encrypted with the fixed password and snKey, then hex-encoded.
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
