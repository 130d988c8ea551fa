package com.mivaro.mobile.travel.request.account;

/**
 * Key material shared by the account requests.
 */
public interface RequestKeys {
	// PBEWithMD5AndDES takes an 8-byte salt, so each salt placeholder is 8 bytes.
	byte[] tgKey = "TGK_PHLD".getBytes();

	byte[] pbeKey = "PBE_KEY_PLACEHOLDER".getBytes();

	byte[] salt = "SLT_PHLD".getBytes();

	byte[] snKey = "SNK_PHLD".getBytes();
}
