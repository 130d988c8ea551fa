/*
 * Builds the parameter list for an address update call sent to the configured snUrl under the
 * operation name from getOperation. Callers set all eight values through setAddress before
 * getParams runs, because getParams calls trim on each field and so needs every one to be
 * non-null. The values go out as separate name-value pairs rather than one encrypted data string,
 * and only address1 and firstName are URL-encoded as well.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息更新
 * 
 */
public class AddressUpdateRequest extends BaseRequest implements RequestKeys {
	
	private String addressId;
	
	private String state;
	
	private String city;
	
	private String addressField1;
	
	private String addressField2;
	
	private String address1;
	
	private String firstName;

	private String phone1;
	
	public AddressUpdateRequest(RequestContext context) {
		super(context);
	}
	
	public void setAddress(String addressId, String state, String city, String addressField1,
			String addressField2, String address1, String firstName, String phone1) {

		this.addressId = addressId;
		
		this.state = state;
		
		this.city = city;
		
		this.addressField1 = addressField1;
		
		this.addressField2 = addressField2;
		
		this.address1 = address1;

		this.firstName = firstName;
		
		this.phone1 = phone1;
		
	}

	@Override
	public String getUrl() {
		return TravelConfig.getInstance().snUrl;
	}

	@Override
	public String getOperation() {
		return "SNiPhoneAppAddressUpdate";
	}

	@Override
	public List getParams() {
		List params = new ArrayList();
		
		params.add(new BasicNameValuePair2("addressId", addressId.trim(), "utf-8"));
		
		params.add(new BasicNameValuePair2("state", state.trim(), "utf-8"));
	
		params.add(new BasicNameValuePair2("city", city.trim(), "utf-8"));
		
		params.add(new BasicNameValuePair2("addressField1", addressField1.trim(), "utf-8"));
		
		params.add(new BasicNameValuePair2("addressField2", addressField2.trim(), "utf-8"));
		
		// address1 and firstName pass through the one-argument URLEncoder.encode, which uses the
		// platform default charset, before being wrapped in a pair marked utf-8; a value such as
		// "Room 5" becomes "Room+5".
		params.add(new BasicNameValuePair2("address1", URLEncoder.encode(address1.trim()), "utf-8"));
		
		params.add(new BasicNameValuePair2("firstName", URLEncoder.encode(firstName.trim()), "utf-8"));
		
		params.add(new BasicNameValuePair2("phone1", phone1.trim(), "utf-8"));
		
		// storeId is a fixed constant added after all of the caller's fields.
		params.add(new BasicNameValuePair2("storeId", "10052", "utf-8"));
		
		return params;
	}

}
