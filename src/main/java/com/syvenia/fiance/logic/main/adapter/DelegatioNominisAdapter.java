/*
 * Binds each TradeBean to a list row showing the rate, the term, a transfer price and a name. The
 * rate uses the same split sizing as the bid rows: large digits before the last '.', smaller text
 * from the '.' onward. The borrow type picks an icon through setImage, and any code it does not
 * list hides the icon. The submit button is wired to the fragment when the fragment implements
 * View.OnClickListener, and it is tagged with the row position.
 */
package com.syvenia.fiance.logic.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.TradeBean;
import com.syvenia.fiance.logic.main.fragment.DelegatioNominisFragment;
import com.syvenia.utils.Utils;

import xxd.base.utils.VerifyUtil;

public class DelegatioNominisAdapter extends CommAdapter<TradeBean, DelegatioNominisAdapter.ViewHolder> {

    private DelegatioNominisFragment mFragment;

    public DelegatioNominisAdapter(Context context, DelegatioNominisFragment fragment, int layoutId) {
        super(context, layoutId);
        this.mFragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, TradeBean data) {
        // For "8.5", the '.' is at index 1, so "8" is drawn at 25sp and ".5" at 15sp. A value such
        // as "8" has no '.', so it is drawn whole at 25sp.
        String tender = data.getApr();
        Spannable sp = new SpannableString(tender);
        if (tender.contains(".")) {
            sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 25)), 0, tender.lastIndexOf(".")
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 利用AbsoluteSizeSpan设置字体大小
            sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 15)), tender.lastIndexOf("."), tender.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
            sp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 25)), 0, tender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 利用AbsoluteSizeSpan设置字体大小
        viewHolder.profit.setText(sp);
        viewHolder.deadline.setText(data.getTimeLimit());
        // The account value is wrapped in a fixed label prefix and a currency suffix, so the row
        // reads as a transfer price.
        viewHolder.money.setText("转让价格  " + data.getAccount() + "元");
        viewHolder.name.setText(data.getName());

        String borrowType = data.getBorrowType();
        // An empty borrowType skips setImage and hides the icon, so a recycled row does not keep
        // the previous icon.
        if(!VerifyUtil.isEmpty(borrowType)){
            setImage(viewHolder.ivChangetype,borrowType);
        } else {
            viewHolder.ivChangetype.setVisibility(View.GONE);
        }
        // The listener is set on every bind, null included, so a recycled row never keeps a stale
        // listener.
        final View.OnClickListener listener;
        if (mFragment instanceof View.OnClickListener) {
            listener = (View.OnClickListener) mFragment;
        } else {
            listener = null;
        }
        viewHolder.submit.setOnClickListener(listener);

        // The position tag lets the shared listener find the clicked row's data.
        viewHolder.submit.setTag(position);
    }

    /**
     * Maps codes "1", "2" and "3" to three icons. Any other code hides the view.
     */
    public void setImage(ImageView imageview, String investType) {
        switch (investType) {
            // Each case sets VISIBLE again because a recycled row may have been hidden by an
            // earlier bind.
            case "1":
                imageview.setImageResource(R.drawable.taking);
                imageview.setVisibility(View.VISIBLE);
                break;
            case "2":
                imageview.setImageResource(R.drawable.real);
                imageview.setVisibility(View.VISIBLE);
                break;
            case "3":
                imageview.setImageResource(R.drawable.car);
                imageview.setVisibility(View.VISIBLE);
                break;
            default:
                imageview.setVisibility(View.GONE);
                break;
        }

    }

    static class ViewHolder extends BaseHolder {
        public ViewHolder(View root) {
            super(root);
        }

        /**
         * These initializers run after super(root) returns, so obtainView can use the root view
         * the base holder already stored.
         */
        private TextView profit = obtainView(R.id.tv_profit);
        private TextView deadline = obtainView(R.id.timeLimit);

        private TextView money = obtainView(R.id.surplus_money);
        private TextView name = obtainView(R.id.tv_zrtitle);
        private TextView submit = obtainView(R.id.submit);
        private ImageView ivChangetype = obtainView(R.id.iv_change_type);

    }
}
