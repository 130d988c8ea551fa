/*
 * Describes an address-view call to the address service. It keeps no state of its own, and
 * getParams always returns a new list holding one fixed storeId pair, so the context passed to the
 * constructor is the only per-call input.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.request.account.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AppAddressViewRequest extends BaseRequest implements RequestKeys {

	public AppAddressViewRequest(RequestContext ctx) {
		super(ctx);
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().addressServiceUrl;
	}

	@Override
	public String getViewName() {
		return "SNiPhoneAppAddressView";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("storeId", "10052"));
		
		return params;
	}

	
	
}
