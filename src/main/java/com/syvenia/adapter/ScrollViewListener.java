/*
 * ScrollView that, when its intercept check sees a touch-down, sets the disallow-intercept
 * request, which passes up to its parents, and clears it on touch-up; whether to intercept is
 * still decided by ScrollView.
 */
package com.syvenia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

//自定义ScrollView：按下时禁止父控件拦截触摸事件，抬起时恢复
public class ScrollViewListener extends ScrollView{
	public ScrollViewListener(Context context, AttributeSet attrs){
		super(context, attrs);
		
	}

	private void allowParentIntercept(boolean trueOrFalse){
		requestDisallowInterceptTouchEvent(!trueOrFalse);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN :
			allowParentIntercept(false);
			
			break;
		case MotionEvent.ACTION_UP :
			allowParentIntercept(true);
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
