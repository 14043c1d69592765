/*
 * Builds and at once shows a popup of six labeled TextViews placed under a control view. For each
 * id in tv_int, creatPop sets the text from tag. It colors the label deep_blue when the matching
 * flag is true, otherwise zw_tv. Every label forwards its clicks to
 * onStanderClickListener.onStander with the tapped view, and dismisss closes the popup only if it
 * is showing.
 */
package com.syvenia.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;
import com.syvenia.utils.Utils;

public class CreatePopwindow {
	
	private View mView;
	private View mControlView;
	private PopupWindow pop;
	/**
	 * Read in step with tv_int, so it and tvsInvestBoolean must each hold at least six entries.
	 */
	private String[] tag;
	private boolean[] tvsInvestBoolean;
	private Context context;
	public TextView[] tvs;
	/**
	 * Order matters: tag[i] and tvsInvestBoolean[i] apply to tv_int[i], and five comes before four
	 * here.
	 */
	public int[] tv_int = { R.id.tv_step, R.id.tv_standard_one,
			R.id.tv_standard_two, R.id.tv_standard_three,R.id.tv_standard_five,
			R.id.tv_standard_four };

	public CreatePopwindow(View view, View controlView, String[] tag, boolean[] tvsInvest, Context context, onStanderClickListener onActivity) {
		mView = view;
		this.tag = tag;
		this.context = context;
		tvsInvestBoolean = tvsInvest;
		onStanderClickListern = onActivity;
		mControlView = controlView;
		creatPop();
	}

	public void creatPop() {
		pop = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		tvs = new TextView[tv_int.length];
		for (int ii = 0; ii < tv_int.length; ii++) {
			tvs[ii] = (TextView) mView.findViewById(tv_int[ii]);
			tvs[ii].setText(tag[ii]);
			tvs[ii].setTextColor(tvsInvestBoolean[ii]?context.getResources().getColor(R.color.deep_blue):context.getResources().getColor(R.color.zw_tv));
		}
		// A background drawable with outside-touchable and focusable set lets a tap outside the
		// popup close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// 控制popupwindow的显示位置
		int[] location = new int[2];
		// 获取 anchorView 的绝对位置
		WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// location[1] is the anchor's top on screen; the popup's y adds the anchor's height plus
		// 14 px so it sits just below it.
		mControlView.getLocationOnScreen(location);
		// 设置界面点击监听
		for (int ii = 0; ii < tv_int.length; ii++) {
			tvs[ii].setOnClickListener(onStanderClickListener);
		}
		int popWidth = Utils.dip2px(context,110);
		// Right-aligns the popup, e.g. a 1080 px screen at 3x density gives popWidth 330 and x
		// 750.
		int xPos = width-popWidth;
		pop.update();
		// 设置 popupwindow 显示的位置
		VdsAgent.showAtLocation(pop, mControlView, Gravity.NO_GRAVITY, xPos, location[1] + mControlView.getHeight() + 14);
	}

	/**
	 * Does nothing when the popup is already hidden.
	 */
	public void dismisss() {
		if(pop.isShowing()){
			pop.dismiss();
		}
	}
	
	private onStanderClickListener onStanderClickListern;
	public interface onStanderClickListener {
		public void onStander(View view);
	}
	private OnClickListener onStanderClickListener = new OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			onStanderClickListern.onStander(view);
		}
	};
	


}
