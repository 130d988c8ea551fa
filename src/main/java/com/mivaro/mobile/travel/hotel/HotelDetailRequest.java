/*
 * Builds a plain, unencrypted request for one hotel's details at hotelUrl. The hotel id and stay
 * dates are fixed in the constructor, and buildParams turns them into three name-value pairs.
 */
package com.mivaro.mobile.travel.hotel;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据酒店ID显示酒店详细信息
 */

public class HotelDetailRequest extends BaseRequest implements RequestKeys {

    private String hotelId, checkInDate, checkOutDate;

    /**
     * This constructor is the only place the values are set. A new request is needed for a
     * different hotel or dates.
     */
    public HotelDetailRequest(RequestContext requestContext, String hotelId, String checkInDate, String checkOutDate) {
        super(requestContext);
        this.hotelId = hotelId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().hotelUrl;
    }

    @Override
    public String getPath() {
        return "showHotelDetail.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        // Values are passed as given. A null stays null inside the pair.
        params.add(new BasicNameValuePair2("hotelId", hotelId));
        params.add(new BasicNameValuePair2("checkInDate", checkInDate));
        params.add(new BasicNameValuePair2("checkOutDate", checkOutDate));
        return params;
    }

}
