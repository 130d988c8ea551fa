/*
 * Prepares a delete-traveller call to the service at flightServiceUrl. The traveller ids, their
 * count and the user id are sent as one encrypted, hex-encoded data parameter. setTravellers must
 * run before getParams, and travellerNum decides how many list entries are read.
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

public class DeleteTravellerRequest extends BaseRequest implements RequestKeys{

	private int travellerNum;
	private List travellers = new ArrayList();
	private String userId;
	
	public DeleteTravellerRequest(RequestContext ctx) {
		super(ctx);
	}
	
	/**
	 * ignoredList is not kept. travellers replaces the default empty list, so passing null makes
	 * getParams fail whenever travellerNum is above zero.
	 */
	public void setTravellers(int travellerNum,List ignoredList,List travellers ,String userId){
		this.travellerNum = travellerNum;
		this.travellers = travellers;
		this.userId = userId;
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "deleteTraveller.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		// Reads exactly travellerNum entries, so the list needs at least that many String
		// elements: fewer throws IndexOutOfBoundsException, and a non-String entry throws
		// ClassCastException. Ids a and b with count 2 give
		// "travellerId0=a&travellerId1=b&travellerNum=2&userId=u".
		for(int i = 0; i < travellerNum;i++){
			String idx = "travellerId" + i;
			sb.append(idx).append("=").append((String)travellers.get(i)).append("&");
		}
		
		sb.append("travellerNum").append("=").append(String.valueOf(travellerNum)).append("&");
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
