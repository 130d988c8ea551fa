/*
 * Builds the registration request, where everything but storeId travels in one encrypted
 * parameter: the two setters choose one of three bodies, and getRequestParams writes it as
 * name=value pairs, encrypts it with PbeCrypto.encryptBytes under the operation name and keyBytes,
 * and sends the hex result as encryptMT.
 */
package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册
 */
public class RegisterRequest extends AccountBaseRequest implements RequestKeys {
	private String registerId;

	private String registerPassword;

	private String registerPasswordVerify;

	private String sourceCode;

	private String validateCode;

	private boolean isResend;
	
	private boolean isValidating;
	
	
	byte[] idBytes = null;
	byte[] idVerifyBytes = null;
	byte[] passwordBytes = null;
	byte[] passwordVerifyBytes = null;	
	byte[] keyBytes = "REG_PHLD".getBytes();	

	public RegisterRequest(RequestContext listener) {
		super(listener);
	}

	/**
	 * password and verifyPassword must be non-null, since both are trimmed here; the body later
	 * uses the strings as given.
	 */
	public void setRegisterInfo(String id, String password, String verifyPassword, String sourceCode,
			boolean isResend) {
		this.registerId = id;
		this.registerPassword = password;
		this.registerPasswordVerify = verifyPassword;

		passwordBytes = this.registerPassword.trim().getBytes();
		passwordVerifyBytes = this.registerPasswordVerify.trim().getBytes();

		this.sourceCode = sourceCode;
		this.isResend = isResend;
	}

	/**
	 * When isValidating is true it overrides isResend, and the body carries only the code.
	 */
	public void setValidateInfo(String validateCode, boolean isValidating) {
		this.validateCode = validateCode;
		this.isValidating = isValidating;
	}
	
    @Override
    public String getUrl() {
        return TravelConfig.getInstance().serviceUrl;
    }

    @Override
    public String getOperationName() {
        return "SNMTUserRegister";
    }

    @Override
	public List getRequestParams() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair2("storeId", "10052"));	
		StringBuffer requestBody = new StringBuffer();
        
		// Validating sends the code; otherwise isResend sends only actionType=reSendVerifyCode,
		// else the full registration form ending in actionType=sendVerifyCode.
		if (!isValidating) {
			if(isResend){
				requestBody.append("actionType").append("=").append("reSendVerifyCode");
			}else{
				// Values are appended as they are, with no escaping, and pairs are joined by '&'.
				requestBody.append("registerId").append("=").append(registerId).append("&");
				requestBody.append("registerPassword").append("=").append(registerPassword).append("&");
				requestBody.append("registerPasswordVerify").append("=").append(registerPasswordVerify).append("&");
				requestBody.append("client").append("=").append("SN_ANDROID").append("&");
				requestBody.append("version").append("=").append("2.2.6").append("&");
				requestBody.append("appType").append("=").append("eBuy").append("&");
				requestBody.append("channel").append("=").append("appStore").append("&");
				requestBody.append("actionType").append("=").append("sendVerifyCode");
			}			
			
		} else {
			requestBody.append("cellPhoneOfValidateCode").append("=").append(validateCode);
		}
		
		// For code 123456 the body is cellPhoneOfValidateCode=123456, so the logged length is 30.
		String inputStr = requestBody.toString();
		// The body holds the password in clear text, so only its length is logged
		Logger.info(this, "inputStr============>" + inputStr.length());
		try {
			// getBytes() uses the platform default charset; the encrypted bytes become a hex
			// string before being added.
			String encryptMT = PbeCrypto.toHexString(PbeCrypto.encryptBytes(inputStr.getBytes(),
					"SNMTUserRegister", keyBytes));
			params.add(new BasicNameValuePair2("encryptMT",encryptMT));
		} catch (Exception e) {
			Logger.error(this, e.getMessage());
		}
		
		return params;
	}

}
