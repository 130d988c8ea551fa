/*
 * Submits a hotel booking and reports the server's check result to a handler. Callers must call
 * setSubmitParams before submit, because submit forwards the stored fields to a HotelOrderTask
 * exactly as held; unset fields go through as null. The task answers through the CallbackAdapter.
 * onSuccess sends 771 with the check result, plus the order id and number when that result is
 * empty. onError sends 772 with the error code and text.
 */
package com.mivaro.mobile.travel.hotel.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.hotel.HotelOrderTask;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;

import java.util.Map;

public class HotelOrderSubmitter implements ResponseCallback {
    private Handler handler;
    private HttpRequester client;
    //请求参数
    private String hotelCode;
    private String roomCode;
    private String startDate;
    private String endDate;
    private String guestName;
    private String contactPhone;
    private String price;
    private String payType;
    private String idNumber;
    private String remark;
    private String couponCode;
    private String invoiceTitle;
    private String channel;
    private String source;
    private String token;
    //内部实体
    private String checkResult;

    public HotelOrderSubmitter(Handler handler) {
        this.handler = handler;
        this.client = new CallbackAdapter(this);
    }

    public void submit() {
        HotelOrderTask task = new HotelOrderTask(this.client);
        // All fifteen values are strings passed by position, so this order must stay in step with
        // setSubmitParams and the task.
        task.setSubmitParams(hotelCode, roomCode, startDate, endDate, guestName, contactPhone, price,
                payType, idNumber, remark, couponCode, invoiceTitle, channel, source, token);
        task.execute();
    }

    @Override
    public void onError(int arg0, String arg1) {
        Message msg = new Message();
        Bundle data = new Bundle();
        // Both the numeric code and the text travel in the bundle, under errorCode and why.
        data.putInt("errorCode", arg0);
        data.putString("why", arg1);
        msg.setData(data);
        msg.what = 772;
        this.handler.sendMessage(msg);
    }

    public void setSubmitParams(String hotelCode, String roomCode, String startDate, String endDate,
                                String guestName, String contactPhone, String price, String payType, String idNumber,
                                String remark, String couponCode, String invoiceTitle, String channel, String source, String token) {
        this.hotelCode = hotelCode;
        this.roomCode = roomCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.guestName = guestName;
        this.contactPhone = contactPhone;
        this.price = price;
        this.payType = payType;
        this.idNumber = idNumber;
        this.remark = remark;
        this.couponCode = couponCode;
        this.invoiceTitle = invoiceTitle;
        this.channel = channel;
        this.source = source;
        this.token = token;

    }

    @Override
    public void onSuccess(Map<String, JsonValue> rsp) {
        // checkResult must be present in every reply, and it is trimmed before any test.
        checkResult = rsp.get("checkResult").getString().trim();
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("CheckResult", checkResult);
        // An empty check result is the case that also carries XfOrderId and XfOrderNo. For
        // example, a checkResult of " " trims to "", and both ids are added to the bundle. Any
        // other result sends only CheckResult.
        if (checkResult != null && "".equals(checkResult)) {
            String xfOrderId = rsp.get("XfOrderId").getString();
            String xfOrderNo = rsp.get("XfOrderNo").getString();
            data.putString("xfOrderId", xfOrderId);
            data.putString("xfOrderNo", xfOrderNo);
            msg.setData(data);
            msg.what = 771;
        } else {
            msg.setData(data);
            // Both branches use message 771, so the handler tells them apart by what the bundle
            // contains.
            msg.what = 771;
        }
        this.handler.sendMessage(msg);
    }
}
