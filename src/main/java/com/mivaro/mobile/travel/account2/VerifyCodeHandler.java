/*
 * Requests a verification code for a phone number and posts the result to a handler.
 * sendVerifyCode records the onClick value, then sends a RetrievePasswordRequest whose adapter
 * routes the reply to onSuccess or onError. Success posts 2435 with that recorded value as obj.
 * Failure posts 2436 with an error text, taken from errorDesc or, when that is empty, looked up
 * from string resources by errorCode. Because resultValue is a single field, a second call made
 * before the first reply arrives makes both replies report the second onClick.
 */
package com.mivaro.mobile.travel.account2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.RetrievePasswordRequest;

import java.util.Map;

/**
 * 获取验证码结果处理类
 */
public class VerifyCodeHandler implements ResponseCallback {

    /**请求监听器*/
    private HttpRequester listener;

    /**句柄*/
    private Handler handler;

    /** 备份结果参考1：点击忘记密码获取验证码  2：点击忘记密码获取验证码 */
    private int resultValue;

    /**
     * 构造方法
     * @param handler 句柄
     */
    public VerifyCodeHandler(Handler handler){
        this.handler = handler;
        listener = new CallbackAdapter(this);
    }

    /**
     * 获取string.xml里的string
     * @param id 资源id
     * @return string 内容
     */
    private String getResString(int id){
        // Reads from the application's resources, so no Activity context is needed.
        return SuningBusinessTravelApplication.getInstance().getResources().getString(id);
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        Message msg = new Message();
        // No obj is set here, so unlike the reply-failure path the receiver gets a null obj.
        msg.what = 2436;
        handler.sendMessage(msg);
    }

    /**
     * 获取验证码
     * @param onClick 1:点击忘记密码获取验证码    2：点击忘记密码获取验证码
     * @param isLogin true：登录之后或登录状态下    false：未登录状态
     */
    public void sendVerifyCode(String cellPhone, String imageCode,
                               String token, int onClick, String isLogin) {
        // Saved before sending because onSuccess reads it to tell the receiver which action asked
        // for the code.
        resultValue = onClick;
        RetrievePasswordRequest request = new RetrievePasswordRequest(listener, cellPhone, imageCode, token, onClick, isLogin);
        request.send();
    }

    @Override
    public void onSuccess(Map rs) {
        String isSuccess = ((JsonValue) rs.get("isSuccess")).getStringValue();
        if ("1".equals(isSuccess)) {
            Message msg = new Message();
            // obj holds the int as a boxed Integer.
            msg.obj = resultValue;
            msg.what = 2435;
            handler.sendMessage(msg);
        } else {
            String errorMsg = ((JsonValue) rs.get("errorDesc")).getStringValue();
            String errorCode = ((JsonValue) rs.get("errorCode")).getStringValue();
            // The server text wins, and a local text is used only when errorDesc is null or empty;
            // for example, an empty errorDesc with errorCode "sendTimesLimit" yields the
            // R.string.sendTimesLimit text.
            if(TextUtils.isEmpty(errorMsg)){
                if("cellPhoneInvalid".equals(errorCode)){
                    errorMsg = getResString(R.string.cellPhoneInvalid);
                } else if("cellPhoneNotExist".equals(errorCode)){
                    errorMsg = getResString(R.string.cellPhoneNotExist);
                } else if("imageCodeInvalid".equals(errorCode)){
                    errorMsg = getResString(R.string.imageCodeInvalid);
                } else if("sendTimesLimit".equals(errorCode)){
                    errorMsg = getResString(R.string.sendTimesLimit);
                } else if("validateCodeInvalid".equals(errorCode)){
                    errorMsg = getResString(R.string.validateCodeInvalid);
                } else if("systemErr".equals(errorCode)){
                    errorMsg = getResString(R.string.systemErr);
                } else if("2080".equals(errorCode)){
                    errorMsg = getResString(R.string.reset_pwd_err_2080);
                } else if("2200".equals(errorCode)){
                    errorMsg = getResString(R.string.reset_pwd_err_2200);
                }
            }
            // An unmatched errorCode leaves errorMsg as it came, so obj may be empty or null.
            Message msg = new Message();
            msg.obj = errorMsg;
            msg.what = 2436;
            handler.sendMessage(msg);
        }
    }

}
