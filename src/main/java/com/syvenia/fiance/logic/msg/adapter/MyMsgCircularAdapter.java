/*
 * Binds announcement messages to list rows: the title, an unread marker, a shortened update time
 * and HTML-rendered content. Read state comes from the entity's isRead flag, which the fragment
 * sets before the rows are bound.
 */
package com.syvenia.fiance.logic.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.msg.eneity.MyMsgEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMsgCircularAdapter extends CommAdapter<MyMsgEntity,MyMsgCircularAdapter.ViewHolder> {
	public MyMsgCircularAdapter(Context context, int mRID) {
		super(context, mRID);
	}
	/**
	 * CommAdapter 中的  创建 ViewHolder
	 */
	@Override
	public ViewHolder onCreateViewHolder(View view) {
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int positon, MyMsgEntity data) {
		holder.tvMyMsgCircularItemTitle.setText(data.getTitle());
		
		//是否已读
		if(data.isRead){
			// Both branches set visibility because a recycled row may still carry the marker state
			// of an earlier item.
			holder.ivRedSign.setVisibility(View.GONE);
		}else {
			holder.ivRedSign.setVisibility(View.VISIBLE);
		}
		
		
		//设置时间
		Date date = new Date();
		// updateTime must begin with yyyy-MM-dd. On the same day the row shows chars 11–16 (HH:mm
		// in a "yyyy-MM-dd HH:mm" string). In the same year it shows MM-dd, and in any other year
		// yy-MM-dd. A string shorter than 10 chars, or shorter than 16 on the same day, throws
		// StringIndexOutOfBoundsException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = format.format(date);
		String time = data.getUpdateTime().substring(0, 10);
		if(nowTime.equals(time)){//判断年月日是否相同
			holder.tvMyMsgCircularItemDate.setText(data.getUpdateTime().substring(11,16));
		}else{
			if(nowTime.substring(0, 4).equals(time.substring(0,4))){//判断年份是否相同
				holder.tvMyMsgCircularItemDate.setText(time.substring(5,10));
			}else{
				holder.tvMyMsgCircularItemDate.setText(time.substring(2,10));//设置年，月，日
			}
		}
		
		//新消息中心公告详情说明 支持html格式
		holder.tvMyMsgCircularItemCircularDescription.setText(Html.fromHtml(data.getContext()));
		
	}

	/**
	 * The views are kept in private fields, which the adapter can still read because ViewHolder is
	 * nested inside it.
	 */
	static class ViewHolder extends BaseHolder {
		private ImageView ivRedSign = obtainView(R.id.iv_red_sign);
		private TextView tvMyMsgCircularItemTitle =obtainView(R.id.tv_my_msg_circular_item_title);
		private TextView tvMyMsgCircularItemDate = obtainView(R.id.tv_my_msg_circular_item_date);
		private TextView tvMyMsgCircularItemCircularDescription = obtainView(R.id.tv_my_msg_circular_item_circular_description);
		public ViewHolder(View view) {
			super(view);
		}

	}

}
