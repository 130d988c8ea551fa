// Stand-in for the old WeChat SDK's WXMediaMessage: a shared message and its media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String description;
    public IMediaObject mediaObject;
}
