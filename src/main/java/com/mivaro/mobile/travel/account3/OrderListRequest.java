/*
 * Prepares a paged order-list query to the service at flightServiceUrl, filtered by the user, date
 * limits and order status stored by setQuery. getParams encrypts the joined query with PbeCrypto
 * and the inherited salt and hex-encodes it into one data parameter.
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

public class OrderListRequest extends BaseRequest implements RequestKeys {

	private String userId;
	private String dateLimits;
	/**
	 * Stored as an int and written with String.valueOf, so page 2 is sent as the text 2 inside the
	 * encrypted string. No range check is made, so zero or negative pages are passed through as
	 * given.
	 */
	private int currentPage;
	private String orderStatus;
	
	public OrderListRequest(RequestContext ctx) {
		super(ctx);
	}
	
	public void setQuery(String userId,String dateLimits,int currentPage,String orderStatus){
		this.userId = userId;
		this.dateLimits = dateLimits;
		this.currentPage = currentPage;
		this.orderStatus = orderStatus;
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "orderList.htm";
	}

	/**
	 * Key order is fixed. For userId u1, dateLimits d, page 2 and status s, the plain text is
	 * "userId=u1&dateLimits=d&currentPage=2&orderStatus=s"; it is then encrypted and hex encoded
	 * as "data".
	 */
	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("userId").append("=").append(userId).append("&");
		sb.append("dateLimits").append("=").append(dateLimits).append("&");
		sb.append("currentPage").append("=").append(String.valueOf(currentPage)).append("&");
		sb.append("orderStatus").append("=").append(orderStatus);
		
		String data = sb.toString();
		

		try {
			// data.getBytes uses the platform default charset, so the encrypted bytes for
			// non-ASCII date limits or statuses depend on that setting.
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
