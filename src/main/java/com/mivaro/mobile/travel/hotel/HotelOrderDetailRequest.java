/*
 * Builds a plain request for one hotel order's details at hotelUrl. The order and member ids come
 * from the constructor and are sent as two name-value pairs.
 */
package com.mivaro.mobile.travel.hotel;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 显示酒店订单详细信息
 */

public class HotelOrderDetailRequest extends BaseRequest implements RequestKeys {

    private String hotelOrderId, memberId;

    public HotelOrderDetailRequest(RequestContext requestContext, String hotelOrderId, String memberId) {
        super(requestContext);
        this.hotelOrderId = hotelOrderId;
        this.memberId = memberId;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().hotelUrl;
    }

    @Override
    public String getPath() {
        return "showHotelOrderDetail.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        // The raw List lets an Apache BasicNameValuePair sit next to a BasicNameValuePair2, so the
        // list's elements are of two classes.
        params.add(new BasicNameValuePair("hotelOrderId", hotelOrderId));
        // memberId is passed unchanged, null included.
        params.add(new BasicNameValuePair2("memberId", memberId));
        return params;
    }
}
