/*
 * Drives a multi-step password recovery against snUrl. The constructor fixes the step and its
 * inputs. getParams always sends a fixed storeId, then a data string whose contents depend on the
 * step. That string is encrypted by the local encrypt helper with its own key rather than tgKey.
 * Each step needs its own request object, since step has no setter.
 */
package com.mivaro.mobile.travel.goods;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码找回
 *
 */
public class RetrievePasswordRequest extends BaseRequest implements
        RequestKeys {

    private String cellPhone;

    private String imageCode;

    private String uuid;

    /**
     * getParams handles the values 1, 2, 3 and 11; any other value leaves the step text empty.
     */
    private int step;

    private String password;

    public RetrievePasswordRequest(RequestContext context, String cellPhone,
                                   String imageCode, String uuid, int step, String password) {
        super(context);
        this.cellPhone = cellPhone;
        this.imageCode = imageCode;
        this.uuid = uuid;
        this.step = step;
        this.password = password;
    }

    /**
     * Encrypts ss with PbeCrypto, using the given key and a fixed byte string as the third
     * argument, then converts the result with toHexString. On an exception it logs the message and
     * returns an empty string.
     */
    public String encrypt(String ss, String key) {
        try {
            return PbeCrypto.toHexString(PbeCrypto.encryptBytes(ss.getBytes(),
                    key, "PWD_PHLD".getBytes()));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        return "";
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().snUrl;
    }

    @Override
    public String getOperation() {
        return "SNMTRetrievePsw";
    }


    @Override
    public List getParams() {
        List params = new ArrayList();

        params.add(new BasicNameValuePair2("storeId", "10052"));

        StringBuffer sb = new StringBuffer();

        // 按找回步骤拼接不同的参数
        if (step == 1) {
            sb.append("uuid=").append(uuid).append("&cellPhone=").append(
                    cellPhone);
            sb.append("&imageCode=").append(imageCode).append(
                    "&step=CHECK_CELLPHONE_IMAGECODE");
        } else if (step == 2) {
            // Step 2 sends the imageCode argument under the name validateCode.
            sb.append("validateCode=").append(imageCode).append(
                    "&step=CHECK_VALIDATECODE");
        } else if (step == 3) {
            // Step 3 sends the same password as both password and passwordVerify.
            sb.append("password=").append(password).append("&passwordVerify=")
                    .append(password);
            sb.append("&step=RESET_PASSWORD");
        } else if (step == 11) {
            sb.append("step=RESEND_VALIDATECODE");
        }

        // Example: step 11 encrypts just step=RESEND_VALIDATECODE, and an unhandled step encrypts
        // an empty string. If encrypt fails, data carries an empty string.
        String temp = encrypt(sb.toString(), "RETRIEVE_PSW_KEY_PLACEHOLDER");

        params.add(new BasicNameValuePair2("data", temp));

        return params;
    }

}
