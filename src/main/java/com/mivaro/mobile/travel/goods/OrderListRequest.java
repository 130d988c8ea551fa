/*
 * Lists a user's orders page by page from orderUrl. setOrderQuery stores the user, page, order
 * state and terminal sign. getParams adds two fixed values, searchTime 0 and pageSize 12, and
 * joins everything into one name=value&... string. That string is encrypted with PbeCrypto, using
 * a fixed password string and tgKey, and sent as the data parameter.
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
 * 获取订单列表
 *
 */
public class OrderListRequest extends BaseRequest implements RequestKeys {

    private String userId;

    /**
     * An int, so a request whose setter was never called asks for page 0.
     */
    private int pageNumber;

    private String orderState;

    private String terminalSign;

    public OrderListRequest(RequestContext context) {
        super(context);
    }

    public void setOrderQuery(String userId, int pageNumber,
                              String orderState, String terminalSign) {
        this.userId = userId;
        this.pageNumber = pageNumber;
        this.orderState = orderState;
        this.terminalSign = terminalSign;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getOrderList.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // Example: userId 7, terminalSign a, orderState 1 and page 2 give
        // userId=7&terminalSign=a&orderState=1&searchTime=0&pageNumber=2&pageSize=12.
        sb.append("userId").append("=").append(this.userId).append("&");
        sb.append("terminalSign").append("=").append(this.terminalSign)
                .append("&");
        sb.append("orderState").append("=").append(this.orderState)
                .append("&");
        // searchTime and pageSize are constants here, so callers can choose the page but not its
        // size.
        sb.append("searchTime").append("=").append("0").append("&");
        sb.append("pageNumber").append("=")
                .append(String.valueOf(this.pageNumber)).append("&");
        sb.append("pageSize").append("=").append("12");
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
