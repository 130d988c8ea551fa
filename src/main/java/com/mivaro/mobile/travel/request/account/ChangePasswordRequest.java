/*
 * Builds the change-password account request: setPasswords stores the three values, and
 * getRequestParams later sends them trimmed, after a fixed storeId, to the changePasswordUrl
 * endpoint.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordRequest extends AccountBaseRequest implements RequestKeys {
	private String oldPassword;

	private String newPassword;

	private String verifyPassword;

	public ChangePasswordRequest(RequestContext listener) {
		super(listener);
	}

	/**
	 * Must be called before getRequestParams; a null argument makes that method throw
	 * NullPointerException on trim().
	 */
	public void setPasswords(String oldPassword, String newPassword, String verifyPassword) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.verifyPassword = verifyPassword;
	}

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().changePasswordUrl;
    }

    @Override
    public String getOperationName() {
        return "SNmobileChangeB2CPassword";
    }

    @Override
	public List getRequestParams() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair2("storeId", "10052"));
		
		// Trimming drops surrounding spaces, so " abc " is sent as "abc"; the parameter names
		// differ from the field names.
		params.add(new BasicNameValuePair2("oldPassword", oldPassword.trim()));
		params.add(new BasicNameValuePair2("password", newPassword.trim()));
		params.add(new BasicNameValuePair2("passwordVerify", verifyPassword.trim()));
		
		return params;
	}

}
