/*
 * Builds the encrypted request for one page of goods at goodsUrl, filtered by city, category and
 * keyword and sorted by sortType. setParams stores the filters, with sortType defaulting to "1".
 * buildParams joins them into key=value text and encrypts it with a separate password and tgKey
 * rather than the flight key. The hex text is returned as "data".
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

public class GoodsPageRequest2 extends BaseRequest implements RequestKeys {

    private String keyWord, sortType, cityId, pageSize, categoryId;
    /**
     * Stays 0 until setParams sets it, and is sent as decimal text.
     */
    private int pageNumber = 0;

    public GoodsPageRequest2(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * The keyWord parameter comes last here but is placed third in the plaintext.
     */
    public void setParams(int pageNumber, String cityId, String categoryId, String sortType, String pageSize, String keyWord) {
        this.pageNumber = pageNumber;
        this.cityId = cityId;
        this.categoryId = categoryId;
        // A null sortType becomes "1". Any other value, including "", is kept as given.
        this.sortType = sortType == null ? "1" : sortType;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
    }

    @Override
    public String getBaseUrl() {
        return TravelConfig.getInstance().goodsUrl;
    }

    @Override
    public String getPath() {
        return "getGoodsPageData.htm";
    }

    @Override
    public List buildParams() {

        List params = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        buffer.append("cityId").append("=").append(cityId).append("&");
        buffer.append("categoryId").append("=").append(categoryId).append("&");
        // keyWord is appended raw, without URL encoding, and a null keyWord becomes
        // "keyWord=null".
        buffer.append("keyWord").append("=").append(keyWord).append("&");
        buffer.append("sortType").append("=").append(sortType).append("&");
        // For example, page 2 yields "...sortType=1&pageNumber=2&pageSize=20".
        buffer.append("pageNumber").append("=").append(String.valueOf(pageNumber)).append("&");
        buffer.append("pageSize").append("=").append(pageSize);

        String temp = buffer.toString();

        try {
            // Encrypted with the goods password and tgKey, so the goods service must expect this
            // key pair and not snKey.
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
