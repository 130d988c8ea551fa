/*
 * Submits a payment through PayByMobileBankRequest and maps the reply's errorCode to one handler
 * message. Code "0000" sends the trimmed "submitform" string under 563. Three other known codes
 * send fixed text under 2056 or 2057. A request failure sends 2051 with empty text.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.PayByMobileBankRequest;

import java.util.Map;

/**
 * 提交支付
 */
public class PaymentSubmitCallback implements ResponseCallback,
        CompletionCallback {
    private HttpRequester listener = new CallbackAdapter(this);
    private Handler handler;

    public PaymentSubmitCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int i, String s) {

        Message m = new Message();
        // The failure text is discarded, and obj is set to "".
        m.obj = "";
        m.what = 2051;
        handler.sendMessage(m);
    }

    @Override
    public void onSuccess(Map map) {

        Message m = new Message();
        JsonValue json = (JsonValue) map.get("errorCode");
        String errorCode = json.getString();
        if ("0000".equals(errorCode)) {
            json = (JsonValue) map.get("submitform");
            // Both "submitform" and its string must be present, or a NullPointerException stops
            // the method before any message is sent.
            m.obj = json.getString().trim();
            m.what = 563;
        } else if ("300008".equals(errorCode)) {

            m.obj = "订单为非待支付状态";
            m.what = 2056;
        } else if ("300005".equals(errorCode)) {

            // Codes 300005 and 300018 share 2057 and differ only in the text they carry.
            m.obj = "获取订单信息异常";
            m.what = 2057;
        } else if ("300018".equals(errorCode)) {

            m.obj = "抱歉，航班舱位已售完，不可支付";
            m.what = 2057;
        }
        // An unmatched errorCode still sends the message, leaving the new Message's what at 0 and
        // obj at null.
        handler.sendMessage(m);
    }

    public void submitPayment(String... params) {
        PayByMobileBankRequest request = new PayByMobileBankRequest(listener);
        // At least two values are required; fewer throw ArrayIndexOutOfBoundsException.
        request.setPayInfo(params[0], params[1]);
        request.execute();
    }

}
