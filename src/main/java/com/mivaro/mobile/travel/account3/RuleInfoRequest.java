/*
 * Prepares a rule-information call to the service at flightServiceUrl from the six values stored
 * by setRuleInfo. getParams joins them in a fixed key order and encrypts the text with PbeCrypto
 * using the inherited salt. It sends the hex result as the single data parameter.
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

public class RuleInfoRequest extends BaseRequest implements RequestKeys {

	private String supplyId;
	private String rule;
	private String company;
	private String room;
	private String fDate;
	private String supplyPolicyId;
	
	public RuleInfoRequest(RequestContext ctx) {
		super(ctx);
	}

	/**
	 * Stores all six arguments as given. Call it before getParams, because any value left unset is
	 * sent as the text "null".
	 */
	public void setRuleInfo(String supplyId,
						    String rule,
						    String company, 
						    String room, 
						    String fDate, 
						    String supplyPolicyId){
		this.supplyId = supplyId;
		this.rule = rule;
		this.company = company;
		this.room = room;
		this.fDate = fDate;
		this.supplyPolicyId = supplyPolicyId;
	}
	
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().flightServiceUrl;
	}

	@Override
	public String getViewName() {
		return "ruleInfo.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		
		// The keys are supplyId, rule, company, room, fDate and supplyPolicyId, in that order and
		// joined by &, for example "supplyId=s&rule=r&company=c&room=m&fDate=d&supplyPolicyId=p".
		// The values are not URL-encoded.
		sb.append("supplyId").append("=").append(supplyId).append("&");
		sb.append("rule").append("=").append(rule).append("&");
		sb.append("company").append("=").append(company).append("&");
		sb.append("room").append("=").append(room).append("&");
		sb.append("fDate").append("=").append(fDate).append("&");
		sb.append("supplyPolicyId").append("=").append(supplyPolicyId);
		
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
