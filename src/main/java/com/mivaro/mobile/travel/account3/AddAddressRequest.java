/*
 * Supplies an address-add call for the address service at addressServiceUrl by overriding
 * getBaseUrl, getViewName and getParams from BaseRequest. A caller constructs it with a
 * RequestContext and must call setAddress before getParams. Each value is sent as its own trimmed
 * name/value pair, plus a fixed storeId. This differs from the requests in this package that send
 * one encrypted data parameter.
 */
package com.mivaro.mobile.travel.account3;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddAddressRequest extends BaseRequest implements RequestKeys {

	private String memberId;
	private String state;
	private String city;
	private String addressField1;
	private String addressField2;
	private String address1;
	private String firstName;
	private String phone1;
	private String nickName;

	
	public AddAddressRequest(RequestContext ctx) {
		super(ctx);
	}

	/**
	 * Stores the nine values unchanged, with the phone argument landing in phone1. getParams later
	 * calls trim on every one of them, so each argument must be non-null or getParams throws
	 * NullPointerException.
	 */
	public void setAddress(String memberId,String state,String city,String addressField_1,String addressField_2,String address1,
			String firstName,String phone,String nickName){
			this.memberId = memberId;
			this.state = state;
			this.city = city;
			this.addressField1 = addressField_1;
			this.addressField2 = addressField_2;
			this.address1 = address1;
			this.firstName = firstName;
			this.phone1 = phone;
			this.nickName = nickName;
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().addressServiceUrl;
	}

	@Override
	public String getViewName() {
		return "SNiPhoneAppAddressAdd";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		params.add(new BasicNameValuePair2("memberId",memberId.trim(),"utf-8"));
		params.add(new BasicNameValuePair2("state",state.trim(),"utf-8"));
		params.add(new BasicNameValuePair2("city",city.trim(),"utf-8"));
		params.add(new BasicNameValuePair2("addressField1",addressField1.trim(),"utf-8"));
		params.add(new BasicNameValuePair2("addressField2",addressField2.trim(),"utf-8"));
		// Only address1 and firstName pass through URLEncoder.encode, which uses the platform
		// default charset and turns spaces into plus signs, so "12 Main St" is sent as
		// "12+Main+St". The other fields are only trimmed.
		params.add(new BasicNameValuePair2("address1",URLEncoder.encode(address1.trim()),"utf-8"));
		params.add(new BasicNameValuePair2("firstName",URLEncoder.encode(firstName.trim()),"utf-8"));
		params.add(new BasicNameValuePair2("phone1",phone1.trim(),"utf-8"));
		params.add(new BasicNameValuePair2("nickName",nickName.trim(),"utf-8"));
		// storeId is a constant appended after the user fields and is not taken from setAddress.
		params.add(new BasicNameValuePair2("storeId","10052","utf-8"));
		
		
		return params;
	}
	
}
