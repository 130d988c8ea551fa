/*
 * Builds the encrypted request that removes several saved passengers from the passenger service.
 * setParams supplies a count, the id list and the user id. buildParams emits one numbered
 * travellerId key per index below the count, then the count and the user id, and sends that string
 * encrypted under snKey as "data".
 */
package com.mivaro.mobile.travel.flight2;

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
 * 删除乘机人
 */

public class DeletePassengerRequest extends BaseRequest implements RequestKeys {

    private int travellerNum;
    /**
     * Starts as an empty list. setParams replaces it with the caller's own list rather than a
     * copy.
     */
    private List travellerIds = new ArrayList();
    private String userId;

    public DeletePassengerRequest(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Keeps a reference to the caller's list, so changes the caller makes before buildParams runs
     * show up in the request.
     */
    public void setParams(int travellerNum, List travellerName, List travellerIds, String userId) {
        this.travellerNum = travellerNum;
        this.travellerIds = travellerIds;
        this.userId = userId;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().passengerUrl;
    }

    @Override
    public String getPath() {
        return "deleteCommonPassenger.htm";
    }

    @Override
    public List buildParams() {
        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        // Requires travellerIds to hold at least travellerNum String elements. Fewer throws
        // IndexOutOfBoundsException, and a non-String throws ClassCastException, both outside the
        // try. With travellerNum 2 and ids [a, b] the result is
        // "travellerId0=a&travellerId1=b&travellerNum=2&userId=u". With 0 the result is only
        // "travellerNum=0&userId=u".
        for (int i = 0; i < travellerNum; i++) {
            buffer.append("travellerId" + i).append("=").append((String) travellerIds.get(i)).append("&");
        }
        buffer.append("travellerNum").append("=").append(String.valueOf(travellerNum)).append("&");
        buffer.append("userId").append("=").append(userId);

        String temp = buffer.toString();

        try {
            // The plaintext is encrypted with the fixed password and snKey, then hex-encoded.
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
