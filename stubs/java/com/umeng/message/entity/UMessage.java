// Stand-in for the Umeng push SDK: a push message with its extra key/value pairs.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    /** 推送附带的自定义参数 */
    public Map<String, String> extra;
}
