/*
 * Asks orderUrl for the details of one group-buy item, identified by tuanGouType and snProId.
 * setGroupBuyParams stores the two values, and getParams joins them as
 * tuanGouType=...&snProId=.... The text is encrypted with PbeCrypto, using a fixed password string
 * and tgKey, and returned as the lone data parameter.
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
 * 获取团购活动详情
 *
 */
public class GroupBuyDetailRequest extends BaseRequest implements RequestKeys {

    private String tuanGouType;

    private String snProId;

    public GroupBuyDetailRequest(RequestContext context) {
        super(context);
    }

    public void setGroupBuyParams(String tuanGouType, String snProId) {
        this.tuanGouType = tuanGouType;
        this.snProId = snProId;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getGroupBuyDetail.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // Example: tuanGouType 1 and snProId 500 give tuanGouType=1&snProId=500; if
        // setGroupBuyParams was never called, both values appear as the text null.
        sb.append("tuanGouType").append("=").append(this.tuanGouType).append(
                "&");
        sb.append("snProId").append("=").append(this.snProId);
        String temp = sb.toString();
        try {
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(),
                    "PBE_PASSWORD_PLACEHOLDER", tgKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        sb.setLength(0);

        return params;
    }

}
