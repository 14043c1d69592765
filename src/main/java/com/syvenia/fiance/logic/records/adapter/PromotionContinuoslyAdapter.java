/*
 * Binds StepRecord entries into expandable rows. The type string chooses between a current-holding
 * layout and an exited layout, each built from an HTML template filled by String.format and
 * rendered with Html.fromHtml. The hosting Context doubles as click listener for the exit button
 * and the detail strip, which hand the record and the nested list to it through view tags. Each
 * record's isVisible flag decides whether the nested list shows and which way the arrow turns.
 */
package com.syvenia.fiance.logic.records.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.StepRecord;
import com.syvenia.utils.Constant;
import com.syvenia.view.XListViewIsGroup;

public class PromotionContinuoslyAdapter extends CommAdapter<StepRecord, PromotionContinuoslyAdapter.ViewHolder> {

    /**
     * 为1时显示当前持有记录，否则显示已退出记录
     */
    private String type;

    public PromotionContinuoslyAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, final StepRecord entity) {
        holder.mTvName.setText(entity.getSname() + " " + entity.getStepJoinIdShow());
        boolean isLockDate = false;
        String apr = "";
        // A record counts as locked when its day count parses below 30, e.g. day "12" shows the
        // lock_date text instead of a rate while "45" shows apr plus a percent sign; an empty day
        // skips the parse and is never locked.
        if(!TextUtils.isEmpty(entity.getDay()) && Double.parseDouble(entity.getDay()) < 30){
            isLockDate = true;
            apr = context.getResources().getString(R.string.lock_date);
        }else {
            apr = entity.getApr() + "%";
        }
        if("1".equals(type)){//当前持有记录
            if(isLockDate){
                holder.mTvExit.setText(context.getResources().getString(R.string.head_exit));
            }else {
                holder.mTvExit.setText(context.getResources().getString(R.string.exit));
            }
            // Arguments fill the six %s slots in order: held amount, rate text, pending income,
            // days, investment date, total amount.
            String invest = String.format(currentTip, entity.getRemAccount(), apr,
                    entity.getCollintest(),  entity.getDay(), entity.getAddDate(), entity.getAccount());
            holder.mTvPromotionTip.setText(Html.fromHtml(invest));
            holder.mTvLastExitTimeFz.setText(context.getString(R.string.view_exit_record));
            holder.mTvLastExitTimeFz.setTextColor(Color.parseColor("#84A9C2"));
            // The context is cast to View.OnClickListener, so the hosting Context must implement
            // it or binding throws ClassCastException; the record is tagged on the button for the
            // handler.
            holder.mTvExit.setOnClickListener((View.OnClickListener) context);
            holder.mTvExit.setTag(entity);
            if (entity.getStep() != null && entity.getStep().size() > 0) {//退出记录
                holder.mLlExitDetail.setVisibility(View.VISIBLE);
            } else {
                holder.mLlExitDetail.setVisibility(View.GONE);
            }
        }else {//已退出记录
            holder.mLlExitDetail.setVisibility(View.VISIBLE);
            holder.mTvExit.setText(context.getResources().getString(R.string.all_exit));
            holder.mTvExit.setTextColor(Color.parseColor("#9B9B9B"));
            holder.mTvLastExitTime.setVisibility(View.VISIBLE);
            holder.mTvLastExitTime.setText(entity.getAddDate());
            // Five slots here: total amount, rate text, accumulated income, days, investment date.
            String exitMsg = String.format(exitTip, entity.getAccount(), apr, entity.getCollintest(),  entity.getDay(), entity.getAddDate());
            holder.mTvPromotionTip.setText(Html.fromHtml(exitMsg));
            holder.mTvLastExitTimeFz.setText(context.getString(R.string.all_exit_time));
            holder.mTvLastExitTimeFz.setTextColor(Color.parseColor("#AFAFAF"));
        }

        // The arrow turns from 0 to 180 degrees when expanded and back when collapsed, over 100
        // ms, and setFillAfter holds the end angle; a record with no step list collapses even if
        // marked visible.
        if (entity.getStep() != null && entity.isVisible()) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            holder.mIvArrow.setAnimation(rotateAnimation);
            holder.mLv.setVisibility(View.VISIBLE);
        } else {
            RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            holder.mIvArrow.setAnimation(rotateAnimation);
            holder.mLv.setVisibility(View.GONE);
        }
        holder.mLlExitDetail.setOnClickListener((View.OnClickListener) context);
        // Keyed tags let the click handler fetch both the record and this row's nested list from
        // one view; View.setTag(int, Object) requires the keys to be resource ids.
        holder.mLlExitDetail.setTag(Constant.step, entity);
        holder.mLlExitDetail.setTag(Constant.mlvView, holder.mLv);
    }

    /**
     * Held as instance fields and read by onBindViewHolder; the font and br tags take effect
     * because the result goes through Html.fromHtml.
     */
    String currentTip =  "当前持有: <font color='#ff6666'>%s</font> 元<br>当前年化:<font color='#ff6666'> %s</font><br>" +
            "待收收益: %s 元<br>已计息天数: %s 天<br>投资时间: %s<br>投资总额: %s 元";

    String exitTip = "投资总额: <font color='#ff6666'>%s</font> 元<br>当前年化: %s<br>" +
            "累计收益: %s 元<br>已计息天数: %s 天<br>投资时间: %s";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    static class ViewHolder extends CommAdapter.BaseHolder {
        private TextView mTvPromotionTip = obtainView(R.id.tv_promotion_tip);//投资详情描述
        private TextView mTvExit = obtainView(R.id.tv_exit);//退出按钮
        private TextView mTvLastExitTimeFz = obtainView(R.id.tv_last_exit_time_fz);//最后退出时间描述
        private TextView mTvName = obtainView(R.id.tv_name);//步进名+ID
        private LinearLayout mLlExitDetail = obtainView(R.id.ll_exit_detail);
        private ImageView mIvArrow = obtainView(R.id.iv_arrow);//退出详情箭头
        private XListViewIsGroup mLv = obtainView(R.id.lv);
        private TextView mTvLastExitTime = obtainView(R.id.tv_last_exit_time);//最后退出时间

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
