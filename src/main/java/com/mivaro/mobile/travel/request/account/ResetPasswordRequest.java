/*
 * Builds the password-reset request for serviceUrl from the logon id, activation code and new
 * password pair stored by setResetInfo, sent after a fixed storeId.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordRequest extends AccountBaseRequest implements RequestKeys {
	private String logonId;
	
	private String activeCode;
	
	private String password;
	
	private String passwordVerify;

	public ResetPasswordRequest(RequestContext listener) {
		super(listener);
	}

	/**
	 * Must run before getRequestParams; activeCode, password and passwordVerify must be non-null
	 * because they are trimmed there.
	 */
	public void setResetInfo(String logonId, String activeCode, String password, String passwordVerify) {
		this.logonId = logonId;
		this.activeCode = activeCode;
		this.password = password;
		this.passwordVerify = passwordVerify;
	}
	
    @Override
    public String getUrl() {
        return TravelConfig.getInstance().serviceUrl;
    }

    @Override
    public String getOperationName() {
        return "SNmobileResetPassword";
    }

    @Override
	public List getRequestParams() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair2("storeId", "10052"));
		
		// Only logonId is sent untrimmed; the other three values lose surrounding whitespace, so "
		// 1234 " goes out as "1234".
		params.add(new BasicNameValuePair2("logonId", logonId));
		params.add(new BasicNameValuePair2("activeCode", activeCode.trim()));
		params.add(new BasicNameValuePair2("password", password.trim()));
		params.add(new BasicNameValuePair2("passwordVerify", passwordVerify.trim()));
		
		return params;
	}

}
