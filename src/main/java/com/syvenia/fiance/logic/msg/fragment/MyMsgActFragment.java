/*
 * Shows a paged, pull-to-refresh list of activity messages. initData either restores a saved list
 * or requests page 1. onRefresh and onLoadMoring set the static RefreshListView.page and call
 * getMsg. The result lands in onSuccess or onFail, which end the refresh animation and then clear,
 * append to or roll back the page. Tapping a status "1" item opens PromotionActivity with that
 * item's link and share fields.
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
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.msg.adapter.MyMsgActAdapter;
import com.syvenia.fiance.logic.msg.eneity.MsgActivityEntity;
import com.syvenia.fiance.logic.msg.eneity.MsgListEntity;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 1.类的功能描述：我的消息真实布局 活动
 **/
public class MyMsgActFragment extends xxdBaseFragment implements AdapterView.OnItemClickListener,
        RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo>, OnRefreshListener {

    private RefreshListView mLv;

    /**
     * Once created, this instance is what getInstance returns from then on, so every caller shares
     * the same fragment object.
     */
    private static MyMsgActFragment mInstance;

    private MyMsgActAdapter mAdapter;

    /**
     * Page size sent with each list request.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Only saved and restored here; requests read the static RefreshListView.page instead.
     */
    private int mPage = 1;

    public static MyMsgActFragment getInstance() {

        if (mInstance == null) {
            synchronized (MyMsgActFragment.class) {
                if (mInstance == null) {
                    mInstance = new MyMsgActFragment();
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

        View view = inflater.inflate(R.layout.my_msg_list, container, false);
        mLv = (RefreshListView) view.findViewById(R.id.lv_my_msg);
        TextView tvNomsgInfo = (TextView) view.findViewById(R.id.tv_nomsg_info);
        tvNomsgInfo.setText(R.string.my_msg_txt_tip_empty_act);
        // The list shows this text view whenever the adapter holds no rows.
        mLv.setEmptyView(tvNomsgInfo);
        return view;
    }

    @Override
    protected void initListener() {
        mLv.setOnItemClickListener(this);
        mLv.setOnRefreshListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        this.mAdapter = new MyMsgActAdapter(getActivity(), R.layout.item_my_msg_act);
        mLv.setAdapter(mAdapter);
        // After a restore with saved rows, no request is made and the list scrolls back to its
        // first visible row.
        if (savedInstanceState != null) {
            ArrayList<MsgActivityEntity> datas = savedInstanceState.getParcelableArrayList("data");
            if (datas != null && !datas.isEmpty()) {
                mAdapter.addAll(datas);
                mLv.setSelection(savedInstanceState.getInt("position", 0));
                mPage = savedInstanceState.getInt("page");
            }
        } else {
            // RefreshListView.page is static and also used by MyMsgCircularFragment, so it is
            // reset before the first request.
            RefreshListView.page = 1;
            getMsg();
        }
    }

    @Override
    protected void processLogic() {
    }

    protected void getMsg() {
        // Asks for message list type 2 (MyMsgCircularFragment passes 1) with the current shared
        // page and PAGE_SIZE.
        RequestVo reqVo = super.getRequestParams().getMsgList(2,RefreshListView.page,PAGE_SIZE);
        super.getDataFromServer(reqVo, this, this);
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        mLv.onRefreshFinish();
        // Page 1 is never rolled back, so a failed refresh still leaves the page at 1.
        if (RefreshListView.page > 1) {
            RefreshListView.page--;
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        mLv.onRefreshFinish();
        // The response data must be a MsgListEntity. Page 1 replaces the rows and later pages
        // append. A null data list appends nothing but still updates the total.
        MsgListEntity msgEntity = (MsgListEntity) response.getData();
        RefreshListView.total_count = msgEntity.getTotalCount();
        ArrayList<MsgActivityEntity> myMsgCirculars = msgEntity.getData();
        if (RefreshListView.page == 1) {
            mAdapter.clear();
        }
        if (myMsgCirculars != null) {
            mAdapter.addAll(myMsgCirculars);
        }

    }

    @Override
    public void onRefresh() {
        RefreshListView.page = 1;
        getMsg();

    }

    @Override
    public void onLoadMoring(boolean finish) {
        // The page goes up before the request and is rolled back in onFail, so a failed load
        // asks for that page again next time.
        RefreshListView.page++;
        getMsg();
    }

    @Override
    public void onLoadfresh(int type, int page) {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (null != mAdapter) {
            // The clicked position is one more than the adapter index, so item 0 sits at position
            // 1.
            final MsgActivityEntity msgActEntity = mAdapter.getItem(position - 1);
            // Items with any other status, and null items, do nothing on tap.
            if (msgActEntity != null && "1".equals(msgActEntity.getStatus())) {
                Intent intent = new Intent(getActivity(), PromotionActivity.class);
                intent.putExtra("url", msgActEntity.getSource());
                intent.putExtra("shareUrl", msgActEntity.getShareUrl());//分享url链接
                intent.putExtra("switchLink", msgActEntity.getSwitchLink());
                intent.putExtra("shareTitle", msgActEntity.getTitle());
                intent.putExtra("title", "活动详情");
                intent.putExtra("imagepath",msgActEntity.getSharePath());
                intent.putExtra("shareTopic",msgActEntity.getShareTopic());//分享主题
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the rows, the scroll position and mPage; initData reads the same three keys back.
        outState.putParcelableArrayList("data", mAdapter.getList());
        outState.putInt("position", mLv.getFirstVisiblePosition()); // 所在第一个item的实际位置
        outState.putInt("page", mPage);
        super.onSaveInstanceState(outState);
    }


}
