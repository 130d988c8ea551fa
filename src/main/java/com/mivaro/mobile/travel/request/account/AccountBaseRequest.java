/*
 * Makes an account request supply getOperationName and getRequestParams, which BaseRequest's
 * performRequest falls back to when the earlier path and parameter hooks return null.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.travel.net.core.RequestContext;

import java.util.List;

/**
 * An account request: getUrl + getOperationName, with getRequestParams.
 */
public abstract class AccountBaseRequest extends BaseRequest {
	public AccountBaseRequest(RequestContext listener) {
		super(listener);
	}

	@Override
	public abstract String getOperationName();

	@Override
	public abstract List getRequestParams();
}
