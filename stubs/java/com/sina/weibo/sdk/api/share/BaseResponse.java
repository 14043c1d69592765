// Stand-in for the old Weibo share SDK: the Weibo client's answer to a share (0 ok, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
