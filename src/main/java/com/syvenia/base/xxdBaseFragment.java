/*
 * Abstract fragment base that mirrors the activity base. onCreate only records the simple class
 * name as TAG. onCreateView builds the view through initView, wires the back button found in that
 * view, then runs initListener, initData and processLogic. The title and menu helpers search the
 * host activity's views rather than the fragment's, so they need the fragment to be attached.
 * getDataFromServer prepares a RequestVo, can show a lazily created loading dialog, and queues a
 * MyTask whose MyHandler carries the callbacks and the dialog. isFirstShow records whether
 * onResume has run yet.
 */
package com.syvenia.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.httprequest.RequestParams;
import com.syvenia.utils.AppConfig;

import java.util.HashMap;

import xxd.base.R;
import xxd.base.entity.RequestVo;
import xxd.base.utils.ToastUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.MyHandler;
import xxd.base.utils.net.MyTask;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;
import xxd.base.utils.net.ThreadPoolManager;

public abstract class xxdBaseFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Time in ms of the last click accepted by isFastDoubleClick; 0 lets the first call pass.
	 */
	protected long lastClickTime = 0;

	protected String TAG = "";
	/** Loading对话框 */
	protected Dialog mProgressDialog = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate precedes onCreateView, so TAG is already set when every hook runs.
		basicSettings();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Runs each time the framework creates this fragment's view, which can happen more than
		// once per instance, for example when returning from the back stack; all the hooks below
		// rerun with it.
		View view = initView(inflater, container);
		// Must follow initView, because baseListener searches the returned view for btn_break.
		baseListener(view);
		initListener();
		initData(savedInstanceState);
		processLogic();
		return view;
	}

	/**
	 * fragment TAG
	 */
	protected void basicSettings() {
		TAG = getClass().getSimpleName();
	}

	protected void setBackBtnVisible() {
	}

	protected void setBackBtnGone() {
		// Hides the button but keeps its layout space, and removes its listener. btnBreak is only
		// assigned in baseListener, so this needs onCreateView to have run with a layout
		// containing btn_break.
		btnBreak.setVisibility(View.INVISIBLE);
		btnBreak.setOnClickListener(null);
	}

	/**
	 * 设置头部内容
	 * 
	 * @param title
	 */
	protected void setTitleContent(String title) {

		// Searches the host activity's views, not this fragment's.
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
		if (null != tvTitle) {
			if (null == title) {
				tvTitle.setText(getActivity().getTitle());
			} else {
				tvTitle.setText(title);
			}
		}
	}

	/**
	 * 右侧按钮
	 */
	protected void setBtnMenu(Integer draId, Integer strId,
			View.OnClickListener l) {
		// Looked up again in the host activity on each call. A null draId or strId leaves that
		// property unchanged, while the listener is always set, so passing null clears it.
		btnMenu = (Button) getActivity().findViewById(R.id.btn_menu);
		if (null != btnMenu) {
			if (null != draId) {
				btnMenu.setBackgroundResource(draId);
			}
			if (null != strId) {
				btnMenu.setText(strId);
			}
			btnMenu.setOnClickListener(l);
		}
	}

	private Button btnBreak, btnMenu;

	/**
	 * 设置OnClik
	 */
	private void baseListener(View view) {
		btnBreak = (Button) view.findViewById(R.id.btn_break);
		if (null != btnBreak) {
			btnBreak.setOnClickListener(this);
		}
	}

	/**
	 * fragment基础初始化, 实现界面初始化
	 */
	protected abstract View initView(LayoutInflater inflater,
			@Nullable ViewGroup container);

	/**
	 * fragment基础初始化, 实现界面参数初始化
	 */
	protected abstract void initData(@Nullable Bundle savedInstanceState);

	/**
	 * fragment基础初始化, 实现OnClik和Listen
	 */
	protected abstract void initListener();

	/**
	 * fragment基础初始化, 实现业务逻辑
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

		// getActivity() returns null while the fragment is detached, and the request then carries
		// no activity.
		reqVo.activity = getActivity();

		// Shown before MyHandler is built, so the handler gets the new dialog; otherwise it gets
		// the current field, possibly null.
		if (reqVo.hasDialog) {
			showProgressDialog();
		}

		if (VerifyUtil.isEmpty(reqVo.params)) {
			reqVo.params = new HashMap<String, String>();
		}

		if (reqVo.hasSign) {
			String userId = AppConfig.getInstance().getUserId();
			if (!VerifyUtil.isEmpty(userId)) {
				reqVo.params.put("userId", userId);
			}
		}

		MyHandler handler = new MyHandler(onSuccess, onFail, mProgressDialog);

		Runnable r = new MyTask(reqVo, handler);
		addTask(r);
	}

	/**
	 * 获取公共的onfail重载
	 * 
	 * @return
	 */
	protected RequestCallbackOnFail getRequestCallbackOnFail() {
		// getActivity() is evaluated when the failure arrives, not when this callback is created.
		RequestCallbackOnFail<RequestVo> onFail = new RequestCallbackOnFail<RequestVo>() {
			@Override
			public void onFail(RequestVo reqVo, String tip, int errorCode) {
				ToastUtil.MyToast(getActivity(), tip);
			}
		};
		return onFail;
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
	 * 显示进度对话框
	 * 
	 * @return
	 */
	protected Dialog showProgressDialog() {
		if (mProgressDialog == null) {
			// Created with the host activity as context and cannot be cancelled by the user. It is
			// reused until closeProgressDialog or onDestroy sets the field to null.
			ProgressDialog progressDialog = new ProgressDialog(getActivity(),
					R.style.dialog_bg_transparent);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog = progressDialog;
		}

		if (mProgressDialog instanceof Dialog) {
			VdsAgent.showDialog((Dialog) mProgressDialog);
		}else{
			mProgressDialog.show();
		}
		mProgressDialog.setContentView(R.layout.dialog_loading);
		return mProgressDialog;
	}

	/**
	 * 关闭进度对话框
	 */
	protected void closeProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 子类实现OnClik事件
	 * 
	 * @param view
	 */
	protected abstract void onClickEvent(View view);

	@Instrumented
	@Override
	public void onClick(View view) {
		 VdsAgent.onClick(this, view);
		// onClickBottomBarEvent returns false in every case, so onClickEvent still runs after a
		// back click has finished the host activity, and "DEFAULT" is logged for every click.
		if (!onClickBottomBarEvent(view)) {
			onClickEvent(view);
		}
	}

	/**
	 * 处理后退按钮点击,始终交由子类继续处理
	 * 
	 * @return
	 */
	private boolean onClickBottomBarEvent(View paramView) {
		boolean isBar = false;
		int viewId = paramView.getId();
		if (viewId == R.id.btn_break) {
			getActivity().finish();
			Log.d("onChick", "BREAK");
		}
		Log.d("onChick", "DEFAULT");

		return isBar;
	}

	/**
	 * 判断是否快速点击
	 * 
	 * @param timeLong 间隔时长
	 */
	protected boolean isFastDoubleClick(int timeLong) {
		boolean isFast = false;
		long curTime = System.currentTimeMillis();
		long timeD = curTime - lastClickTime;
		// Same rule as the activity base: true only when the gap exceeds timeLong ms, which also
		// stores the time. For example, with a last time of 2000 and timeLong of 300, a click at
		// 2200 gives false and a click at 2400 gives true and stores 2400.
		if (timeD > timeLong) {
			lastClickTime = curTime;
			isFast = true;
		}
		return isFast;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed after super.onDestroy and then nulled, so a later showProgressDialog would
		// build a new one.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 是否是第一次展示
	 * 
	 * @return
	 */
	public boolean isFirstShow() {
		return isFirstShow;
	}

	/** 是否第一次展示 */
	private boolean isFirstShow = true;

	@Override
	public void onResume() {
		super.onResume();
		// Becomes false during the first super.onResume, so a subclass that wants to see true on
		// the first show must read isFirstShow before calling super in its own onResume.
		if (isFirstShow) {
			isFirstShow = false;
		}
	}
}
