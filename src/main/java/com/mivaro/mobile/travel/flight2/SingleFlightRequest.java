/*
 * Builds the encrypted search for one-way flights at flightUrl. It works like the round-trip
 * search but has no return date. setParams stores origin, destination, date and cabin class.
 * buildParams joins them as key=value pairs, encrypts the string under snKey and returns the hex
 * text as "data".
 */
package com.mivaro.mobile.travel.flight2;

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
 * 搜索单程航班
 */

public class SingleFlightRequest extends BaseRequest implements RequestKeys {

    /**
     * travelClass goes out under the key "class".
     */
    private String orgAirport, desAirport, flyDate, travelClass;

    public SingleFlightRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Values are kept as given; nothing is trimmed or checked.
     */
    public void setParams(String orgAirport, String desAirport, String flyDate, String travelClass) {
        this.orgAirport = orgAirport;
        this.desAirport = desAirport;
        this.flyDate = flyDate;
        this.travelClass = travelClass;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().flightUrl;
    }

    @Override
    public String getPath() {
        return "singleFlight.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        buffer.append("orgAirport").append("=").append(orgAirport).append("&");
        buffer.append("desAirport").append("=").append(desAirport).append("&");
        buffer.append("flyDate").append("=").append(flyDate).append("&");
        // This last pair is also followed by "&".
        buffer.append("class").append("=").append(travelClass).append("&");

        // For example: "orgAirport=PEK&desAirport=SHA&flyDate=d1&class=Y&". Any field left unset
        // appears as "null".
        String temp = buffer.toString();

        try {
            // The plaintext is turned into default-charset bytes, encrypted with the fixed
            // password and snKey, and hex-encoded.
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(), "PBE_PASSWORD_PLACEHOLDER_FLIGHT",
                    snKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        buffer.setLength(0);

        return params;
    }

}
