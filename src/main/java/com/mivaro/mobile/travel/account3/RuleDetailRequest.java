/*
 * Prepares a rule-detail call to the service at ruleServiceUrl, sending the rule stored by setRule
 * as the encrypted, hex-encoded data parameter. It uses the same view name as RuleInfoRequest but
 * a different base URL.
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

public class RuleDetailRequest extends BaseRequest implements RequestKeys {

	private String rule;
	
	public RuleDetailRequest(RequestContext ctx) {
		super(ctx);
	}

	public void setRule(String rule){
		this.rule = rule;	
	}
	
	@Override
	public String getBaseUrl() {
		return TravelConfig.getInstance().ruleServiceUrl;
	}

	@Override
	public String getViewName() {
		return "ruleInfo.htm";
	}

	@Override
	public List getParams() {
		List<BasicNameValuePair2> params = new ArrayList<BasicNameValuePair2>();
		
		StringBuffer sb = new StringBuffer();
		// For rule r1 the plain text is "rule=r1". If setRule was never called, it becomes
		// "rule=null".
		sb.append("rule").append("=").append(rule);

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
