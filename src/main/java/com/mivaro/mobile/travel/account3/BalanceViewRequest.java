/*
 * Sends a balance query for one user to the configured snUrl, under the operation name from
 * getOperation. setUserId must be called before getParams, and the list always holds two pairs:
 * userId and a fixed storeId.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 余额查询
 * 
 */
public class BalanceViewRequest extends BaseRequest implements RequestKeys {

	private String userId;
	
	public BalanceViewRequest(RequestContext context) {
		super(context);
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		return TravelConfig.getInstance().snUrl;
	}

	@Override
	public String getOperation() {
		return "SNiPhoneAppBalanceView";
	}

	@Override
	public List getParams() {
		List params = new ArrayList();
		
		// These pairs use the plain BasicNameValuePair, with no charset argument and no trimming.
		params.add(new BasicNameValuePair("userId", this.userId));
		
		params.add(new BasicNameValuePair("storeId", "10052"));
		
		return params;
	}

}
