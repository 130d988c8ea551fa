/*
 * Pays an order through orderUrl using the mobile channel, without a password. getParams adds
 * eppAmount 0 and paymentType 18003 to the caller's order, amount, user and member, and joins them
 * into one string. That string is encrypted with PbeCrypto, using a fixed password string and
 * tgKey, and sent as data.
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
 * 手机渠道支付
 *
 */
public class PayByMobileRequest extends BaseRequest implements RequestKeys {

    private String orderId;

    private String userId;

    private String memberId;

    private String payAmount;

    public PayByMobileRequest(RequestContext context) {
        super(context);
    }

    public void setPayParams(String orderId, String userId, String memberId,
                             String payAmount) {
        this.orderId = orderId;
        this.userId = userId;
        this.memberId = memberId;
        this.payAmount = payAmount;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "payByMobileChannle.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // Example: order 88, amount 9.90, user 7 and member 5 give
        // orderId=88&payAmount=9.90&userId=7&memberId=5&eppAmount=0&paymentType=18003.
        sb.append("orderId").append("=").append(this.orderId).append("&");
        sb.append("payAmount").append("=").append(this.payAmount).append("&");
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("memberId").append("=").append(this.memberId).append("&");
        // eppAmount and paymentType are constants here; only the four setter values change from
        // call to call.
        sb.append("eppAmount").append("=").append("0").append("&");
        sb.append("paymentType").append("=").append("18003");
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
