/*
 * Describes one step of a region lookup against the service at regionServiceUrl. The level given
 * to the constructor picks both the view name and which key carries the parent code next to the
 * fixed storeId.
 */
package com.mivaro.mobile.travel.request.region;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class RegionListRequest extends BaseRequest implements RequestKeys {

	private int	level;
	private String parentCode;
	
	public RegionListRequest(RequestContext ctx,String parentCode,int level) {
		super(ctx);
		this.level = level;
		this.parentCode = parentCode;
	}

	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().regionServiceUrl;
	}

	@Override
	public String getViewName() {
		// Levels 0, 1 and 2 map to their own views. Any other value, including negative numbers
		// and values above 3, falls through to the town view.
		if(level == 0){
			return "SNiPhoneProvinceView";
		}
		else if(level == 1){
			return "SNiPhoneCityView";
		}
		else if(level == 2){
			return "SNiPhoneDistrictView";
		}
		else {
			return "SNiPhoneTownView";
		}
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		params.add(new BasicNameValuePair2("storeId", "10052"));
		
		// Level 0 sends only storeId. Levels 1, 2 and 3 add parentCode under provinceCode, cityID
		// or distID, so level 2 with parent c1 sends storeId and cityID=c1. Any other level adds
		// nothing.
		if(level == 1){
			params.add(new BasicNameValuePair2("provinceCode", parentCode));
		}
		if(level == 2){
			params.add(new BasicNameValuePair2("cityID", parentCode));
		}
		if(level == 3){
			params.add(new BasicNameValuePair2("distID", parentCode));
		}
		return params;
	}

}
