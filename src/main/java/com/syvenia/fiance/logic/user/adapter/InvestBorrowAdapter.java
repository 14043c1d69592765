/*
 * Binds MyAccountVoBean records into investment rows whose content depends on the adapter's type
 * field, which the caller sets through setType before the rows are bound. For every row,
 * onBindViewHolder first sets the borrow-type icon through setImage and the payment-method line.
 * It then fills one of three layouts: type 1 shows a progress ring or a highlighted amount, type 2
 * shows a transfer row with a cancel action, and type 3 switches on the record status. Each branch
 * sets the visibility of the views it uses because rows are recycled. Any other type sets only the
 * icon and the payment-method line.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.MyAccountVoBean;
import com.syvenia.utils.UnitConvert;
import com.syvenia.utils.Utils;
import com.syvenia.view.RoundProgressBar;

import java.math.BigDecimal;

import xxd.base.utils.VerifyUtil;

public class InvestBorrowAdapter extends CommAdapter<MyAccountVoBean, InvestBorrowAdapter.ViewHolder> {

    /**
     * Selects the onBindViewHolder branch. It stays 0 until setType is called, and no branch
     * handles 0.
     */
    private int type;

    /**
     * Html.fromHtml turns each <br> into a line break and each font tag into a colored span. The
     * %% after the rate prints a literal percent sign, so an apr of "8.5" renders as "8.5%".
     */
    String investTip = "投资金额: <font color='#333333'>%s</font> 元<br>年化收益: %s%%<br>投资时间: %s<br>待收期数: %s";
    /**
     * Used by type 2 with, in order, funds, repaymentAmount, timeLimit and tenderTime.
     */
    String transferTip = "转让价格: <font color='#333333'>%s</font> <br>债权剩余本息: %s元<br>债权剩余期限: %s<br>转让日期: %s";
    String accountTip = "投资金额: <font color='#333333'>%s元</font><br>年化收益: %s%%<br>投资时间: %s<br>回款期数: %s";
    /**
     * Used for status "4" with, in order, effectiveMoney, account, tenderTime and timeLimit.
     */
    String accountTransTip = "投资金额: <font color='#333333'>%s</font> 元<br>转让价格: <font color='#333333'>%s</font><br>转让日期: %s<br>已收期数:%s";
    /**
     * Has only three placeholders because failed records show no installment count.
     */
    String accoutFailTip = "投资金额: <font color='#333333'>%s元</font><br>年化收益: %s%%<br>投资时间: %s";


    public InvestBorrowAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, MyAccountVoBean entity) {
        // An empty borrow type skips setImage and hides the icon, so a recycled row does not keep
        // the previous icon.
        String borrowType = entity.getBorrowType();
        if (!VerifyUtil.isEmpty(borrowType)) {
            setImage(holder.ivInvestStatus, borrowType);
        } else {
            holder.ivInvestStatus.setVisibility(View.GONE);
        }

        // For borrow type "0" the payment method line is not touched here; the loan and transfer
        // branches below set its visibility by methodShown.
        boolean methodShown = !"0".equals(entity.getBorrowType()) && !VerifyUtil.isEmpty(entity.getPaymentMethod());
        if (!"0".equals(entity.getBorrowType())) {
            if (!VerifyUtil.isEmpty(entity.getPaymentMethod())) {
                holder.tvInvestMethod.setText("还款方式: " + entity.getPaymentMethod());
                holder.tvInvestMethod.setVisibility(View.VISIBLE);
            } else {
                holder.tvInvestMethod.setVisibility(View.GONE);
            }
        }


        switch (type) {
            case 1:
                // Shown only when the payment method text was set above for this record.
                holder.tvInvestMethod.setVisibility(methodShown ? View.VISIBLE : View.GONE);
                holder.mTvCancelRight.setVisibility(View.GONE);
                String formatInvestTip = String.format(investTip, entity.getEffectiveMoney(), entity.getApr(),
                        entity.getTenderTime(), entity.getTimeLimit());
                holder.mTvInvest.setText(Html.fromHtml(formatInvestTip));
                holder.mTvName.setText(entity.getName());
                int progress = 0;
                if (!Utils.isStringNull(entity.getSchedule())) {
                    // The schedule is a fraction scaled to a percentage and truncated by intValue,
                    // so "0.456" becomes 45.6 and then 45. A non-numeric schedule makes the
                    // BigDecimal constructor throw NumberFormatException.
                    progress = new BigDecimal(entity.getSchedule()).multiply(new BigDecimal(100)).intValue();
                }
                holder.mPbCircle.setProgress(progress);
                // When isStringNull reports the status, the ring, titles and amount views keep
                // whatever the recycled row last showed. The same holds for statuses other than
                // "0" and "1".
                if (!Utils.isStringNull(entity.getStatus())) {
                    if ("0".equals(entity.getStatus())) {
                        holder.mPbCircle.setVisibility(View.VISIBLE);
                        holder.mPbCircle.setDrawText(context.getResources().getString(R.string.wait_full_scale));
                        holder.mTvTitleRight.setText(context.getResources().getString(R.string.invested));
                        holder.mTvInterest.setVisibility(View.GONE);
                        holder.mTvBfxi.setVisibility(View.GONE);
                    }
                    if ("1".equals(entity.getStatus())) {
                        holder.mPbCircle.setVisibility(View.GONE);
                        holder.mTvInterest.setText(context.getResources().getString(R.string.bfxi));
                        holder.mTvInterest.setVisibility(View.VISIBLE);
                        holder.mTvBfxi.setVisibility(View.VISIBLE);
                        // Both spans end at length - 1, so the last character keeps the default
                        // size and color. For example, "120.50" plus a one-character unit gives 7
                        // characters, and the spans cover only indices 0 to 5, the digits.
                        SpannableString format = new SpannableString(entity.getRepaymentAmount() + context.getResources().getString(R.string.monatory_unit));
                        format.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 20)), 0, format.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        format.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bright_red)), 0, format.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体颜色
                        holder.mTvBfxi.setText(format);
                        holder.mTvTitleRight.setText(context.getResources().getString(R.string.incomeing));
                    }

                }
                break;
            case 2:
                holder.tvInvestMethod.setVisibility(methodShown ? View.VISIBLE : View.GONE);
                holder.mPbCircle.setVisibility(View.GONE);
                holder.mTvInterest.setVisibility(View.GONE);
                holder.mTvBfxi.setVisibility(View.GONE);
                holder.mTvName.setText(entity.getName());
                holder.mTvTitleRight.setText(context.getResources().getString(R.string.transfer));
                holder.mTvInvest.setText(Html.fromHtml(String.format(transferTip, entity.getFunds(), entity.getRepaymentAmount(), entity.getTimeLimit(), entity.getTenderTime())));
                holder.mTvCancelRight.setVisibility(View.VISIBLE);
                // The Context passed to the constructor must implement View.OnClickListener, or
                // this cast throws ClassCastException during binding. The tag carries the record's
                // requestId so that one shared listener can tell which row was tapped.
                holder.mTvCancelRight.setOnClickListener((View.OnClickListener) context);
                holder.mTvCancelRight.setTag(entity.getRequestId());
                break;
            // Unlike types 1 and 2, this branch does not use methodShown. The status checks below
            // set the method line directly.
            case 3:
                holder.mTvName.setText(entity.getName());
                holder.mTvCancelRight.setVisibility(View.GONE);
                holder.mPbCircle.setVisibility(View.GONE);
                holder.mTvInterest.setVisibility(View.VISIBLE);
                holder.mTvBfxi.setVisibility(View.VISIBLE);
                if (!Utils.isStringNull(entity.getStatus())) {
                    // Only repaid ("2") and transferred ("4") records show the interest label and
                    // amount. Every other status hides both.
                    if ("2".equals(entity.getStatus()) || "4".equals(entity.getStatus())) {
                        holder.tvInvestMethod.setVisibility(View.VISIBLE);
                        holder.mTvInterest.setVisibility(View.VISIBLE);
                        holder.mTvBfxi.setVisibility(View.VISIBLE);
                        holder.mTvInterest.setText(context.getResources().getString(R.string.interest_receiver));
                        // No unit is appended here, so both spans cover the whole string.
                        SpannableString format = new SpannableString(entity.getRepaymentAmount());
                        format.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 20)), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        format.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bright_red)), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体颜色
                        holder.mTvBfxi.setText(format);
                    } else {
                        holder.mTvInterest.setVisibility(View.GONE);
                        holder.mTvBfxi.setVisibility(View.GONE);
                    }
                    if ("2".equals(entity.getStatus())) { // 已还清
                        holder.tvInvestMethod.setVisibility(View.VISIBLE);
                        holder.mTvTitleRight.setText(context.getResources().getString(R.string.cleared));
                        holder.mTvInvest.setText(Html.fromHtml(String.format(accountTip, entity.getEffectiveMoney(), entity.getApr(), entity.getTenderTime(), entity.getTimeLimit())));
                    } else if ("4".equals(entity.getStatus())) {
                        holder.tvInvestMethod.setVisibility(View.VISIBLE);
                        holder.mTvTitleRight.setText(context.getResources().getString(R.string.transfered));
                        holder.mTvInvest.setText(Html.fromHtml(String.format(accountTransTip, entity.getEffectiveMoney(), entity.getAccount(), entity.getTenderTime(), entity.getTimeLimit())));
                    } else if (Double.parseDouble(entity.getStatus()) < 0) { //流标失败
                        holder.tvInvestMethod.setVisibility(View.GONE);
                        holder.mTvTitleRight.setText(context.getResources().getString(R.string.take_bath));
                        holder.mTvInvest.setText(Html.fromHtml(String.format(accoutFailTip, entity.getEffectiveMoney(), entity.getApr(), entity.getTenderTime())));
                    }
                }
                break;
            default:
                break;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Only stores the value. Rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Resolves its views once when the row view is created, so binding does no lookups.
     */
    static class ViewHolder extends CommAdapter.BaseHolder {
        protected RoundProgressBar mPbCircle;
        protected TextView mTvInterest;
        protected TextView mTvInvest;
        protected TextView mTvName;
        protected ImageView ivInvestStatus;
        protected TextView          mTvTitleRight, mTvCancelRight;
        protected TextView          mTvBfxi,tvInvestMethod;

        public ViewHolder(View view) {
            super(view);
            mPbCircle = obtainView(R.id.circle);
            mTvInterest = obtainView(R.id.tv_interest);
            ivInvestStatus = obtainView(R.id.iv_status);
            mTvInvest = obtainView(R.id.tv_invest_flag);
            tvInvestMethod = obtainView(R.id.tv_invest_method);
            mTvName = obtainView(R.id.tv_name);// 标的名称
            mTvTitleRight = obtainView(R.id.tv_title_right);
            mTvCancelRight = obtainView(R.id.tv_cancel_right);
            mTvBfxi = obtainView(R.id.tv_bfxi);
        }
    }

    // 按借款类型显示对应的标识图片
    public void setImage(ImageView iv,String investType){
        // Only "1", "2" and "3" select an icon and make it visible. Any other string hides the
        // view. A null string would throw NullPointerException in the switch, which
        // onBindViewHolder avoids by passing only non-empty borrow types.
        switch (investType) {
            case "1":
                iv.setImageResource(R.drawable.taking);
                iv.setVisibility(View.VISIBLE);
                break;
            case "2":
                iv.setImageResource(R.drawable.real);
                iv.setVisibility(View.VISIBLE);
                break;
            case "3":
                iv.setImageResource(R.drawable.car);
                iv.setVisibility(View.VISIBLE);
                break;
            default:
                iv.setVisibility(View.GONE);
                break;
        }
    }
}
