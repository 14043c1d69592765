/*
 * Holds one network request: the calling screen, whether to show a waiting dialog and check a
 * response signature, host, path, HTTP method and parameters, plus the result and the type used to
 * parse it. All fields are public and are set directly by callers.
 */
package xxd.base.entity;

import android.app.Activity;

import java.util.Map;

/**
 * RequestVo
 * 一次网络请求的参数与结果
 */
public class RequestVo {

    /**
     * 请求方式
     */
    public enum RequestMode {
        GET, POST, PUT, PATCH, DELETE
    }

    // 发起请求的页面
    public Activity activity;

    // 是否显示等待框
    public boolean hasDialog = true;

    // 是否校验返回数据的签名
    public boolean hasSign = true;

    // 主机地址
    public String host;

    // 请求路径(getGather 只设 host，所以默认为空串)
    public String requestUrl = "";

    // 请求方式
    public RequestMode mode = RequestMode.POST;

    // 请求参数
    public Map params;

    // 请求结果
    public Object result;

    // 结果解析类型(Class 或 TypeToken)
    public Object resultType;

    public RequestVo() {
    }
}
