// Stand-in for the old Weibo share SDK: the message that carries the shared object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    /**
     * The SDK message also carries text and image objects.
     */
    public WebpageObject mediaObject;
}
