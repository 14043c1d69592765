// Stand-in for the old Weibo share SDK: the callbacks for answers from the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
