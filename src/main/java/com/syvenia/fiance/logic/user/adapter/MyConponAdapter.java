/*
 * Binds SelectCoupon records to coupon cards. Each card shows the amount followed by a
 * currency-unit string resource, the acquire and description texts, the validity dates and a
 * remark. The numeric status is parsed and passed to setByStatus, which picks the status label and
 * the card background.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;

public class MyConponAdapter extends CommAdapter<SelectCoupon,MyConponAdapter.ViewHolder> {


    public MyConponAdapter(Context context, int itemLayoutRes) {

        super(context,itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position,SelectCoupon couponBean) {
        // The unit comes from a string resource and is appended directly after the amount with no
        // space.
        holder.tvMoney.setText(couponBean.getMoney() + context.getResources().getString(R.string.element));
        holder.tvAcquire.setText(couponBean.getAcquire());
        holder.tvDesc.setText(couponBean.getDesc());

        // The status must be an integer string. A null or non-numeric value makes parseInt throw
        // NumberFormatException and stops the row from binding.
        int status = Integer.parseInt(couponBean.getStatus());//优惠券状态
        setByStatus(holder.tvStatus,holder.rlBg,status);

        holder.tvStartTime.setText(couponBean.getStartTime());
        holder.tvEndTime.setText(couponBean.getEndTime());
        holder.tvRemark.setText(couponBean.getRemark());
    }

    static class ViewHolder extends CommAdapter.BaseHolder {

        protected TextView tvMoney;
        protected TextView tvAcquire;
        protected TextView tvDesc;
        protected TextView tvStatus;
        protected TextView tvStartTime;
        protected TextView tvEndTime;
        protected TextView tvRemark;
        protected RelativeLayout rlBg;

        public ViewHolder(View view) {
            super(view);
            tvMoney = obtainView(R.id.tvMoney);
            tvAcquire = obtainView(R.id.tvAcquire);
            tvDesc = obtainView(R.id.tvDesc);
            tvStatus = obtainView(R.id.tvStatus);
            tvStartTime = obtainView(R.id.tvStartTime);
            tvEndTime = obtainView(R.id.tvEndTime);
            tvRemark = obtainView(R.id.tvRemark);
            rlBg = obtainView(R.id.rlBg);
        }
    }

    /**
     * Statuses 0 and 1 get the red background, and 2 and 3 get the gray one. Any other value sets
     * an empty label and leaves the background the recycled row already had.
     */
    private void setByStatus(TextView tv,RelativeLayout rl,int status) {
        String strStatus = "";
        switch (status) {
            case 0:
                strStatus = "待领取";
                rl.setBackgroundResource(R.drawable.red_bg);
                break;
            case 1:
                strStatus = "可使用";
                rl.setBackgroundResource(R.drawable.red_bg);
                break;
            case 2:
                strStatus = "已使用";
                rl.setBackgroundResource(R.drawable.gray_bg);
                break;
            case 3:
                strStatus = "已过期";
                rl.setBackgroundResource(R.drawable.gray_bg);
                break;
        }
        tv.setText(strStatus);
    }

}
