/*
 * Requests the city list from the configured orderUrl. getParams turns hotType into a one-field
 * query string and encrypts it with PbeCrypto, using a fixed password string and tgKey. It sends
 * the result as the only parameter, named data.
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
 * 获取城市列表
 *
 */
public class CityListRequest extends BaseRequest implements RequestKeys {

    /**
     * Defaults to 0 if setHotType is never called, so the text is then "hot=0".
     */
    private int hotType;

    public CityListRequest(RequestContext context) {
        super(context);
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getCityList.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();

        StringBuffer sb = new StringBuffer();
        // With hotType 1 the text before encryption is "hot=1".
        String temp = sb.append("hot").append("=").append(Integer.toString(hotType)).toString();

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
