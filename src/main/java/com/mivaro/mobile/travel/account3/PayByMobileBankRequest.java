/*
 * Builds the encrypted payment request for an order. setPayInfo stores the order id and amount,
 * and buildParams joins them with the user token and user id from the application singleton and a
 * fixed paymentType into one name=value string. That string is encrypted with PbeCrypto like the
 * order submit payload and sent hex-encoded as "data".
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PayByMobileBankRequest extends BaseRequest implements RequestKeys {
	private String orderId,payAmount;
	
	public void setPayInfo(String orderId,String payAmount){
		
		this.orderId = orderId;
		this.payAmount = payAmount;
		
	}
	
	public PayByMobileBankRequest(RequestContext context) {
		super(context);
	}
	
	/**
	 * Replaces the base class timeout with the fixed value 180000.
	 */
	@Override
	protected int getTimeout() {
		return 180000;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().baseUrl;
	}

	@Override
	public String getPath() {
		return "payByMobileBank.htm";
	}
	

	
	@Override
	public List buildParams() {
		List params = new ArrayList();
		StringBuffer sb = new StringBuffer();
		// setPayInfo must run first: trim() on a null orderId or payAmount throws outside the try
		// block. Trimming removes surrounding whitespace from each value.
		sb.append("orderId").append("=").append(this.orderId.trim()).append("&");
		sb.append("payAmount").append("=").append(this.payAmount.trim()).append("&");
		// The userId field carries the singleton's userToken, while memberId carries its userId.
		// memberId is last, so it has no trailing "&".
		sb.append("userId").append("=").append(SuningBusinessTravelApplication.getInstance().userToken.trim()).append("&");
		sb.append("paymentType").append("=").append("18003").append("&");
		sb.append("memberId").append("=").append(SuningBusinessTravelApplication.getInstance().userId.trim());
		
		String bizString = sb.toString();	
		String encryptDataStr = null;	
		final byte[] snkeyStr = snKey;	
		try{		
			encryptDataStr = PbeCrypto.toHexString(PbeCrypto.encryptBytes(bizString.getBytes(),"SNMobileJiPiao", snkeyStr));			
			params.add(new BasicNameValuePair2("data", encryptDataStr));			
		}catch(Exception e){
			// On failure only the message is logged, and the returned list is empty.
			Logger.error(this, e.getMessage());
		}
		sb.setLength(0);
		return params;
	}
}
