/*
 * Pays an order through orderUrl using the Epp channel. setEppPayParams stores the order, user,
 * member, amount and Epp password. getParams appends a fixed paymentType of 0 and joins everything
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
 * Epp支付请求
 *
 */
public class PayByEppRequest extends BaseRequest implements RequestKeys {

    private String orderId;

    private String userId;

    private String memberId;

    private String payAmount;

    private String eppPassword;

    public PayByEppRequest(RequestContext context) {
        super(context);
    }

    public void setEppPayParams(String orderId, String userId, String memberId,
                                String payAmount, String eppPassword) {
        this.orderId = orderId;
        this.userId = userId;
        this.memberId = memberId;
        this.payAmount = payAmount;
        // The password is kept only in this private field and leaves the object inside the
        // encrypted data string.
        this.eppPassword = eppPassword;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "payByEppChannle.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // Example: order 88, amount 9.90, user 7, member 5 and password p give
        // orderId=88&payAmount=9.90&userId=7&memberId=5&eppPassword=p&paymentType=0 before
        // encryption.
        sb.append("orderId").append("=").append(this.orderId).append("&");
        sb.append("payAmount").append("=").append(this.payAmount).append("&");
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("memberId").append("=").append(this.memberId).append("&");
        sb.append("eppPassword").append("=").append(this.eppPassword).append("&");
        sb.append("paymentType").append("=").append("0");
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
