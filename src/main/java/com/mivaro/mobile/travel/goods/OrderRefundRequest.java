/*
 * Requests a coupon refund on an order through orderUrl. setRefundParams stores seven strings, and
 * getParams joins them in a fixed order that differs from the setter's argument order. The text is
 * encrypted with PbeCrypto, using a fixed password string and tgKey, and returned as one data
 * parameter.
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
 * 退券
 *
 */
public class OrderRefundRequest extends BaseRequest implements RequestKeys {

    private String userId;

    private String orderId;

    private String tuanGouType;

    private String orderItemIds;

    private String vouncherType;

    private String refundReason;

    private String refundCount;

    public OrderRefundRequest(RequestContext context) {
        super(context);
    }

    /**
     * Arguments come as userId, tuanGouType, orderId, orderItemIds, vouncherType, refundReason,
     * refundCount. All are kept as given with no defaults, so any value left null is sent as the
     * text null.
     */
    public void setRefundParams(String userId, String tuanGouType,
                                String orderId, String orderItemIds, String vouncherType,
                                String refundReason, String refundCount) {
        this.userId = userId;
        this.tuanGouType = tuanGouType;
        this.orderId = orderId;
        this.orderItemIds = orderItemIds;
        this.vouncherType = vouncherType;
        this.refundReason = refundReason;
        this.refundCount = refundCount;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getOrderRefund.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        // Payload order is orderId, tuanGouType, userId, orderItemIds, vouncherType, refundReason,
        // refundCount, for example
        // orderId=88&tuanGouType=1&userId=7&orderItemIds=3&vouncherType=0&refundReason=x&refundCount=1.
        // Values are not escaped, so the reason text is placed verbatim.
        StringBuffer sb = new StringBuffer();

        sb.append("orderId").append("=").append(this.orderId).append("&");
        sb.append("tuanGouType").append("=").append(this.tuanGouType)
                .append("&");
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("orderItemIds").append("=").append(this.orderItemIds)
                .append("&");
        sb.append("vouncherType").append("=").append(this.vouncherType)
                .append("&");
        sb.append("refundReason").append("=").append(this.refundReason)
                .append("&");
        sb.append("refundCount").append("=").append(this.refundCount);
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
