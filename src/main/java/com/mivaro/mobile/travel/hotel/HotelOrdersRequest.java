/*
 * Builds a plain, unencrypted search of a member's hotel orders at hotelUrl. setParams stores
 * paging, status filter and time range as strings. buildParams emits five name-value pairs in a
 * fixed order, with no encoding or defaults. Unset fields stay null.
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
 * 搜索酒店订单
 */

public class HotelOrdersRequest extends BaseRequest implements RequestKeys {

    private String memberId, currentPage, pageSize, orderStatusCriteria, howLong;

    public HotelOrdersRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * All values, including page numbers, are taken as strings and are not checked.
     */
    public void setParams(String memberId, String currentPage, String pageSize, String orderStatusCriteria,
                          String howLong) {
        this.memberId = memberId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.orderStatusCriteria = orderStatusCriteria;
        this.howLong = howLong;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().hotelUrl;
    }

    @Override
    public String getPath() {
        return "searchHotelOrders.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        // The entries alternate between Apache BasicNameValuePair and BasicNameValuePair2, so the
        // raw list holds both classes.
        params.add(new BasicNameValuePair("memberId", memberId));
        params.add(new BasicNameValuePair2("currentPage", currentPage));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        params.add(new BasicNameValuePair2("orderStatusCriteria", orderStatusCriteria));
        // howLong is sent as given, with no unit or range enforced here.
        params.add(new BasicNameValuePair("howLong", howLong));
        return params;
    }

}
