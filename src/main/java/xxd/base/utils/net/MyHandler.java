/*
 * Delivers a MyTask result on the handler's thread. msg.what selects the success or the failure
 * callback, and the progress dialog is closed afterwards.
 */
package xxd.base.utils.net;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;

/**
 * MyHandler
 * 处理请求服务器后数据
 */
public class MyHandler extends Handler {

    private RequestCallbackOnSuccess<RequestVo> onSuccess;
    private RequestCallbackOnFail<RequestVo> onFail;
    private Dialog progressDialog;

    public MyHandler(RequestCallbackOnSuccess<RequestVo> onSuccess, RequestCallbackOnFail<RequestVo> onFail, Dialog progressDialog) {
        this.onSuccess = onSuccess;
        this.onFail = onFail;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        RequestVo reqVo = (RequestVo) msg.obj;
        // MyTask sets what to NET_SUCCESS only after wrapping reqVo.result in a ResponseEntity, so
        // the cast holds on this path.
        if (msg.what == NetUtil.NET_SUCCESS) {
            if (onSuccess != null) {
                onSuccess.onSuccess(reqVo, (ResponseEntity) reqVo.result);
            }
        }else{
            if (onFail != null) {
                // On failure, result holds a message string and what carries either the server's
                // code or NET_FAILED.
                onFail.onFail(reqVo, reqVo.result.toString(), msg.what);
            }
        }
        closeProgressDialog(reqVo);
    }

    /** 关闭等待框 */
    protected void closeProgressDialog(RequestVo reqVo){
        // Dismisses only for requests that asked for a dialog and whose activity is not finishing.
        // The reference is then cleared so a later message cannot dismiss it again.
        if(reqVo.hasDialog && reqVo.activity != null && !reqVo.activity.isFinishing()){

            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

}
