/*
 * Builds the logoff account request for serviceUrl; it needs no setup call because its only
 * parameter is the fixed storeId.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class LogoffRequest extends AccountBaseRequest implements RequestKeys {
	public LogoffRequest(RequestContext listener) {
		super(listener);
	}
	
    @Override
    public String getUrl() {
        return TravelConfig.getInstance().serviceUrl;
    }

    @Override
    public String getOperationName() {
        return "SNiPhoneAppLogoff";
    }

    @Override
	public List getRequestParams() {
		// A fresh list is built on each call, so changing a returned list does not affect later
		// calls.
		List params = new ArrayList();
		params.add(new BasicNameValuePair2("storeId", "10052"));
		
		return params;
	}
}
