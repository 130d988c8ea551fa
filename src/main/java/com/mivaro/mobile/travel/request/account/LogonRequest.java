/*
 * Builds the logon request for serviceUrl from the id and password given to setCredentials; the
 * flag parameter tells whether the password went through PbeCrypto.encrypt.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.ArrayList;
import java.util.List;

public class LogonRequest extends AccountBaseRequest implements RequestKeys {
	private String logonId;
	
	private String password;

	public LogonRequest(RequestContext listener) {
		super(listener);
	}
	
	public void setCredentials(String logonId, String password) {
		this.logonId = logonId;
		this.password = password;
	}
	
	@Override
	protected int getTimeout() {
		// Three minutes, against the base class's 60000 ms; the base constructor passes it to
		// setRetryCount.
		return 180000;
	}
	
    @Override
    public String getUrl() {
        return TravelConfig.getInstance().serviceUrl;
    }

    @Override
    public String getOperationName() {
        return "SNiPhoneAppLogon";
    }

    @Override
	public List getRequestParams() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair2("logonId", logonId.trim()));
		// Chinese ids send the password unencrypted with an empty flag; the id is trimmed for this
		// test but passed untrimmed to encrypt.
		if (TravelUtils.containsChinese(logonId.trim())) {
			params.add(new BasicNameValuePair2("logonPassword", password));
			params.add(new BasicNameValuePair2("flag", ""));
		} else {
			try {
				params.add(new BasicNameValuePair2("logonPassword", PbeCrypto.encrypt(logonId, password)));
			} catch (Exception e) {
                Logger.error("LogonRequest", "Exception catched");
			}
			params.add(new BasicNameValuePair2("flag", "1"));
		}

		params.add(new BasicNameValuePair2("storeId", "10052"));
		
		return params;
	}
}
