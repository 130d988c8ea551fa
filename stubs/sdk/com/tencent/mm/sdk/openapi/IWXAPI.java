// Stand-in for the old WeChat SDK's IWXAPI (the app's handle on the WeChat client).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
