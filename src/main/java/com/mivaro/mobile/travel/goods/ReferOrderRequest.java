/*
 * Submits a new order through orderUrl. setReferParams stores eight strings: product id, group-buy
 * type, user id and name, telephone, sale count and two card values. getParams joins them into one
 * name=value&... string in a fixed order and encrypts it with PbeCrypto, using a fixed password
 * string and tgKey. It returns the result as a single data parameter.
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
 * 提交订单
 *
 */
public class ReferOrderRequest extends BaseRequest implements RequestKeys {

    private String tuanGouType;

    private String userId;

    private String userName;

    private String telephone;

    private String snProId;

    private String saleCount;

    private String innerCard;

    private String outCard;

    public ReferOrderRequest(RequestContext context) {
        super(context);
    }

    /**
     * Every argument is stored as given with no defaults, so an argument left null is sent as the
     * text null.
     */
    public void setReferParams(String tuanGouType, String userId,
                               String userName, String telephone, String snProId,
                               String saleCount, String innerCard, String outCard) {
        this.tuanGouType = tuanGouType;
        this.userId = userId;
        this.userName = userName;
        this.telephone = telephone;
        this.snProId = snProId;
        this.saleCount = saleCount;
        this.innerCard = innerCard;
        this.outCard = outCard;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getReferOrder.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // The payload starts with snProId and then tuanGouType, whereas the setter takes
        // tuanGouType first. Example:
        // snProId=500&tuanGouType=1&userId=7&userName=a&telephone=1&saleCount=2&innerCard=x&outCard=y.
        sb.append("snProId").append("=").append(this.snProId).append("&");
        sb.append("tuanGouType").append("=").append(this.tuanGouType)
                .append("&");
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("userName").append("=").append(this.userName).append("&");
        sb.append("telephone").append("=").append(this.telephone).append("&");
        sb.append("saleCount").append("=").append(this.saleCount).append("&");
        sb.append("innerCard").append("=").append(this.innerCard).append("&");
        sb.append("outCard").append("=").append(this.outCard);
        String temp = sb.toString();
        try {
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(),
                    "PBE_PASSWORD_PLACEHOLDER", tgKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }

        return params;
    }

}
