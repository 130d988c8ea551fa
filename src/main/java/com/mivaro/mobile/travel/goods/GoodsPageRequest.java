/*
 * Fetches one page of the ordinary goods list from orderUrl. setGoodsSearchParams stores the
 * filters. getParams joins them into one name=value&... string in a fixed order and encrypts it
 * with PbeCrypto, using a fixed password string and tgKey. It sends the result as the single data
 * parameter.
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
 * 获取普通商品列表
 *
 */
public class GoodsPageRequest extends BaseRequest implements RequestKeys {

    private String cityId;

    private String categoryId;

    private String sortType;

    private String pageSize;

    /**
     * Starts at 0, so a request whose setter was never called asks for page 0.
     */
    private int pageNumber = 0;

    private String keyWord;

    public GoodsPageRequest(RequestContext context) {
        super(context);
    }

    public void setGoodsSearchParams(int pageNumber, String cityId,
                                     String categoryId, String sortType, String pageSize, String keyWord) {
        this.pageNumber = pageNumber;
        this.cityId = cityId;
        this.categoryId = categoryId;
        // A null sortType falls back to "1"; the other strings are stored as given.
        this.sortType = sortType == null ? "1" : sortType;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().orderUrl;
    }

    @Override
    public String getOperation() {
        return "getGoodsPageData.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        // Fields are appended without escaping, and a null field is written as the text null.
        // Example: pageNumber 2, cityId 10, categoryId 3, keyWord tea, sortType null (stored as 1)
        // and pageSize 20 give
        // cityId=10&categoryId=3&keyWord=tea&sortType=1&pageNumber=2&pageSize=20.
        StringBuffer sb = new StringBuffer();
        sb.append("cityId").append("=").append(this.cityId).append("&");
        sb.append("categoryId").append("=").append(this.categoryId)
                .append("&");
        sb.append("keyWord").append("=").append(this.keyWord).append("&");
        sb.append("sortType").append("=").append(this.sortType).append("&");
        sb.append("pageNumber").append("=")
                .append(String.valueOf(this.pageNumber)).append("&");
        sb.append("pageSize").append("=").append(this.pageSize);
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
