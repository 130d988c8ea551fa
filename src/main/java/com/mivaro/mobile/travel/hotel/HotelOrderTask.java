/*
 * Builds the hotel order submission. setSubmitParams stores fifteen string values, getBaseUrl and
 * getPath name the target, and buildParams turns the stored values into form parameters.
 * setSubmitParams must run before buildParams, or every field is still null when the parameters
 * are built.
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
 * 提交酒店订单
 */
public class HotelOrderTask extends BaseRequest implements RequestKeys {

    /**
     * Every value, including counts, dates and times, is kept as a string and sent as it is, with
     * no checking or formatting here.
     */
    private String hotelId, memberId, userId, userName, roomTypeId, ratePlanId, checkInDate, checkOutDate,
            guestNames, contactName, contactPhone, roomCount, arrivalEarlyTime, arrivalLateTime, remarks;

    public HotelOrderTask(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * guestNames holds one name per room, joined with ",". The arrival times are "HH:mm".
     */
    public void setSubmitParams(String hotelId, String memberId, String userId, String userName, String roomTypeId,
                                String ratePlanId, String checkInDate, String checkOutDate, String guestNames,
                                String contactName, String contactPhone, String roomCount, String arrivalEarlyTime,
                                String arrivalLateTime, String remarks) {
        // Each value is only stored here and is not checked. Callers pass roomCount as a string,
        // for example "2", and the two arrival times as "HH:mm", for example "14:00".
        this.hotelId = hotelId;
        this.memberId = memberId;
        this.userId = userId;
        this.userName = userName;
        this.roomTypeId = roomTypeId;
        this.ratePlanId = ratePlanId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.guestNames = guestNames;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.roomCount = roomCount;
        this.arrivalEarlyTime = arrivalEarlyTime;
        this.arrivalLateTime = arrivalLateTime;
        this.remarks = remarks;
    }

    @Override
    public String getBaseUrl() {
        // Read from the TravelConfig singleton on every call, so a change to hotelUrl applies to
        // the next request.
        return TravelConfig.getInstance().hotelUrl;
    }

    @Override
    public String getPath() {
        return "submitHotelOrder.htm";
    }

    @Override
    public List buildParams() {
        // Builds a new list on each call. The parameter names are the literal keys the order
        // request sends, added in the same order as the fields.
        List params = new ArrayList();
        params.add(new BasicNameValuePair2("hotelId", hotelId));
        params.add(new BasicNameValuePair2("memberId", memberId));
        params.add(new BasicNameValuePair2("userId", userId));
        params.add(new BasicNameValuePair2("userName", userName));
        params.add(new BasicNameValuePair2("roomTypeId", roomTypeId));
        params.add(new BasicNameValuePair2("ratePlanId", ratePlanId));
        params.add(new BasicNameValuePair2("checkInDate", checkInDate));
        params.add(new BasicNameValuePair2("checkOutDate", checkOutDate));
        params.add(new BasicNameValuePair2("guestNames", guestNames));
        params.add(new BasicNameValuePair2("contactName", contactName));
        params.add(new BasicNameValuePair2("contactPhone", contactPhone));
        // roomCount is sent as given, so guestNames should hold as many comma-separated names as
        // the number it states.
        params.add(new BasicNameValuePair2("roomCount", roomCount));
        params.add(new BasicNameValuePair2("arrivalEarlyTime", arrivalEarlyTime));
        params.add(new BasicNameValuePair2("arrivalLateTime", arrivalLateTime));
        params.add(new BasicNameValuePair2("remarks", remarks));
        return params;
    }
}
