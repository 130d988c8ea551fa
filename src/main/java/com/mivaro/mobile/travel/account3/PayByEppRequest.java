/*
 * Prepares a payment call to the service at flightServiceUrl for one order. setPayment stores the
 * order id, user id, epayAccount and pwd. getParams joins them as
 * "orderId=...&userId=...&epayAccount=...&pwd=...", encrypts the text with PbeCrypto using the
 * inherited salt, and sends the hex string as data.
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

public class PayByEppRequest extends BaseRequest implements RequestKeys {

	private String orderId;
	private String userId;
	private String epayAccount;
	private String pwd;
	
	public PayByEppRequest(RequestContext ctx) {
		super(ctx);
	}

	/**
	 * This must run before getParams. The values are kept and sent exactly as given, with no
	 * trimming or URL encoding, so an unset one appears as the text "null".
	 */
	public void setPayment(String orderId,String userId,String epayAccount,String pwd){
		this.orderId = orderId;
		this.userId = userId;
		this.epayAccount = epayAccount;
		this.pwd = pwd;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "payByEpp.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("orderId").append("=").append(orderId).append("&");
		sb.append("userId").append("=").append(userId).append("&");
		sb.append("epayAccount").append("=").append(epayAccount).append("&");
		sb.append("pwd").append("=").append(pwd);
		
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
