/*
 * Builds the encrypted page request for the getHTGoodsPageData.htm listing at goodsUrl. It has the
 * same filters as the general goods page but no keyword. setParams stores page, city, category,
 * sort and size, with a null sort becoming "1". buildParams encrypts the joined key=value text
 * with the goods password and tgKey and returns the hex text as "data".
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

public class HtGoodsPageRequest2 extends BaseRequest implements RequestKeys {

    private String sortType, cityId, pageSize, categoryId;
    /**
     * Defaults to 0 and is sent as decimal text.
     */
    private int pageNumber = 0;

    public HtGoodsPageRequest2(RequestContext requestContext) {
        super(requestContext);
    }

    public void setParams(int pageNumber, String cityId, String categoryId, String sortType, String pageSize) {
        this.pageNumber = pageNumber;
        this.cityId = cityId;
        this.categoryId = categoryId;
        // A null sortType is replaced by "1"; other values pass through unchanged.
        this.sortType = sortType == null ? "1" : sortType;
        this.pageSize = pageSize;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().goodsUrl;
    }

    @Override
    public String getPath() {
        return "getHTGoodsPageData.htm";
    }

    @Override
    public List buildParams() {

        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        buffer.append("cityId").append("=").append(cityId).append("&");
        buffer.append("categoryId").append("=").append(categoryId).append("&");
        buffer.append("sortType").append("=").append(sortType).append("&");
        buffer.append("pageNumber").append("=").append(String.valueOf(pageNumber)).append("&");
        // For example: "cityId=c&categoryId=k&sortType=1&pageNumber=0&pageSize=20".
        buffer.append("pageSize").append("=").append(pageSize);

        String temp = buffer.toString();

        try {
            // Uses the goods password and tgKey, not the flight pair.
            temp = PbeCrypto.toHexString(PbeCrypto.encryptBytes(temp.getBytes(), "PBE_PASSWORD_PLACEHOLDER_TG",
                    tgKey));
            params.add(new BasicNameValuePair2("data", temp));
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
        buffer.setLength(0);

        return params;
    }

}
