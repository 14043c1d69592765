/*
 * Binds each BorrowBean to a list row and draws the row in one of two states, chosen by whether
 * the surplus amount is above zero. Zero or less gives a greyed row: the submit button is hidden
 * and has no listener, and a grey icon is shown. Above zero gives an active row: coloured text, a
 * coloured icon and a submit button wired to the fragment. Both states set every visibility,
 * colour and icon they use, so a recycled row view never keeps the look of the bean it showed
 * before. The submit button is tagged with the row position, so one listener shared by all rows
 * can tell which row was clicked.
 */
package com.syvenia.fiance.logic.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.product.eneity.BorrowBean;
import com.syvenia.utils.Utils;

public class BidAdapter extends CommAdapter<BorrowBean, BidAdapter.ViewHolder> {
    /**
     * Clicks from each row's submit button go to this fragment, but only if it implements
     * View.OnClickListener; otherwise the button gets a null listener.
     */
    private BidFragment mFragment;

    public BidAdapter(Context context, BidFragment fragment, int layoutId) {
        super(context, layoutId);
        mFragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, BorrowBean data) {
        // The APR text is split at its last '.': for "12.50" the index is 2, so "12" is drawn at
        // 25sp and ".50" at 15sp. A value with no '.' is drawn entirely at 25sp.
        String tender = data.getApr();
        Spannable sp = new SpannableString(tender);
        if (tender.contains(".")) {
            sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 25)), 0, tender.lastIndexOf(".")
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 利用AbsoluteSizeSpan设置字体大小
            sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 15)), tender.lastIndexOf("."), tender.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
            sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 25)), 0, tender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 利用AbsoluteSizeSpan设置字体大小

        viewHolder.mTvProfit.setText(sp);
        viewHolder.mTvTimeLimit.setText(data.getTimeLimit());
        viewHolder.mTvName.setText(data.getName());

        // The schedule string is read as a fraction and truncated to a whole percent: "0.456"
        // gives 45.6, then 45. A non-numeric string throws NumberFormatException.
        int percent = (int) (Float.parseFloat(data.getSchedule()) * 100);
        // A negative percent skips both calls, so the bar and label keep whatever the view last
        // showed.
        if (percent >= 0) {
            viewHolder.circle.setProgress(percent);
            viewHolder.mProgressPercent.setText(percent + "%");
        }

        // The surplus must parse as a float. Zero or any negative amount selects the greyed,
        // non-investable state.
        if(Float.parseFloat(data.getSurplus()) <= 0){
            //0元无法投标时
            viewHolder. mTvMoney.setVisibility(View.INVISIBLE);
            viewHolder. mIvSchedule.setVisibility(View.VISIBLE);
            viewHolder. mTvSubmit.setVisibility(View.GONE);
            viewHolder. mLlPanicBuying.setVisibility(View.GONE);
            viewHolder. mLlScheduleSurplus.setVisibility(View.VISIBLE);

            viewHolder. mTvSurplusMoney.setText(Utils.isChangeZero(data.getSurplus()));
            viewHolder. mTvSurplusMoney.setTextColor(context.getResources().getColor(R.color.fz_tv));
            viewHolder. mTvTimeLimit.setTextColor(context.getResources().getColor(R.color.fz_tv));
            viewHolder. mTvProfit.setTextColor(context.getResources().getColor(R.color.fz_tv));
            viewHolder. mTvpProfitFz.setTextColor(context.getResources().getColor(R.color.fz_tv));
            viewHolder. mTvName.setTextColor(context.getResources().getColor(R.color.fz_tv));
            // The listener is cleared here because this view may be a recycled active row whose
            // button still holds the fragment's listener.
            viewHolder.mTvSubmit.setOnClickListener(null);

            // The same type codes are checked here and in the active branch, but this branch uses
            // the grey drawables. Any code not listed falls back to the default drawable.
            if ("6".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.mortgage_gray);
            else if ("8".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.learn_gray);
            else if ("9".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.taking_gray);
            else if ("10".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.real_gray);
            else if ("14".equals(data.getType()))
                viewHolder .mIvIcon.setBackgroundResource(R.drawable.car_gray);
            else
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.defaults_gray);

        }else {
            // This branch undoes every visibility and colour change the greyed branch makes, so a
            // recycled greyed row is fully restored.
            viewHolder.mTvMoney.setVisibility(View.VISIBLE);
            viewHolder.mIvSchedule.setVisibility(View.GONE);
            viewHolder.mTvSubmit.setVisibility(View.VISIBLE);
            viewHolder.mLlPanicBuying.setVisibility(View.VISIBLE);
            viewHolder.mLlScheduleSurplus.setVisibility(View.INVISIBLE);

            viewHolder.mTvMoney.setText("剩余可投  " + data.getSurplus2());
            final View.OnClickListener listener;
            // The fragment is only used as the listener when it implements View.OnClickListener.
            // Otherwise the button is left with no listener and taps do nothing.
            if(mFragment instanceof View.OnClickListener){
                listener = (View.OnClickListener)mFragment;
            }else{
                listener = null;
            }
            viewHolder.mTvSubmit.setOnClickListener(listener);
            viewHolder.mTvpProfitFz.setTextColor(context.getResources().getColor(R.color.red_fragment_sel));
            viewHolder.mTvProfit.setTextColor(context.getResources().getColor(R.color.red_fragment_sel));
            viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.block));
            viewHolder.mTvTimeLimit.setTextColor(context.getResources().getColor(R.color.block));

            if ("6".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.mortgage);
            else if ("8".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.learn);
            else if ("9".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.taking);
            else if ("10".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.real);
            else if ("14".equals(data.getType()))
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.car);
            else
                viewHolder.mIvIcon.setBackgroundResource(R.drawable.defaults);
        }
        // The tag is set in both states, so a shared click handler can read the row position back
        // from the clicked view.
        viewHolder.mTvSubmit.setTag(position);
    }

    /**
     * Looks up each child view once, when the row view is created, so binding only sets values.
     * The views are found by their ids in the row layout.
     */
    static class ViewHolder extends BaseHolder {
        TextView mTvProfit;
        TextView mTvTimeLimit;
        TextView mTvMoney;
        TextView mTvName;
        ImageView mIvIcon;
        ProgressBar circle;
        TextView mProgressPercent;
        TextView mTvSubmit;
        ImageView mIvSchedule;

        LinearLayout mLlPanicBuying;
        LinearLayout mLlScheduleSurplus;
        TextView mTvSurplusMoney;
        TextView mTvpProfitFz;


        public ViewHolder(View root) {
            super(root);

            mTvProfit = obtainView(R.id.tv_profit);
            mTvTimeLimit = obtainView(R.id.timeLimit);
            mTvMoney = obtainView(R.id.surplus_money);
            mTvName = obtainView(R.id.tv_title);
            mIvIcon = obtainView(R.id.iv_icon);
            circle = obtainView(R.id.loadProgressBar);
            mProgressPercent = obtainView(R.id.tv_progress_percent);
            mTvSubmit = obtainView(R.id.submit);
            mIvSchedule = obtainView(R.id.iv_schedule);
            mLlPanicBuying = obtainView(R.id.ll_panic_buying);
            mLlScheduleSurplus = obtainView(R.id.ll_schedule_surplus);
            mTvSurplusMoney = obtainView(R.id.tv_surplus_money);
            mTvpProfitFz = obtainView(R.id.tv_profit_fz);
        }
    }
}
