/*
 * Builds the forgotten-password account request for serviceUrl, sending a fixed storeId plus the
 * mobileFlag and logonId stored by setLogonInfo.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordRequest extends AccountBaseRequest implements RequestKeys {
	private String logonId;
	private String mobileFlag;

	public ForgetPasswordRequest(RequestContext listener) {
		super(listener);
	}

	/**
	 * Call before getRequestParams; the values are stored and later sent exactly as given, without
	 * trimming.
	 */
	public void setLogonInfo(String logonId, String mobileFlag) {
		this.logonId = logonId;
		this.mobileFlag = mobileFlag;
	}

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().serviceUrl;
    }

    @Override
    public String getOperationName() {
        return "SNmobileForgetPassword";
    }

    @Override
	public List getRequestParams() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair2("storeId", "10052"));
		// Order is storeId, mobileFlag, logonId; a value never set stays null and is passed to the
		// pair as null.
		params.add(new BasicNameValuePair2("mobileFlag", mobileFlag));
		params.add(new BasicNameValuePair2("logonId", logonId));

		return params;
	}

}
