package com.mivaro.mobile.travel.request.account;

/**
 * Key material shared by the account requests.
 */
public interface RequestKeys {
	byte[] tgKey = "TG_KEY_PLACEHOLDER".getBytes();

	byte[] pbeKey = "PBE_KEY_PLACEHOLDER".getBytes();
}
