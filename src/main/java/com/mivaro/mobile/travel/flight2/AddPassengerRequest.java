/*
 * Builds the encrypted request that adds one passenger's identity details to the passenger
 * service. A caller creates it with a RequestContext and calls setParams first; otherwise every
 * field is still null and is appended as the text "null". getBaseUrl and getPath name the
 * endpoint: passengerUrl from TravelConfig plus a fixed path. buildParams joins the fields into
 * one key=value string, encrypts it with PbeCrypto under snKey, and returns the hex result as the
 * only "data" parameter.
 */
package com.mivaro.mobile.travel.flight2;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加乘机人
 */

public class AddPassengerRequest extends BaseRequest implements RequestKeys {

    /**
     * Raw values as the caller gave them. Of these, buildParams URL-encodes only lastName before
     * it is appended.
     */
    private String userId, firstName, lastName, cerType, cerNo, nationality, birthday, sex, cerValidity, passengerType;

    public AddPassengerRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Stores each argument in the field of the same meaning. The parameter spelled cerValidty
     * lands in the field cerValidity.
     */
    public void setParams(String userId, String firstName, String lastName, String cerType, String cerNo, String nationality,
                          String birthday, String sex, String cerValidty, String passengerType) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.cerType = cerType;
        this.cerNo = cerNo;
        this.nationality = nationality;
        this.birthday = birthday;
        this.sex = sex;
        this.cerValidity = cerValidty;
        this.passengerType = passengerType;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().passengerUrl;
    }

    @Override
    public String getPath() {
        return "addCommonPassenger.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        // Keys are joined with "&" in a fixed order, and the last pair has no trailing separator.
        buffer.append("userId").append("=").append(userId).append("&");
        buffer.append("firstName").append("=").append(firstName).append("&");
        // The one-argument URLEncoder.encode uses the platform default charset. A null lastName
        // makes it throw NullPointerException here, outside the try, so the exception leaves
        // buildParams.
        buffer.append("lastName").append("=").append(URLEncoder.encode(lastName)).append("&");
        buffer.append("cerType").append("=").append(cerType).append("&");
        buffer.append("cerNo").append("=").append(cerNo).append("&");
        buffer.append("nationality").append("=").append(nationality).append("&");
        buffer.append("birthday").append("=").append(birthday).append("&");
        buffer.append("sex").append("=").append(sex).append("&");
        // The key on the wire is spelled cerValidty, not cerValidity.
        buffer.append("cerValidty").append("=").append(cerValidity).append("&");
        buffer.append("passengerType").append("=").append(passengerType);

        // For example:
        // "userId=u1&firstName=A&lastName=B&cerType=1&cerNo=X&nationality=CN&birthday=d&sex=M&cerValidty=v&passengerType=1".
        String temp = buffer.toString();

        try {
            // getBytes uses the platform default charset. The bytes are encrypted with the fixed
            // password and snKey, then turned into a hex string.
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(), "PBE_PASSWORD_PLACEHOLDER_FLIGHT",
                    snKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        buffer.setLength(0);

        return params;
    }

}
