/*
 * Runnable that performs one request off the main thread. It checks connectivity, calls
 * NetUtil.service for the raw body, turns that body into a Message through getMessage, and sends
 * it to the handler, typically a MyHandler. Every outcome becomes a Message whose obj is the
 * RequestVo and whose what is NET_SUCCESS, a server code, or NET_FAILED.
 */
package xxd.base.utils.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import xxd.base.constants.BaseConfig;
import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.EncodeUtil;
import xxd.base.utils.JsonUtil;
import xxd.base.utils.LogUtil;

/**
 * MyTask
 * 发起请求
 */
public class MyTask implements Runnable {

    private RequestVo reqVo;
    private Handler handler;

    public MyTask(RequestVo reqVo, Handler handler) {
        this.reqVo = reqVo;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (reqVo == null) {
            LogUtil.e("Task.run()","失败 : reqVo == null");
            return;
        }
        // Obtained up front so the no-network branch has a message to fill.
        Message msg = null;
        if(handler == null){
            msg = new Message();
        }else{
            msg = handler.obtainMessage();
        }

        //有网络
        if (NetUtil.hasNetwork(reqVo.activity)) {
            // Blocks until the call ends. On an error, result keeps whatever value it held before.
            reqVo = NetUtil.service(reqVo);
            if (handler == null) {
                LogUtil.e("Task.run()","handler == null");
                return;
            }
            try {
                msg = getMessage(reqVo);
            } catch (Exception e) {
                // Any exception from getMessage, such as a body that is not JSON, becomes a
                // NET_FAILED message.
                reqVo.result = "网络异常!";
                msg.obj = reqVo;
                msg.what = NetUtil.NET_FAILED;
                LogUtil.e("Task.run()","error : json format error");
                LogUtil.e("Task.run()", e.getLocalizedMessage(), e);
            }
        } else {
            reqVo.result = "无网络,请检查网络";
            msg.obj = reqVo;
            msg.what = NetUtil.NET_FAILED;
            LogUtil.e("Task.run()","error :  No NetWork");
        }
        // Dropped if the activity is already finishing; in that case no callback runs and no
        // dialog is dismissed.
        if (handler != null && reqVo.activity != null && !reqVo.activity.isFinishing()) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 校验签名并解析结果
     * @param reqVo
     * @return
     */
    private Message getMessage(RequestVo reqVo) throws JSONException {
        Message msg = null;
        if(handler == null){
            msg = new Message();
        }else{
            msg = handler.obtainMessage();
        }
        if (reqVo.result == null || TextUtils.isEmpty(reqVo.result.toString())) {
            reqVo.result = "网络异常!";
            msg.obj = reqVo;
            msg.what = NetUtil.NET_FAILED;
            LogUtil.e("Task.getMessage()","error : result is null");
        }
        if (reqVo.hasSign) {
            // 先判断签名正确
            JSONObject jo = new JSONObject(reqVo.result.toString());
            // Signed responses are an envelope: a "json" field holds the payload as a string, next
            // to a "sign" field.
            String jsonStr = jo.optString("json", "");
            // The signature must equal the MD5 of that payload string with SIGN appended. Any
            // mismatch, including a missing field, yields NET_FAILED.
            if (EncodeUtil.MD5(jsonStr + BaseConfig.SIGN).equals(jo.optString("sign", ""))) {
                JSONObject jo1 = new JSONObject(jsonStr);
                // A missing code defaults to NET_FAILED and counts as an error. Any code other
                // than NET_SUCCESS (0) sends info as the message and the code itself as what.
                int code = jo1.optInt("code", NetUtil.NET_FAILED);
                if (code != NetUtil.NET_SUCCESS) {
                    reqVo.result = jo1.optString("info", "网络异常!");
                    msg.obj = reqVo;
                    msg.what = code;
                    LogUtil.e("Task.getMessage()","error : code is " +code);
                } else {
                    reqVo.result = jo1.optString("data", "");
                    msg.what = NetUtil.NET_SUCCESS;
                    // resultType may be a Gson TypeToken, for generic types such as lists, or a
                    // plain Class. When it is null, data stays the raw string.
                    if (reqVo.resultType != null) {
                        if (reqVo.resultType instanceof TypeToken<?>) {
                            reqVo.result = JsonUtil.getInstanceGson().fromJson(reqVo.result.toString(), ((TypeToken<?>) reqVo.resultType).getType());
                        } else {
                            reqVo.result = JsonUtil.getInstanceGson().fromJson(reqVo.result.toString(), (Class<?>) reqVo.resultType);
                        }
                    }
                    // Successful data is always wrapped with code, total_count (default 0) and
                    // info, and MyHandler casts it back.
                    ResponseEntity response = new ResponseEntity();
                    response.setCode(code);
                    response.setTotalCount(jo1.optInt("total_count", 0));
                    response.setInfo(jo1.optString("info","请求成功!"));
                    response.setData(reqVo.result);
                    reqVo.result = response;
                    msg.obj = reqVo;
                }
            } else {
                reqVo.result = "网络异常!";
                msg.obj = reqVo;
                msg.what = NetUtil.NET_FAILED;
                LogUtil.e("Task.getMessage()","error : don't sign");
            }
        } else {
            // Requests without hasSign always end as NET_FAILED here.
            reqVo.result = "网络异常";
            msg.obj = reqVo;
            msg.what = NetUtil.NET_FAILED;
        }
        return msg;
    }
}
