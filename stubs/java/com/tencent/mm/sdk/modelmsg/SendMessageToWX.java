// Stand-in for the old WeChat SDK (libammsdk): the share request.
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        /** 0 好友，1 朋友圈，2 收藏 */
        public int scene;
    }
}
