/*
 * Builds the request that sends one or two chosen flight tickets to the check path of the
 * international flight server. A caller first passes the tickets through setTickets. getParams
 * then turns the outbound ticket into text, and also the return ticket when isBack is set. It
 * encrypts that text and sends it hex-encoded as the single "data" parameter. The base URL is read
 * from the shared TravelConfig instance each time getBaseUrl is called.
 */
package com.mivaro.mobile.travel.flight2;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.FlightJsonUtils;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.util.ArrayList;
import java.util.List;

public class FlightCheckRequest extends BaseRequest implements RequestKeys {
    private IFlightTicketBean tickets1;
    private IFlightTicketBean tickets2;
    private boolean isBack;

    public FlightCheckRequest(RequestContext context) {
        super(context);
    }


    /**
     * tickets1 must be set before getParams runs. tickets2 may be null when isBack is false,
     * because getParams reads it only for a return trip.
     */
    public void setTickets(IFlightTicketBean tickets1, IFlightTicketBean tickets2, boolean isBack) {
        this.tickets1 = tickets1;
        this.tickets2 = tickets2;
        this.isBack = isBack;
    }


    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().intelFlightServer;
    }

    @Override
    public String getPath() {
        return "check.htm";
    }

    /**
     * Each ticket block uses only the first sysAirPrices entry, so that list must not be empty or
     * get(0) throws. For a one-way trip the plain text is goFlightInfo={...}. With isBack it
     * becomes goFlightInfo={...}&backFlightInfo={...}.
     */
    @Override
    public List getParams() {
        List params = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("goFlightInfo={");
        stringBuffer.append("\"flightNoCombination\":[").append(FlightJsonUtils.noCombinationToJson(tickets1.flightNoCombination)).append("],");
        stringBuffer.append("\"zInfo\":[").append(FlightJsonUtils.zInfoToJson(tickets1.zInfos)).append("],");
        stringBuffer.append("\"sysAirPrices\":[").append(FlightJsonUtils.priceToJson((SysAirPricesBean) tickets1.sysAirPrices.get(0))).append("],");
        // The closing brace follows the output of ticketToJson directly, so that output supplies
        // the rest of the object's fields.
        stringBuffer.append(FlightJsonUtils.ticketToJson(tickets1));
        stringBuffer.append("}");
        if (isBack) {
            stringBuffer.append("&backFlightInfo={");
            stringBuffer.append("\"flightNoCombination\":[").append(FlightJsonUtils.noCombinationToJson(tickets2.flightNoCombination)).append("],");
            stringBuffer.append("\"zInfo\":[").append(FlightJsonUtils.zInfoToJson(tickets2.zInfos)).append("],");
            stringBuffer.append("\"sysAirPrices\":[").append(FlightJsonUtils.priceToJson((SysAirPricesBean) tickets2.sysAirPrices.get(0))).append("],");
            stringBuffer.append(FlightJsonUtils.ticketToJson(tickets2));
            stringBuffer.append("}");
        }
        Logger.error("-------------------------->", stringBuffer.toString());
        String paramValue = null;
        try {
            String encode = stringBuffer.toString();
            // The whole string, both blocks included, is turned into bytes in the platform default
            // charset, encrypted with snKey from BaseRequest, then hex-encoded.
            paramValue = PbeCrypto.toHexString(PbeCrypto.encryptBytes(encode.getBytes(), "PBE_PASSWORD_PLACEHOLDER", snKey));
            params.add(new BasicNameValuePair2("data", paramValue));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        stringBuffer.setLength(0);
        return params;
    }
}
