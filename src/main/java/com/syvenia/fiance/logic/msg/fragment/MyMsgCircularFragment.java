/*
 * Shows a paged, pull-to-refresh list of announcements and keeps read state per message id in
 * AppConfig. List requests go through getMsg and end in onSuccess or onFail, and onSuccess marks
 * stored-read items before adding them. Tapping an item, or the activity's "mark all read" button,
 * saves ids as read. onResume reapplies the stored read state, so rows come back updated when the
 * user returns. The same callbacks also receive data-gathering requests when Utils.hasDataGather
 * is set.
 */
package com.syvenia.fiance.logic.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseFragment;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.MsgDataEntity;
import com.syvenia.fiance.logic.msg.activity.MyMsgCircularDetailActivity;
import com.syvenia.fiance.logic.msg.adapter.MyMsgCircularAdapter;
import com.syvenia.fiance.logic.msg.eneity.MyMsgEntity;
import com.syvenia.fiance.logic.product.adapter.MyBaseAdapter;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 1.类的功能描述：我的消息真实布局 公告
 **/
public class MyMsgCircularFragment extends  xxdBaseFragment implements AdapterView.OnItemClickListener,
		RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo>, OnRefreshListener {
	private RefreshListView mLv;
	private static MyMsgCircularFragment mInstance;
	private MyMsgCircularAdapter mAdapter;
	/**
	 * Last page of messages received; only used inside onSuccess.
	 */
	private ArrayList<MyMsgEntity> myMsgCirculars;
	private int mPage = 1;
	/**
	 * The last list request, kept so onFail can tell it apart from data-gathering requests that
	 * share these callbacks.
	 */
	private RequestVo mMsgReqVo;
	private TextView tvRead;
	/**
	 * Screen label passed to ToJsonGather with each gathered event.
	 */
	private String xxdMymsg = "我的消息";
	
	public static MyMsgCircularFragment getInstance(){
		if(mInstance==null){
			synchronized (MyMsgCircularFragment.class) {
				if(mInstance ==null){
					mInstance = new MyMsgCircularFragment();
				}
			}
		}

		return mInstance;
	}
	@Override
	protected void onClickEvent(View arg0) {
		
	}


	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
		View view =  inflater.inflate(R.layout.my_msg_list,container,false);
		mLv = (RefreshListView) view.findViewById(R.id.lv_my_msg);
		TextView tvNomsgInfo = (TextView) view.findViewById(R.id.tv_nomsg_info);
		tvNomsgInfo.setText(R.string.my_msg_txt_tip_empty_circular);
		mLv.setEmptyView(tvNomsgInfo);
		// tv_read is looked up in the hosting activity's layout. This needs the fragment to be
		// attached and that activity to contain the view; if the lookup returns null, initListener
		// throws.
		tvRead = (TextView) getActivity().findViewById(R.id.tv_read);
		return view;
	}

	@Override
	protected void initListener() {
		mLv.setOnItemClickListener(this);
		mLv.setOnRefreshListener(this);
		
		//标为全部已读
		tvRead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				Utils.showDialog("", "", "", "是否标记为全部已读?", getActivity(), 0, new MyDialogInterface() {
					
					// Runs only after the dialog is confirmed. With gathering on, one event
					// request is sent for each listed message. Each message is then flagged read
					// and its id saved, so the state survives a reload.
					@Override
					public void onButtonSure() {
						//设置sp文件存储全部标记为已读
						for(MyMsgEntity mmce : mAdapter.getList()){
							if(Utils.hasDataGather){
								String msgEvents = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdMymsg);
								String msgData = ToJsonGather.getInstance().getOnClickDataJson("click","details","3","全部已读");
								getDataFromServer(getRequestParams().getGather(msgEvents,msgData), MyMsgCircularFragment.this, MyMsgCircularFragment.this);
							}
							mmce.setRead(true);
							AppConfig.getInstance().saveMyMsgReadState(mmce.getId());
						}
						
						// Redraws the rows so the red markers disappear.
						mAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onButtonCancel() {
						
					}
				});
				
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		this.mAdapter = new MyMsgCircularAdapter(getActivity(), R.layout.item_my_msg_cricular);
		mLv.setAdapter(mAdapter);
		if(savedInstanceState !=null){
			ArrayList<MyMsgEntity> datas = savedInstanceState.getParcelableArrayList("data");
			if(datas!=null&& !datas.isEmpty()){
				mAdapter.addAll(datas);
			mLv.setSelection(savedInstanceState.getInt("position", 0));
			mPage = savedInstanceState.getInt("page");
			}
		}else{
			RefreshListView.page = 1;
			getMsg();
		}
	}
	
	@Override
	protected void processLogic() {
		
	}
	//获取消息
	protected  void getMsg()
	{
		// Type 1 is this list's message type (MyMsgActFragment passes 2). The page size is fixed
		// at 20.
		RequestVo reqVo = super.getRequestParams().getMsgList(1,RefreshListView.page,20);
		mMsgReqVo = reqVo;
		super.getDataFromServer(reqVo,this,this);
	}
	
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		mLv.onRefreshFinish();
		// The page is rolled back only when a list request past page 1 fails; failed gather
		// requests leave it alone.
		if(reqVo == mMsgReqVo && RefreshListView.page > 1){
			RefreshListView.page--;
		}
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		
		mLv.onRefreshFinish();
		myMsgCirculars = ((MsgDataEntity) response.getData()).getMsgs();
		// An empty page returns before total_count or the adapter is touched, so the rows already
		// shown stay.
		if(VerifyUtil.isEmpty(myMsgCirculars)){
			return;
		}
		//获取已读未读数据
		for(MyMsgEntity mmce : myMsgCirculars){
			// Stored read ids override the server data; nothing here sets an item back to unread.
			if(AppConfig.getInstance().getMyMsgReadState(mmce.getId())){
				mmce.setRead(true);
			}
		}
		
		//获取数据总量
		RefreshListView.total_count = ((MsgDataEntity) response.getData()).getTotalCount();
		if(RefreshListView.page ==1){
			mAdapter.clear();
		}
		
		// With zero messages, the list gets a MyBaseAdapter that shows a blank item layout in
		// place of mAdapter.
		if (RefreshListView.total_count == 0){
			MyBaseAdapter baseAdapter = new MyBaseAdapter();
			View view = View.inflate(getActivity(), R.layout.item_black, null);
			baseAdapter.setView(view);
			mLv.setAdapter(baseAdapter);
		}else {
		//添加数据
		mAdapter.addAll(myMsgCirculars);
		//刷新
		mAdapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public void onRefresh() {
		RefreshListView.page = 1;
		getMsg();
		
	}
	

	@Override
	public void onLoadMoring(boolean finish) {
		RefreshListView.page++;
		
		getMsg();
	}

	@Override
	public void onLoadfresh(int type, int page) {
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelableArrayList("data", mAdapter.getList());
		outState.putInt("position", mLv.getFirstVisiblePosition());//所在第一个item的实际位置
		outState.putInt("page", mPage);
		super.onSaveInstanceState(outState);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		
		// Guards taps on an empty list before position-1 is used as an index.
		if(mAdapter.getCount()<=0){
			return;
		}
		
		if(Utils.hasDataGather){
			String msgEvents = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdMymsg);
			String msgData = ToJsonGather.getInstance().getOnClickDataJson("click","details","3","公告详情");
			getDataFromServer(getRequestParams().getGather(msgEvents,msgData), MyMsgCircularFragment.this, MyMsgCircularFragment.this);
		}
		// The position is one more than the adapter index. The id is stored as read before the
		// detail screen opens, and onResume shows the change when the user returns.
		MyMsgEntity mmce = mAdapter.getItem(position-1);
		AppConfig.getInstance().saveMyMsgReadState(mmce.getId());
		Intent intent = new Intent(getActivity(), MyMsgCircularDetailActivity.class);
		intent.putExtra("mmce", mmce);
		startActivity(intent);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplies stored read ids to the current rows, picking up any ids saved while the
		// fragment was away.
		for(MyMsgEntity mmce : mAdapter.getList()){
			if(AppConfig.getInstance().getMyMsgReadState(mmce.getId())){
				mmce.setRead(true);
			}
		}
		
		mAdapter.notifyDataSetChanged();
	}
}
