/*
 * Describes a delete call to the address service. getParams sends a fixed storeId first and then
 * the id stored by setAddressId, which should be called before getParams.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.request.account.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AddressDeleteRequest extends BaseRequest implements RequestKeys {

	private String addressId;
	
	public AddressDeleteRequest(RequestContext ctx) {
		super(ctx);
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().addressServiceUrl;
	}

	@Override
	public String getViewName() {
		return "SNiPhoneAppAddressDelete";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("storeId", "10052"));
		// If setAddressId was never called, this pair carries a null value.
		params.add(new BasicNameValuePair("addressId", addressId));
		return params;
	}

}
