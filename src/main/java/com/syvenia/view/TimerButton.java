/*
 * A button showing a 60-second countdown: timerRun starts a Handler loop that lowers remainTime
 * once a second, and onDraw turns that value into the label and clickable state, restoring " 获取 "
 * at zero.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    public int remainTime = MAX_VERIFY_TIME;
    /**
     * False while a countdown runs, so repeated timerRun calls cannot start a second loop.
     */
    private Boolean clickAble = true;
    
    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public TimerButton(Context context) {
        this(context, null);
    }
    public TimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(remainTime == 0){
            this.setClickable(true);
            this.setText(" 获取 ");
            remainTime = MAX_VERIFY_TIME;
            clickAble = true;
        }else if(remainTime < MAX_VERIFY_TIME){
            this.setText(String.valueOf(remainTime + "s"));
            this.setClickable(false);
        }
    }
    
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {   
        @Override
        public void run() {
            remainTime --;
            // The next tick is posted before the check, so at zero removeCallbacks cancels that
            // pending post and the loop stops.
            handler.postDelayed(this, 1000);
            postInvalidate();
            if(remainTime <= 0){
                handler.removeCallbacks(this);
            }
        }   
    };
    
    public synchronized void timerRun(){
        synchronized (clickAble) {
            if(clickAble){
                clickAble = false;
        		handler.post(runnable);
        		invalidate();
            }
		}
    }
    
    public static final int MAX_VERIFY_TIME = 60;
}
