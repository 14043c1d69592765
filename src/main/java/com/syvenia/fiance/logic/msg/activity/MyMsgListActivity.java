/*
 * A message list screen that switches between two tabbed fragments, notices and activities, with
 * two radio buttons. Each fragment is created and added to the content container the first time
 * its button is checked. After that it is only shown or hidden, so the other tab keeps its state.
 * When Utils.hasDataGather is set, every tab switch and every resume sends a gather report through
 * getDataFromServer. The success and failure callbacks do nothing, so the responses are ignored.
 */
package com.syvenia.fiance.logic.msg.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.msg.fragment.MyMsgActFragment;
import com.syvenia.fiance.logic.msg.fragment.MyMsgCircularFragment;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 消息列表界面
 *
 */
public class MyMsgListActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo>, CompoundButton.OnCheckedChangeListener {
	private RadioButton mRBtnCircular; // 公告
	private RadioButton mRBtnAct; // 活动
	private FragmentManager mFragmentManager; // 碎片管理器
	/**
	 * Index 0 holds the notice fragment and index 1 holds the activity fragment; null until that
	 * tab is first opened.
	 */
	private Fragment[] mFragments = { null, null }; // 碎片容器
	private String xxdMymsg="我的消息";
	@Override
	protected void onClickEvent(View paramView) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_msg);
		mRBtnCircular = (RadioButton) findViewById(R.id.rb_circular);
		mRBtnAct = (RadioButton) findViewById(R.id.rb_act);
	}

	@Override
	protected void initListener() {
		mRBtnCircular.setOnCheckedChangeListener(this);
		mRBtnAct.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//获取碎片管理器
		mFragmentManager = getSupportFragmentManager();

	}

	@Override
	protected void processLogic() {
		// Checking the button fires onCheckedChanged, which shows the first tab. It relies on the
		// listener from initListener and the manager from initData already being set.
		mRBtnCircular.setChecked(true);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The change is reported to VdsAgent before any tab handling.
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// Checking one button unchecks the other, and both fire this callback; only the newly
		// checked one builds and commits a transaction.
		if (isChecked) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

			switch (buttonView.getId()) {
			case R.id.rb_circular:
				if (mFragments[0] == null) {
					mFragments[0] = MyMsgCircularFragment.getInstance();
					fragmentTransaction.add(R.id.fl_my_msg_content, mFragments[0]);
				} else {
					fragmentTransaction.show(mFragments[0]);
				}

				if (mFragments[1] != null) {
					fragmentTransaction.hide(mFragments[1]);
				}
				//大数据统计
				if(Utils.hasDataGather) {
					//默认参数
					String map1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdMymsg);
					//点击最新公告
					String map2 =  ToJsonGather.getInstance().getOnClickDataJson("click","details","3","最新公告");
					// The report pairs the default JSON for the user and screen with a click
					// record for the notice tab.
					super.getDataFromServer(super.getRequestParams().getGather(map1, map2), this, this);
				}

				break;
			case R.id.rb_act:
				if (mFragments[1] == null) {
					mFragments[1] = MyMsgActFragment.getInstance();
					fragmentTransaction.add(R.id.fl_my_msg_content, mFragments[1]);
				} else {
					fragmentTransaction.show(mFragments[1]);
				}

				if (mFragments[0] != null) {
					fragmentTransaction.hide(mFragments[0]);
				}
				//大数据统计
				if(Utils.hasDataGather) {
					//默认参数
					String map1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdMymsg);
					//点击近期活动
					String map2 =  ToJsonGather.getInstance().getOnClickDataJson("click","details","3","近期活动");
					super.getDataFromServer(super.getRequestParams().getGather(map1, map2), this, this);
				}

				break;
			}

			// The add or show of one tab and the hide of the other commit together in a single
			// transaction.
			fragmentTransaction.commit();
		}

	}

	@Override
	public void onFail(RequestVo reqVo, String message, int code) {
		
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity entity) {
		
	}

	public void textBack(View v){
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("我的消息界面");
		//大数据统计
		if(Utils.hasDataGather) {
			//默认参数
			String map1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdMymsg);
			//页面加载上报信息
			String map2 = ToJsonGather.getInstance().getBrowseDataJson("browse","3",xxdMymsg);
			// Runs on every resume, so returning to this screen reports another browse event.
			super.getDataFromServer(super.getRequestParams().getGather(map1, map2), this, this);
		}
	}
}
