/*
 * Describes an insurance query to the service at flightServiceUrl. It keeps no state and has no
 * setter. getParams builds a fresh list holding only the prdId pair with a constant value, so
 * every instance sends the same parameters.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class QueryInsuranceRequest extends BaseRequest implements RequestKeys {


	public QueryInsuranceRequest(RequestContext ctx) {
		super(ctx);
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "queryInsurance.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		params.add(new BasicNameValuePair2("prdId",""));
		
		return params;
	}

	
}
