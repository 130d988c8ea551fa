/*
 * Builds a plain hotel search at hotelUrl, with filters for city, dates, name, price range, star
 * grade, nearby landmark and sorting, plus a page number. setParams maps its check-in and
 * check-out arguments onto startDate and endDate. buildParams emits ten name-value pairs, mixing
 * Apache BasicNameValuePair and BasicNameValuePair2 entries. Nothing is encrypted.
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
 * 搜索酒店
 */

public class HotelSearchRequest extends BaseRequest implements RequestKeys {

    private String cityName, startDate, endDate, hotelName, priceArea, starGrade, hotelAroundId, sortType, sort;
    /**
     * Stays 0 until setParams runs.
     */
    private int pageNum = 0;

    public HotelSearchRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * The argument order differs from the order in which buildParams emits the keys. For example,
     * hotelAroundId is the third argument but the seventh pair.
     */
    public void setParams(int pageNumber, String cityName, String hotelAroundId, String hotelName, String checkInDate,
                          String checkOutDate, String priceArea, String starGrade, String sortType, String sort) {
        this.pageNum = pageNumber;
        this.cityName = cityName;
        this.hotelAroundId = hotelAroundId;
        this.hotelName = hotelName;
        this.startDate = checkInDate;
        this.endDate = checkOutDate;
        this.priceArea = priceArea;
        this.starGrade = starGrade;
        this.sortType = sortType;
        this.sort = sort;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().hotelUrl;
    }

    @Override
    public String getPath() {
        return "searchHotel.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair2("cityName", cityName));
        params.add(new BasicNameValuePair("startDate", startDate));
        params.add(new BasicNameValuePair("endDate", endDate));
        // Both branches yield hotelName itself, so a null name is passed through as null.
        params.add(new BasicNameValuePair2("hotelName", "".equals(hotelName) ? "" : hotelName));
        params.add(new BasicNameValuePair2("priceArea", priceArea));
        params.add(new BasicNameValuePair("starGrade", starGrade));
        params.add(new BasicNameValuePair("hotelAroundId", hotelAroundId));
        // The key is sent in lower case as "sorttype".
        params.add(new BasicNameValuePair("sorttype", sortType));
        params.add(new BasicNameValuePair("sort", sort));
        // Sent as decimal text. For example, page 3 gives "3".
        params.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        return params;
    }

}
