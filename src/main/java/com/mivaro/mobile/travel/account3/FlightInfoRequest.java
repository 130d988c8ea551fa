/*
 * Prepares a flight-information query to the service at flightServiceUrl from the origin airport,
 * destination airport and date stored by setFlight. getParams joins these into one query string,
 * encrypts it with PbeCrypto and the inherited salt, and sends the hex text as the single data
 * parameter.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.util.ArrayList;
import java.util.List;

public class FlightInfoRequest extends BaseRequest implements RequestKeys {

	private String orgAirport;
	private String desAirport;
	private String flyDate;
	
	public FlightInfoRequest(RequestContext ctx) {
		super(ctx);
	}

	public void setFlight(String orgAirport,String desAirport,String flyDate){
		this.orgAirport = orgAirport;
		this.desAirport = desAirport;
		this.flyDate = flyDate;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "flightInfo.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		// Keys go in the fixed order orgAirport, desAirport, flyDate, for example
		// "orgAirport=A&desAirport=B&flyDate=D". Values are appended without URL encoding, so none
		// of them may contain & or =. An unset value appears as the text "null".
		sb.append("orgAirport").append("=").append(orgAirport).append("&");
		sb.append("desAirport").append("=").append(desAirport).append("&");
		sb.append("flyDate").append("=").append(flyDate);
		
		Logger.error("---------------->", sb.toString());
		
		String data = sb.toString();
		
		try {
			byte[] encryptData = PbeCrypto.encryptBytes(data.getBytes(), "ENCRYPTION_KEY_PLACEHOLDER", salt);
			String encodeData = PbeCrypto.toHexString(encryptData);
			
			params.add(new BasicNameValuePair2("data",encodeData));
			
		} catch (Exception e) {
			Logger.error(this, e.getMessage());
		}
		sb.setLength(0);
		
		return params;
	}

	
}
