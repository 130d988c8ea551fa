/*
 * Prepares a cancel-order call to the service at flightServiceUrl. setUserAndOrder stores the two
 * ids, and getParams joins them into one query string. That string is encrypted with
 * PbeCrypto.encryptBytes using the inherited salt, and the hex text is sent as the single data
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

public class CancelOrderRequest extends BaseRequest implements RequestKeys {

	private String userId;
	private String orderId;
	
	public CancelOrderRequest(RequestContext ctx) {
		super(ctx);
	}

	public void setUserAndOrder(String userId,String orderId){
		this.userId = userId;
		this.orderId = orderId;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "cancelOrder.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		// With userId u7 and orderId o9, the plain text is "userId=u7&orderId=o9". An id left
		// unset is appended as the literal text "null".
		sb.append("userId").append("=").append(userId).append("&");
		sb.append("orderId").append("=").append(orderId);
		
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
