/*
 * Prepares a traveller-list call to the service at flightServiceUrl for one user. setUserId stores
 * the id, and getParams encrypts "userId=<id>" with PbeCrypto and the inherited salt. It sends the
 * hex text as the data parameter.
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

public class ViewTravellerRequest extends BaseRequest implements RequestKeys {

	private String userId;
	
	public ViewTravellerRequest(RequestContext ctx) {
		super(ctx);
	}

	/**
	 * Only the first argument is stored, and the second is accepted and dropped. Without this
	 * call, the plain text is "userId=null".
	 */
	public void setUserId(String userId,String ignored){
		this.userId = userId;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "viewTraveller.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("userId").append("=").append(userId);
		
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
