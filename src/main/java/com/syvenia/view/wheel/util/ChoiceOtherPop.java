/*
 * Builds a popup anchored to the bottom of the screen that holds one WheelView list picker plus
 * cancel and confirm buttons. The caller constructs it with an Activity, fills the wheel through
 * setWheel, then calls show. On confirm, the selected string is read from the OtherWheel helper
 * and passed to the optional GetContentListener and the optional TextView, and then the popup is
 * dismissed. setWheel must run before confirm is pressed, because confirm reads from the
 * OtherWheel that setWheel creates.
 */
package com.syvenia.view.wheel.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;
import com.syvenia.utils.Utils;

/*
 * 选择其他
 */
public class ChoiceOtherPop extends PopupWindow implements OnClickListener {
	/**
	 * Wheel inflated from the layout; setWheel binds items to it through a new OtherWheel.
	 */
	private WheelView mWv;
	private Activity mActivity;
	//传递选择内容的接口
	private GetContentListener mContentListener;
	/**
	 * Null until setWheel is called; the confirm branch of onClick dereferences it without a
	 * check.
	 */
	private OtherWheel mOtherWheel;
	/**
	 * Optional target; on confirm its text is replaced by the selected item.
	 */
	private TextView mTv;
	
	public ChoiceOtherPop(Activity activity) {
		super();
		mActivity = activity;
		View mView = LayoutInflater.from(mActivity).inflate(
				R.layout.pop_choice_other, null);
		LinearLayout mLLSelector = (LinearLayout) mView.findViewById(R.id.ll_selector);
		mWv = (WheelView) mView.findViewById(R.id.wv);
		
		// Utils.screen_h divided by 800.0, so a height of 1920 gives 2.4; only the 1080x1920
		// branch below uses it.
		double screenDensity=Utils.screen_h / 800.0;
		// getDimension returns the resource already converted to pixels.
		int top = (int) activity.getResources().getDimension(R.dimen.pop_top);
		LayoutParams layoutParms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		//按屏幕分辨率计算选择器的上边距
		int dip = Utils.px2dip(activity, 200);
		// Only the exact pairs 1080x1920 and 720x1208 get their own margin formula; every other
		// size falls to the last branch. For 1080x1920 the margin is top plus dip minus
		// px2dip(top)/2.4.
		if (Utils.screen_w == 1080 && Utils.screen_h ==1920) {
			dip = (int) (top + dip - Utils.px2dip(activity, top)/screenDensity);	
			layoutParms.setMargins(0, dip, 0, 0);
		}else if(Utils.screen_w==720 && Utils.screen_h==1208){			
			layoutParms.setMargins(0, Utils.dip2px(activity, 200)/2-22, 0, 0);
		}else{			
			layoutParms.setMargins(0, Utils.dip2px(activity, 200)/3-5, 0, 0);
		}
		// The new params replace the selector's own, so the computed top margin takes effect.
		mLLSelector.setLayoutParams(layoutParms);
		
		mView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		mView.findViewById(R.id.btn_confirm).setOnClickListener(this);
		this.setContentView(mView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		//设置动画
		this.setAnimationStyle(R.style.anim_issue_popwindow_bottom);
		
		//设置点击外面不消失
		this.setOutsideTouchable(false);
	}
	
	/**
	 * Each call builds a fresh OtherWheel, which replaces the previous one; its init resets the
	 * selection to the first item.
	 */
	public void setWheel(String[] items, String label) {
		mOtherWheel = new OtherWheel(mWv, items, label);
		mOtherWheel.init();
	}
	
	/**
	 * A call while the popup is already showing is ignored, so repeated taps do not stack popups.
	 */
	public void show(View parent) {
		if (!isShowing()) {
			VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Dismisses only when showing, so calling it on a hidden popup does nothing.
	 */
	public void mydismiss() {
		if(isShowing()){   
			dismiss(); 
		} 
	}

	/**
	 * Cancel closes the popup without notifying anyone. Confirm notifies the listener first, then
	 * updates the TextView, then dismisses. Both receivers are optional.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			if(isShowing()){   
				dismiss(); 
			} 
			break;
		case R.id.btn_confirm:
			if (mContentListener != null) {
				// Requires setWheel to have run, since mOtherWheel is only assigned there.
				mContentListener.getContent(mOtherWheel.getContent());
			}
			if (mTv != null) {
				mTv.setText(mOtherWheel.getContent());
			}
			if(isShowing()){   
				dismiss(); 
			} 
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives the selected item string when confirm is pressed.
	 */
	public interface GetContentListener {
		abstract void getContent(String mContent);
	}

	public GetContentListener getContentListener() {
		return mContentListener;
	}

	public void setContentListener(GetContentListener mContentListener) {
		this.mContentListener = mContentListener;
	}

	public TextView getTv() {
		return mTv;
	}

	public void setTv(TextView mTv) {
		this.mTv = mTv;
	}

}
