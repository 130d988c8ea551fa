/*
 * Builds the encrypted search for round-trip flights at flightUrl. setParams stores origin,
 * destination, both dates and cabin class; buildParams joins them as key=value pairs and encrypts
 * the string under snKey. The hex text is returned as the single "data" parameter. Fields not set
 * before buildParams appear as "null".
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
 * 搜索往返航班
 */

public class DoubleFlightRequest extends BaseRequest implements RequestKeys {

    /**
     * travelClass is sent under the key "class", which cannot be a Java field name.
     */
    private String orgAirport, desAirport, flyDate, returnDate, travelClass;

    public DoubleFlightRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Values are stored unchanged; no date or airport format is checked here.
     */
    public void setParams(String orgAirport, String desAirport, String flyDate, String returnDate, String travelClass) {
        this.orgAirport = orgAirport;
        this.desAirport = desAirport;
        this.flyDate = flyDate;
        this.returnDate = returnDate;
        this.travelClass = travelClass;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().flightUrl;
    }

    @Override
    public String getPath() {
        return "doubleFlight.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        buffer.append("orgAirport").append("=").append(orgAirport).append("&");
        buffer.append("desAirport").append("=").append(desAirport).append("&");
        buffer.append("flyDate").append("=").append(flyDate).append("&");
        buffer.append("returnDate").append("=").append(returnDate).append("&");
        // Every pair, including this last one, ends with "&".
        buffer.append("class").append("=").append(travelClass).append("&");

        // For example: "orgAirport=PEK&desAirport=SHA&flyDate=d1&returnDate=d2&class=Y&",
        // including the final "&".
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
