/*
 * Shows a short message in one shared static AlertDialog and closes it after three seconds. Each
 * showDialog call builds a new dialog and stores it in the field. It shows the dialog only for a
 * non-empty message, fills the tv_hint text and queues a delayed message. When that message fires,
 * the handler dismisses whatever dialog the field holds at that moment.
 */
package com.syvenia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.syvenia.fiance.R;

public class MyDialog {

    private static final int DELAY_DISMISS = 1;

    private static final int DELAY_DISMISS_TIME = 3000;

    private static AlertDialog dialog ;


    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_DISMISS:
                    dialog.dismiss();
                    break;
            }
        }
    };


    public static void showDialog(String msg, Context context) {
        dialog = new AlertDialog.Builder(context, R.style.xxb_dialog).create();
        if (!TextUtils.isEmpty(msg)) {
            if (!(dialog instanceof AlertDialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((AlertDialog) dialog);
            }

        }
        dialog.setContentView(R.layout.xxb_dialog_fail);
        TextView tvHint = (TextView) dialog.findViewById(R.id.tv_hint);
        tvHint.setText(msg);
        // Earlier queued messages are not removed, so each one fires 3000 ms after its own call.
        handler.sendEmptyMessageDelayed(DELAY_DISMISS, DELAY_DISMISS_TIME);
    }

    public static void closeDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }




}
