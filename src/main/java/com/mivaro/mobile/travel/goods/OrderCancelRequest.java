/*
 * Cancels an order through orderUrl. setCancelParams records userId, tuanGouType and orderId, and
 * getParams joins them in the order userId, tuanGouType, orderId. The text is encrypted with
 * PbeCrypto, using a fixed password string and tgKey, and returned as a single data parameter.
 */
package com.mivaro.mobile.travel.goods;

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
 * 取消订单
 *
 */
public class OrderCancelRequest extends BaseRequest implements RequestKeys {

    private String userId;

    private String orderId;

    private String tuanGouType;

    public OrderCancelRequest(RequestContext context) {
        super(context);
    }

    /**
     * Arguments arrive as userId, tuanGouType, orderId, so callers must pass the type before the
     * order id.
     */
    public void setCancelParams(String userId, String tuanGouType, String orderId) {
        this.userId = userId;
        this.tuanGouType = tuanGouType;
        this.orderId = orderId;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getOrderCancel.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // Example: user 7, type 2 and order 88 produce userId=7&tuanGouType=2&orderId=88 before
        // encryption.
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("tuanGouType").append("=").append(this.tuanGouType)
                .append("&");
        sb.append("orderId").append("=").append(this.orderId);
        String temp = sb.toString();
        try {
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(),
                    "PBE_PASSWORD_PLACEHOLDER", tgKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        sb.setLength(0);

        return params;
    }

}
