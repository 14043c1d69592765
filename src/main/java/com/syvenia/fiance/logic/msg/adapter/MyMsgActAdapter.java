/*
 * Binds activity messages to list rows. Each MsgActivityEntity's status decides which status
 * widgets show, and then the title, image and activity date are filled in. CommAdapter creates the
 * row views from the layout id given to the constructor and passes each ViewHolder and item to
 * onBindViewHolder.
 */
package com.syvenia.fiance.logic.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.msg.eneity.MsgActivityEntity;

public class MyMsgActAdapter extends CommAdapter<MsgActivityEntity, MyMsgActAdapter.ViewHolder> {


    public MyMsgActAdapter(Context context, int mRID) {
        super(context, mRID);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, MsgActivityEntity data) {
        // Status "1" hides the status label and shows the search layout. Statuses "2" and "3" show
        // the label with their own text and color and hide the search layout. Any other value,
        // null included, hides rlMain and touches nothing else. Writing "1".equals(type) keeps a
        // null status from throwing.
        String type = data.getStatus();
        if ("1".equals(type)) {
            holder.tvMyMsgActItemData.setVisibility(View.GONE);
            holder.llMsgSearch.setVisibility(View.VISIBLE);
            holder.rlMain.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            holder.tvMyMsgActItemData.setText("预热中");
            holder.tvMyMsgActItemData.setVisibility(View.VISIBLE);
            holder.tvMyMsgActItemData.setTextColor(Color.RED);
            holder.llMsgSearch.setVisibility(View.GONE);
            holder.rlMain.setVisibility(View.VISIBLE);

        } else if ("3".equals(type)) {
            holder.tvMyMsgActItemData.setText("已结束");
            holder.tvMyMsgActItemData.setTextColor(context.getResources().getColor(R.color.fz_tv));
            holder.tvMyMsgActItemData.setVisibility(View.VISIBLE);
            holder.llMsgSearch.setVisibility(View.GONE);
            holder.rlMain.setVisibility(View.VISIBLE);
        } else {
            holder.rlMain.setVisibility(View.GONE);
        }
        // The title, image and date are set for every row, whichever branch ran above.
        holder.tvMyMsgActItemTitle.setText(data.getTitle());
        Glide.with(context).load(data.getImgpath()).placeholder(R.drawable.xxd_image_default).centerCrop().into(holder.ivMyMsgPicture);
        holder.tvMyMsgActItemActData.setText("活动时间：" + data.getActivityDate());
    }

    /**
     * Java runs these field initializers after super(view) returns, so obtainView can already look
     * up ids inside the row view.
     */
    static class ViewHolder extends CommAdapter.BaseHolder {
        ImageView ivMyMsgPicture = obtainView(R.id.iv_my_msg_picture);
        TextView tvMyMsgActItemTitle = obtainView(R.id.tv_my_msg_act_item_title);
        TextView tvMyMsgActItemData = obtainView(R.id.tv_my_msg_act_item_data);
        TextView tvMyMsgActItemActData = obtainView(R.id.tv_my_msg_act_item_act_data);
        LinearLayout llMsgSearch = obtainView(R.id.ll_my_msg_search);
        RelativeLayout rlMain = obtainView(R.id.rl_main);

        public ViewHolder(View view) {
            super(view);
        }
    }
}
