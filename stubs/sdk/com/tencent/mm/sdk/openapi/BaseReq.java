// Stand-in for the old WeChat SDK's BaseReq (libammsdk.jar is on no public registry).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
