/*
 * Sends a password reset request for a user name and phone number, and reports the outcome to a
 * handler as message 2437 on success or 2438 otherwise. The request goes through an
 * IssueCouponRequest whose adapter calls back into onSuccess or onError here, and neither message
 * carries a payload.
 */
package com.mivaro.mobile.travel.account2;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.IssueCouponRequest;

import java.util.Map;

/**
 * 重置密码结果处理类
 */
public class PasswordResetHandler implements ResponseCallback {

    /**更新请求的监听器*/
    private CallbackAdapter listener;
    /**句柄*/
    private Handler handler;

    /**
     * 构造方法
     * @param handler 句柄
     */
    public PasswordResetHandler(Handler handler){
        listener = new CallbackAdapter(this);
        this.handler = handler;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        //失败
        handler.sendEmptyMessage(2438);
    }

    /**
     * 重置密码
     * @param userName 账号名称
     * @param phoneNumber 手机号码
     */
    public void resetPassword(String userName, String phoneNumber) {
        IssueCouponRequest request = new IssueCouponRequest(listener);
        request.setCouponParams(userName, phoneNumber);
        request.execute();
    }

    @Override
    public void onSuccess(Map rs) {
        String errorCode = ((JsonValue) rs.get("errorCode")).getStringValue();
        String isSuccess = ((JsonValue) rs.get("isSuccess")).getStringValue();
        // Both conditions are required: errorCode must be exactly empty and isSuccess exactly "1".
        // A null errorCode fails the first check.
        if ("".equals(errorCode) && isSuccess.equals("1")) {
            //成功
            handler.sendEmptyMessage(2437);
        } else {
            //失败
            handler.sendEmptyMessage(2438);
        }
    }

}
