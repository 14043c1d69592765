/*
 * Lists repayment entries, showing each one's date, principal and interest, and recycles row views
 * through a ViewHolder kept in the view's tag.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.RepayAccountBean;

import java.util.List;

public class CashBackAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<RepayAccountBean> list;

    /**
     * Replaces only the backing list; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<RepayAccountBean> list) {
        this.list = list;
    }

    /**
     * The list must be non-null, since getCount reads its size directly.
     */
    public CashBackAdapter(Context context,List<RepayAccountBean> list) {
        this.list = list;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three text views are looked up only when no recycled view
        // is offered; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cash_back_item,null);
            holder = new ViewHolder();

            holder.mRepaymentTime = (TextView) convertView.findViewById(R.id.repaymentTime);
            holder.mPrincipalMoney = (TextView) convertView.findViewById(R.id.principalMoney);
            holder.mPrincipalInterest = (TextView) convertView.findViewById(R.id.principalInterest);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three values are set on every call, so a recycled row never shows a previous entry's
        // text.
        RepayAccountBean cash = list.get(position);
        //设置控件的值
        holder.mRepaymentTime.setText(cash.getRepayDate());
        holder.mPrincipalMoney.setText(cash.getRepayCapital());
        holder.mPrincipalInterest.setText(cash.getRepayInterest());
        return convertView;
    }
    static class ViewHolder {
        TextView mRepaymentTime;
        TextView mPrincipalMoney;
        TextView  mPrincipalInterest;
    }
}
