/*
 * Prepares a modify-traveller call to the service at flightServiceUrl. setTraveller stores seven
 * of its nine arguments, and getParams joins them into one query string. That string is encrypted
 * with PbeCrypto using the inherited salt, and the hex result is sent as the single data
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ModifyTravellerRequest extends BaseRequest implements RequestKeys {

	private String travellerId;
	private String userId;
	private String travellerType;
	private String firstName;
	private String cardType;
	private String idCode;
	private String birthday;
	
	
	public ModifyTravellerRequest(RequestContext ctx) {
		super(ctx);
	}

	/**
	 * Each stored field maps one to one onto a query key. If this is not called before getParams,
	 * the other keys carry the text "null", and URLEncoder.encode throws NullPointerException on
	 * the missing firstName.
	 */
	public void setTraveller(String travellerId,
			                 String userId,
			                 String travellerType, 
			                 String firstName,
			                 String lastName, //no use
			                 String cardType, 
			                 String idCode, 
			                 String birthday, 
			                 String grade){ //no use
		this.travellerId   = travellerId;
		this.userId        = userId;
		this.travellerType = travellerType;
		this.firstName     = firstName;
		this.cardType      = cardType;
		this.idCode        = idCode;
		this.birthday      = birthday;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "modifyTraveller.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("travellerId").append("=").append(travellerId).append("&");
		sb.append("userId").append("=").append(userId).append("&");
		sb.append("travellerType").append("=").append(travellerType).append("&");
		// firstName is the only value URL-encoded, using the platform default charset, so "Ann
		// Lee" becomes "Ann+Lee". The remaining values go in raw and must not contain & or =.
		sb.append("firstName").append("=").append(URLEncoder.encode(firstName)).append("&");
		sb.append("cardType").append("=").append(cardType).append("&");
		sb.append("idCode").append("=").append(idCode).append("&");
		sb.append("birthday").append("=").append(birthday);
		
		String data = sb.toString();
		
		// The plain text is turned into bytes with the platform default charset before encryption.
		// On any exception the message is logged and the list comes back with no data parameter.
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
