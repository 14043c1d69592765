/*
 * Abstract activity base that fixes the setup order for subclasses. onCreate runs basicSettings,
 * which registers the activity in MyApplication under its simple class name, forces portrait and
 * requests no title bar. It then runs init, which calls initView, looks up the shared back and
 * menu buttons, and then calls initListener, initData and processLogic. Network calls go through
 * getDataFromServer, which completes the RequestVo, can show a shared loading dialog, and hands a
 * MyTask to the ThreadPoolManager with a MyHandler holding the callbacks and the dialog. Clicks
 * are reported to GrowingIO; the back button finishes the activity, and every other click goes to
 * onClickEvent.
 */
package com.syvenia.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.httprequest.RequestParams;
import com.syvenia.utils.AppConfig;

import java.util.HashMap;

import xxd.base.R;
import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.LogUtil;
import xxd.base.utils.ToastUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.MyHandler;
import xxd.base.utils.net.MyTask;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;
import xxd.base.utils.net.ThreadPoolManager;

public abstract class xxdBaseActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Time in ms of the last click accepted by isFastDoubleClick; the starting value of 0 lets the
	 * first call pass.
	 */
	protected long mLastChickTime = 0;

	/**
	 * Set to the simple class name in basicSettings and used as this activity's key in
	 * MyApplication.mActs.
	 */
	public String TAG = "";

	/**
	 * Created lazily by showProgressDialog and reused until closeProgressDialog sets it back to
	 * null.
	 */
	protected Dialog mProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// basicSettings comes before init because requestWindowFeature must be called before any
		// content view is set, and init starts with initView.
		basicSettings();
		init(savedInstanceState);
	}

	/**
	 * 基础属性设置
	 */
	protected void basicSettings() {
		TAG = getClass().getSimpleName();
		// Two live instances of the same class share this key. The later one replaces the earlier
		// in mActs, and either one's onDestroy removes the entry.
		MyApplication.getInstance().addAct(TAG, this);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void init(Bundle savedInstanceState) {
		initView();
		// Looked up only after initView so the layout exists. Either button may be absent from it,
		// which is why every setter here checks for null.
		mBtnBreak = (Button) findViewById(R.id.btn_break);
		mBtnMenu = (Button) findViewById(R.id.btn_menu);
		// baseListener makes this activity the back button's listener before initListener runs. A
		// subclass calling setBtnBreakListener there therefore replaces the default
		// finish-on-click.
		baseListener();
		initListener();
		initData(savedInstanceState);
		processLogic();
	}

	/**
	 * 设置后退按钮可见性
	 * 
	 * @param visibility
	 */
	protected void setBtnBreakVisible(int visibility) {
		if (null != mBtnBreak) {
			mBtnBreak.setVisibility(visibility);
		}
	}

	protected void setBtnBreakListener(View.OnClickListener l) {
		if (null != mBtnBreak) {
			mBtnBreak.setOnClickListener(l);
		}
	}

	/**
	 * 设置后退按钮背景
	 * 
	 * @param resId
	 */
	protected void setBtnBreakBackground(Integer resId) {
		if (null != mBtnBreak) {
			mBtnBreak.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置后退按钮显示字符串
	 * 
	 * @param resId
	 */
	protected void setBtnBreakText(Integer resId) {
		if (null != mBtnBreak) {
			mBtnBreak.setText(resId);
		}
	}

	/**
	 * 设置标题内容
	 * 
	 * @param title
	 */
	protected void setTitleContent(String title) {

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (null != tvTitle) {
			// A null argument falls back to the activity's own title.
			if (null == title) {
				tvTitle.setText(getTitle());
			} else {
				tvTitle.setText(title);
			}
		}
	}

	protected void setBtnMenuVisible(int visibility) {
		if (null != mBtnMenu) {
			mBtnMenu.setVisibility(visibility);
		}
	}

	protected void setBtnMenuListener(View.OnClickListener l) {
		if (null != mBtnMenu) {
			mBtnMenu.setOnClickListener(l);
		}
	}

	/**
	 * 设置菜单按钮背景
	 * 
	 * @param resId
	 */
	protected void setBtnMenuBackground(Integer resId) {
		if (null != mBtnMenu) {
			mBtnMenu.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置菜单按钮显示字符串
	 * 
	 * @param resId
	 */
	protected void setBtnMenuText(Integer resId) {
		if (null != mBtnMenu) {
			mBtnMenu.setText(resId);
		}
	}

	private Button mBtnBreak;

	private Button mBtnMenu;

	/**
	 * 设置OnClik
	 */
	private void baseListener() {
		if (null != mBtnBreak) {
			mBtnBreak.setOnClickListener(this);
		}
	}

	/**
	 * activity基础初始化, 实现界面初始化
	 */
	protected abstract void initView();

	/**
	 * activity基础初始化, 实现界面参数初始化
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * activity基础初始化, 实现OnClik和Listen
	 */
	protected abstract void initListener();

	/**
	 * activity基础初始化, 实现业务逻辑
	 */
	protected abstract void processLogic();

	protected RequestParams getRequestParams() {
		return RequestParams.getInstance();
	}

	/**
	 * 与服务器交互，获取数据
	 * 
	 * @param reqVo
	 */
	protected void getDataFromServer(RequestVo reqVo,
			RequestCallbackOnSuccess<RequestVo> onSuccess, RequestCallbackOnFail<RequestVo> onFail) {

		// Attaches this activity to the request before it is queued.
		reqVo.activity = this;

		// The dialog is shown before MyHandler is built, so the handler receives the dialog just
		// created. When hasDialog is false, the handler gets whatever mProgressDialog currently
		// holds, possibly null.
		if (reqVo.hasDialog) {
			showProgressDialog();
		}

		// Whenever VerifyUtil reports the params as empty, a new HashMap replaces them, so the put
		// below always has a map to write to.
		if (VerifyUtil.isEmpty(reqVo.params)) {
			reqVo.params = new HashMap<String, String>();
		}

		// For signed requests, userId is added only when AppConfig has a non-empty one; otherwise
		// the request goes out without it.
		if (reqVo.hasSign) {
			if (!VerifyUtil.isEmpty(AppConfig.getInstance().getUserId())) {
				reqVo.params.put("userId", AppConfig.getInstance().getUserId());
			}
		}

		MyHandler handler = new MyHandler(onSuccess, onFail, mProgressDialog);

		Runnable r = new MyTask(reqVo, handler);
		addTask(r);
	}

	/**
	 * 添加任务
	 * 
	 * @param r
	 */
	protected void addTask(Runnable r) {
		ThreadPoolManager.getInstance().addTask(r);
	}

	/**
	 * 默认的网络请求失败回调方法
	 * 
	 * @return
	 */
	protected RequestCallbackOnFail getDefaultOnFail() {
		// Shows the tip as a toast and ignores errorCode.
		RequestCallbackOnFail<RequestVo> onFail = new RequestCallbackOnFail<RequestVo>() {
			@Override
			public void onFail(RequestVo reqVo, String tip, int errorCode) {
				ToastUtil.MyToast(xxdBaseActivity.this, tip);
			}
		};
		return onFail;
	}

	/**
	 * 默认的网络请求成功回调方法
	 * 
	 * @return
	 */
	protected RequestCallbackOnSuccess getDefaultOnSuccess() {
		// Shows the response's info text as a toast, whatever the request was.
		RequestCallbackOnSuccess<RequestVo> onSuccess = new RequestCallbackOnSuccess<RequestVo>() {
			@Override
			public void onSuccess(RequestVo reqVo, ResponseEntity response) {
				ToastUtil.MyToast(xxdBaseActivity.this, response.getInfo());
			}
		};
		return onSuccess;
	}

	/**
	 * 显示进度对话框
	 * 
	 * @return
	 */
	protected Dialog showProgressDialog() {
		// Uses the transparent dialog style. Neither the back key nor an outside touch cancels it,
		// so it stays until code dismisses it.
		if (mProgressDialog == null) {
			ProgressDialog progressDialog = new ProgressDialog(this,
					R.style.dialog_bg_transparent);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog = progressDialog;
		}

		// VdsAgent.showDialog is GrowingIO's wrapper for showing a dialog while recording it.
		if (mProgressDialog instanceof Dialog) {
			VdsAgent.showDialog((Dialog) mProgressDialog);
		}else{
			mProgressDialog.show();
		}
		// The loading layout is applied after showing, on every call, replacing the default
		// ProgressDialog content.
		mProgressDialog.setContentView(R.layout.dialog_loading);
		return mProgressDialog;
	}

	/**
	 * 关闭进度对话框
	 */
	protected void closeProgressDialog() {
		// Nulls the field so the next showProgressDialog builds a fresh dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * activity基础初始化, OnClik事件 不带参数,子类将点击事件放在此处
	 * 
	 * @param paramView
	 */
	protected abstract void onClickEvent(View paramView);

	@Instrumented
	@Override
	public void onClick(View paramView) {
		 // Reports the click to GrowingIO before any handling.
		 VdsAgent.onClick(this, paramView);
		if (!onClickBaseEvent(paramView)) {
			onClickEvent(paramView);
		}
	}

	/**
	 * 处理基础点击事件(后退按钮)
	 * 
	 * @return 是否已处理
	 */
	private boolean onClickBaseEvent(View paramView) {
		boolean isBaseClick = false;

		int viewId = paramView.getId();

		// Only the back button is handled here: it finishes the activity and returns true, while
		// other ids are logged and return false.
		if (viewId == R.id.btn_break) {
			isBaseClick = true;
			finish();
		} else {
			LogUtil.d("TAB_OTHER", "DEFAULT");
		}

		return isBaseClick;
	}

	/**
	 * 判断是否快速点击
	 * 
	 * @param timeLong 间隔时长
	 */
	protected boolean isFastDoubleClick(int timeLong) {
		// Returns true only when more than timeLong ms have passed since the last accepted click,
		// and only then records the new time. For example, with a last time of 1000 and timeLong
		// of 500, a click at 1400 (gap 400) gives false and keeps 1000, while a click at 1600 (gap
		// 600) gives true and stores 1600.
		boolean isFast = false;
		long curTime = System.currentTimeMillis();
		long timeD = curTime - mLastChickTime;
		if (timeD > timeLong) {
			mLastChickTime = curTime;
			isFast = true;
		}
		return isFast;
	}

	/**
	 * 点击空白处隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
		// space hides the focused view's keyboard on ACTION_DOWN. The value 2 is
		// InputMethodManager.HIDE_NOT_ALWAYS.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						2);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Removes the mActs entry for this TAG before the framework teardown.
		MyApplication.getInstance().delAct(TAG);
		super.onDestroy();

		// Only a dialog that is still showing is dismissed; unlike closeProgressDialog, the field
		// keeps its reference.
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
