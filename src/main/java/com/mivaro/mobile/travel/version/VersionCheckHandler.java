/*
 * Asks the server for the current client version and reports it to a handler. checkVersion sends a
 * ClientVersionRequest whose adapter routes the reply to onSuccess or onError. A non-empty
 * clientVersion is posted as obj, with a message code chosen by the source given at construction.
 * A non-empty error code or a missing or empty version sends 1025, and a request error sends 1026
 * with its message.
 */
package com.mivaro.mobile.travel.version;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.request.version.ClientVersionRequest;

import java.util.Map;

/**
 * 业务类：版本更新检查
 */
public final class VersionCheckHandler implements ResponseCallback {

    /** 消息句柄 */
    private Handler handler;

    /** 版本更新请求的监听器 */
    private HttpRequester listener;

    /** 版本更新包出自何处 */
    private String source = "self";

    /**
     * 构造器
     * @param messageHandler 消息句柄
     */
    public VersionCheckHandler(Handler messageHandler, String source) {
        // 初始化句柄和监听器
        handler = messageHandler;
        listener = new CallbackAdapter(this);
        // This replaces the "self" default, and the value decides the message code used when a
        // version is found.
        this.source = source;
    }

    /**
     * 发送版本更新检查请求
     */
    public void checkVersion() {
        ClientVersionRequest request = new ClientVersionRequest(listener);
        request.execute();
    }

    @Override
    public void onError(int msgCode, String msgError) {

        Message msg = new Message();
        msg.what = 1026;
        // The error text travels in obj, and the status code is dropped.
        msg.obj = msgError;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map rs) {
            // Any non-empty errorCode goes straight to 1025, the same code used when no version is
            // present.
            if ("".equals(((JsonValue) rs.get("errorCode")).getStringValue())) {
                if (rs.containsKey("clientVersion") && ((JsonValue) rs
                        .get("clientVersion")).getStringValue() != null
                        && !"".equals(((JsonValue) rs.get("clientVersion"))
                                .getStringValue())) {
                    // obtainMessage takes a pooled Message that is already targeted at this
                    // handler.
                    Message msgMessage = handler.obtainMessage();
                    msgMessage.obj = ((JsonValue) rs.get("clientVersion")).getStringValue();
                    // For example, source "lottery" with a version present yields 1028, and any
                    // unlisted source, including "self", yields 1024.
                    if (source.equals("snyg")) {
                        msgMessage.what = 1027;
                    } else if (source.equals("lottery")) {
                        msgMessage.what = 1028;
                    } else if (source.equals("epa")) {
                        msgMessage.what = 1029;
                    } else {
                        msgMessage.what = 1024;
                    }
                    handler.sendMessage(msgMessage);
                } else {
                    handler.sendEmptyMessage(1025);
                }
            } else {
                handler.sendEmptyMessage(1025);
            }
    }

}
