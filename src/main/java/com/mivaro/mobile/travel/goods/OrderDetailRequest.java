/*
 * Queries one order's details from orderUrl. All three values come in through the constructor, so
 * no setter call is needed before getParams. getParams joins the values and encrypts the text with
 * PbeCrypto, using a fixed password string and tgKey. It sends the result as data.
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
 * 订单详情查询
 *
 */
public class OrderDetailRequest extends BaseRequest implements
        RequestKeys {

    private String tuanGouType;

    private String orderId;

    private String userId;

    /**
     * The constructor takes tuanGouType, userId, orderId, an order that differs from both the
     * field order and the payload order.
     */
    public OrderDetailRequest(RequestContext context, String tuanGouType,
                              String userId, String orderId) {
        super(context);
        this.tuanGouType = tuanGouType;
        this.orderId = orderId;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getOrderDetail.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // Payload order is orderId, userId, tuanGouType, for example
        // orderId=88&userId=7&tuanGouType=1.
        sb.append("orderId").append("=").append(this.orderId).append("&");
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("tuanGouType").append("=").append(this.tuanGouType);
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
