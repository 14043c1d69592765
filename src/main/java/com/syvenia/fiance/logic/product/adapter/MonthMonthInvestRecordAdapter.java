/*
 * Fills a list with month-plan investment records and recycles rows through a ViewHolder kept as
 * the view's tag. setList swaps the backing list without notifying, so callers must call
 * notifyDataSetChanged afterwards. setType picks which pair of fields the lower two columns show.
 * Each row shows the split name as HTML, the amount, the rate, the join time and a status label.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.base.MyApplication;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.eneity.MonthMonthInvestRecord;

import java.util.ArrayList;

public class MonthMonthInvestRecordAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MonthMonthInvestRecord> list;
    /**
     * 0 shows the repayment method and lock term; any other value shows the exit time and the
     * interest received.
     */
    private int type;
    private LayoutInflater mInflater;

    public void setType(int type) {
        this.type = type;
    }

    public void setList(ArrayList<MonthMonthInvestRecord> list) {
        this.list = list;
    }


    public MonthMonthInvestRecordAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list != null ? list.size() : 0;
    }

    @Override
    public MonthMonthInvestRecord getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.month_month_invest_record_item, null);

            vh = new ViewHolder();
            vh.mTvName = (TextView) convertView.findViewById(R.id.tv_monthmonth_name);
            vh.mTvDate = (TextView) convertView.findViewById(R.id.tv_monthmonth_date);
            vh.mTvEarning = (TextView) convertView.findViewById(R.id.tv_monthmonth_earning);
            vh.mTvInvestMoney = (TextView) convertView.findViewById(R.id.tv_month_invest_money);
            vh.mTvApr = (TextView) convertView.findViewById(R.id.tv_month_apr);
            vh.mTvInvestDate = (TextView) convertView.findViewById(R.id.tv_month_invest_date);
            vh.mTvMoneyMode = (TextView) convertView.findViewById(R.id.tv_month_repay_method);
            vh.mTvMoneyModeTitle = (TextView) convertView.findViewById(R.id.tv_tv_month_repay_method_title);
            vh.mTvLockDate = (TextView) convertView.findViewById(R.id.tv_month_lock_term);
            vh.mTvLockDateTitle = (TextView) convertView.findViewById(R.id.tv_repaymentAmount_fz);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MonthMonthInvestRecord mmr = list.get(position);
        String name = mmr.getName();
        // The name is split on "-" into two title arguments, e.g. "Plan-12" gives "Plan" and "12";
        // with no dash the second argument is empty, and any parts after the second are dropped.
        String msg[] = name.split("-");
        String content = String.format(MyApplication.getInstance().getApplicationContext()
                .getResources().getString(R.string.yyp_titile), msg[0], msg.length > 1 ? msg[1] : "");
        vh.mTvName.setText(Html.fromHtml(content));

        vh.mTvInvestMoney.setText(mmr.getAccount());
        vh.mTvApr.setText(mmr.getAPR());
        vh.mTvInvestDate.setText(mmr.getJoinTime());

        String status = mmr.getStatus();

        // Status 1 or 4 means earning, 2 exited and 3 exiting; any other code sets no text, so a
        // recycled row keeps its earlier label.
        if ("1".equals(status) || "4".equals(status)) {
            vh.mTvEarning.setText("收益中");
        } else if ("2".equals(status)) {
            vh.mTvEarning.setText("已退出");
        } else if ("3".equals(status)) {
            vh.mTvEarning.setText("退出中");
        }

        if (0 == type) {
            vh.mTvMoneyModeTitle.setText("还款方式:");
            vh.mTvMoneyMode.setText(mmr.getRepayMethod());

            vh.mTvLockDateTitle.setText("锁定期");
            vh.mTvLockDate.setText(mmr.getTerms());

        } else {
            vh.mTvMoneyModeTitle.setText("退出时间:");
            vh.mTvMoneyMode.setText(mmr.getUserexpiretime());
            vh.mTvLockDateTitle.setText("已收收益");
            // The received interest is shown with the yuan unit appended.
            vh.mTvLockDate.setText(mmr.getUserInterest() + "元");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName, mTvDate, mTvEarning, mTvInvestMoney, mTvApr, mTvInvestDate, mTvMoneyMode, mTvLockDate,
                mTvMoneyModeTitle, mTvLockDateTitle;
    }
}
