/*
 * A themed AlertDialog that can swap its content for a caller-supplied layout and hand that
 * layout's confirm button to the creating context as click listener. The constructors only store
 * these settings; they take effect in onCreate, which runs when the dialog is first shown. The
 * dialog can always be closed with back or by tapping outside it.
 */
package com.syvenia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvenia.fiance.R;

public class MidAutumnDialog extends AlertDialog{

    /**
     * 0 means no custom layout, and onCreate then keeps the AlertDialog's own content.
     */
    private int layoutId;
    /**
     * Set only by the themed constructors; onCreate uses it as the confirm button's listener when
     * it implements View.OnClickListener.
     */
    private Context context;
    private int msg = -1;
    private String msgStr = "";
    private String title = "";

    public MidAutumnDialog(Context context,int theme, int layoutId){
        super(context, theme);
        this.layoutId = layoutId;
        this.context = context;
    }

    /**
     * This constructor leaves layoutId at 0 and context null. As a result, onCreate keeps the
     * AlertDialog's own content, and the click wiring is skipped.
     */
    public MidAutumnDialog(Context context){
        super(context);
    }

    public MidAutumnDialog(Context context,int theme, int layoutId, int msg){
        super(context, theme);
        this.layoutId = layoutId;
        this.context = context;
        this.msg = msg;
    }

    public MidAutumnDialog(Context context,int theme, int layoutId, String msgStr){
        super(context, theme);
        this.layoutId = layoutId;
        this.context = context;
        this.msgStr = msgStr;
    }


    public MidAutumnDialog(Context context,int theme, int layoutId, String msgStr,String title){
        super(context, theme);
        this.layoutId = layoutId;
        this.context = context;
        this.msgStr = msgStr;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // When context is a listener, the layout must contain btn_diloag_yes; otherwise
        // findViewById returns null and setOnClickListener throws.
        if (context instanceof View.OnClickListener) {
            findViewById(R.id.btn_diloag_yes).setOnClickListener((View.OnClickListener) context);
        }
    }

    public  void show(){
        super.show();
    }
    public  void SetDiloagParamsWidth(double width){
        android.view.WindowManager.LayoutParams params =getWindow().getAttributes();

        getWindow().setAttributes(params);
    }

}
