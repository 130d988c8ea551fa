/*
 * Builds a plain request for a hotel's room rate plans at hotelUrl, for the stay dates given. The
 * three values are fixed in the constructor and sent unencrypted as name-value pairs.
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
 * 查询酒店房型
 */

public class HotelRatePlansRequest extends BaseRequest implements RequestKeys {

    private String hotelId, checkInDate, checkOutDate;

    /**
     * The values can only be set here, because the class has no setters.
     */
    public HotelRatePlansRequest(RequestContext requestContext, String hotelId, String checkInDate, String checkOutDate) {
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
        return "showHotelRatePlans.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        // Null values are placed in the pairs unchanged.
        params.add(new BasicNameValuePair2("hotelId", hotelId));
        params.add(new BasicNameValuePair2("checkInDate", checkInDate));
        params.add(new BasicNameValuePair2("checkOutDate", checkOutDate));
        return params;
    }

}
