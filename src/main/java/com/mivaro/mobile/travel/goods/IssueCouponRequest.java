/*
 * Asks snUrl to issue an activity coupon to a user. setCouponParams must supply userId and
 * actionName first. getParams then sends them, together with a fixed storeId, as three unencrypted
 * pairs.
 */
package com.mivaro.mobile.travel.goods;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 活动优惠券发放请求
 *
 */
public class IssueCouponRequest extends BaseRequest implements RequestKeys {

    private String userId;

    private String actionName;

    public IssueCouponRequest(RequestContext context) {
        super(context);
    }

    public void setCouponParams(String userId, String actionName) {
        this.userId = userId;
        this.actionName = actionName;
    }

    @Override
    public String getUrl() {
        return TravelConfig.getInstance().snUrl;
    }

    @Override
    public String getOperation() {
        return "SNMobileIssueCouponForActivity";
    }


    @Override
    public List getParams() {
        List params = new ArrayList();

        // storeId and userId use the plain BasicNameValuePair, while actionName uses the project's
        // BasicNameValuePair2; the three pairs keep this order.
        params.add(new BasicNameValuePair("storeId", "10052"));

        params.add(new BasicNameValuePair("userId", userId));

        // Writes actionName to the debug log under the tag register before adding it.
        Logger.debug("register", "register-------->" + actionName);
        params.add(new BasicNameValuePair2("actionName", actionName));

        return params;
    }

}
