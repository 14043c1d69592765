/*
 * Binds a list of products into a two-level expandable list: an entry with a non-empty nested list
 * becomes a collapsible header row, and every other entry becomes a purchasable row. getGroupView
 * and getChildView inflate or reuse the same layout through ViewHolder and hand the row to
 * getMyView. getMyView first resets the recycled row in initItemView, then branches on the product
 * type to setSyceeView, setSevenVictor or setMonthSent. All rows share one CountDownTimerManager,
 * and the listeners list records what was registered with it so release() can undo it. A static
 * Handler carries the delayed callbacks that grey out monthly rows when their end time passes.
 */
package com.syvenia.fiance.logic.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.ProductListEntity;
import com.syvenia.fiance.logic.main.entity.ProductWrapper.Product;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.CountDownTimerManager;
import com.syvenia.utils.TimeManger;
import com.syvenia.utils.UnitConvert;
import com.syvenia.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import xxd.base.utils.LogUtil;
import xxd.base.utils.TimeUtil;
import xxd.base.utils.VerifyUtil;

/**
 * Description: x新积存放表的adapter
 */
public class FinanceExAdapter extends BaseExpandableListAdapter {
    /**
     * Group entries; each entry's getList() holds its children. The caller's list reference is
     * stored as is.
     */
    private List<Product> list;
    private Context mContext;

    /**
     * One timer shared by every row; each countdown listener registered by setSevenVictor goes
     * here.
     */
    private CountDownTimerManager manager;
    /**
     * Records every listener registered with manager so release() can unregister them. Entries are
     * removed only by release(), not when a row is rebound.
     */
    private List<CountDownTimerManager.OnCountDownListener> listeners;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that first loads
     * this class. It is shared by all adapter instances.
     */
    private static Handler handle = new Handler();
    /**
     * Used as the submit button's click listener, but only if it implements View.OnClickListener.
     */
    private Fragment mFragment;

    public FinanceExAdapter(Context context, Fragment fragment, ArrayList<Product> list) {
        this.list = list;
        mContext = context;
        this.mFragment = fragment;
        manager = new CountDownTimerManager();
        listeners = new ArrayList<>();
        // The pattern is parsed in a fixed GMT+8 calendar, so results do not depend on the device
        // time zone.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        simpleDateFormat.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"),
                Locale.CHINA));
    }

    /**
     * 设置adapter list
     */
    public void setList(List<Product> list) {
        this.list = list;
        // Makes the list view re-query group and child counts and redraw with the new reference.
        notifyDataSetChanged();
    }

    /**
     * 获取adapter list
     */
    public List<Product> getList() {
        return list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getList() must be non-null, even for leaf entries; an empty list gives zero
        // children.
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Product getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Product getChild(int groupPosition, int childPosition) {
        // A child that is not a Product throws ClassCastException here.
        return (Product) list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal the group position. Since hasStableIds() returns false, the list view does not
        // rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id ignores childPosition, so all children of one group share the group's id.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the root's layout attributes from the XML are not applied.
            convertView = layoutInflater.inflate(R.layout.sycee_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The arrow image follows the expansion state. Its visibility is decided later in
        // getMyView, which shows it only for entries with children.
        if (isExpanded) {
            viewHolder.mIvArrow.setImageResource(R.drawable.arrow_up);
        } else {
            viewHolder.mIvArrow.setImageResource(R.drawable.arrow_down);
        }
        // Groups get a 10dp top gap. Children set padding back to 0 because a recycled view may
        // come from either kind of row.
        convertView.setPadding(0, Utils.dip2px(mContext, 10), 0, 0);
        getMyView(viewHolder, getGroup(groupPosition));
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sycee_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView.setPadding(0, 0, 0, 0);
        getMyView(viewHolder, getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * 绑定item视图
     */
    void getMyView(ViewHolder viewHolder, final Product prod) {
        // Reset first: recycled views keep whatever the previous product left, and the
        // type-specific setters below only change part of the row.
        initItemView(viewHolder, prod);
        viewHolder.mIvHotRarse.setVisibility(View.GONE);
        if (prod.isSycceHotRaise()) {
            viewHolder.mIvHotRarse.setVisibility(View.VISIBLE);
        }
        // An entry with children is drawn as a header: arrow shown, no button, rate range and term
        // label instead of a single rate.
        if (!VerifyUtil.isEmpty(prod.getList())) {
            SpannableString name = new SpannableString(prod.getName());
            // The name must have at least four characters, or setSpan throws. For example, with
            // "ABCDEFGH", characters 0–2 get 16sp and 4–7 get 12sp, while the character at index 3
            // keeps the view's own size.
            name.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext, 16)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext, 12)), 4, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mTvTitle.setText(name);
            viewHolder.mIvArrow.setVisibility(View.VISIBLE);
            viewHolder.mTvSubmit.setVisibility(View.GONE);
            viewHolder.mTvAprLabel.setText(prod.getAprInterval());
            viewHolder.mTvAprLabel.setVisibility(View.VISIBLE);
            viewHolder.mTvProfitLabel.setText(prod.getTimeLimitLable());
            viewHolder.mLLLimit.setVisibility(View.GONE);
        } else {
            // This sets the default button versus finished-image choice; the type-specific setters
            // below may override it.
            if (prod.isButtonPurchaseEnable()) {
                viewHolder.mTvSubmit.setVisibility(View.VISIBLE);
                viewHolder.mIvFinish.setVisibility(View.GONE);
            } else {
                viewHolder.mTvSubmit.setVisibility(View.GONE);
                viewHolder.mIvFinish.setVisibility(View.VISIBLE);
            }
            // The tag lets the shared click listener find which product was pressed.
            viewHolder.mTvSubmit.setOnClickListener(mFragment instanceof View.OnClickListener ?
                    (View.OnClickListener) mFragment : null);
            viewHolder.mTvSubmit.setTag(prod);
            // Dispatch is on prod.getProdType(). Types not matched keep the defaults from
            // initItemView and the lines above. getData() must hold a ProductListEntity for the
            // matched types.
            if ("plan".equals(prod.getProdType())) {
                setSyceeView(viewHolder, (ProductListEntity) prod.getData());
            }
            if ("sevenGold".equals(prod.getProdType()) || "monthGold".equals(prod
                    .getProdType())) {
                setSevenVictor(viewHolder, (ProductListEntity) prod.getData());
            }
            if ("reglIntst".equals(prod.getProdType())) {
                setMonthSent(viewHolder, (ProductListEntity) prod.getData());
            }
        }
    }

    /**
     * Restores the baseline look of a row: profit label, button and limit block shown; time,
     * progress, arrow, finished image and rate label hidden; an enabled orange purchase button. It
     * also copies every text and color the Product supplies. The visibility of tvAddProfit and
     * mIvPhone is not set here.
     */
    private void initItemView(ViewHolder viewHolder, final Product prod) {
        LogUtil.d("prod===========" + prod.toString());
        setVisibilityVisible(viewHolder.mTvProfitLabel, viewHolder.mTvSubmit, viewHolder.mLLLimit);
        setVisibilityGone(viewHolder.mTvTime, viewHolder.mLLProgress, viewHolder.mIvArrow, viewHolder
                .mIvFinish, viewHolder.mTvAprLabel);
        viewHolder.mTvSubmit.setEnabled(true);
        viewHolder.mTvSubmit.setText(mContext.getString(R.string.rush_purchase));
        viewHolder.mTvSubmit.setBackgroundResource(R.drawable.bg_order_orange);
        viewHolder.mTvSubmit.setTextColor(Color.WHITE);
        viewHolder.mTvProfitLabel.setText("预期年化收益");
        viewHolder.mTvTitle.setText(prod.getName());
        viewHolder.mTvTitle.setTextColor(prod.getNameColor());
        viewHolder.mTvMoney.setText(prod.getLeftString());
        viewHolder.mTvMoney.setTextColor(prod.getLeftStringColor());
        viewHolder.mTvLimitTime.setText(prod.getTimeLimit());
        viewHolder.mTvLimitTime.setTextColor(prod.getTimeLimitColor());
        viewHolder.mTvProfit.setText(prod.getApr());
        viewHolder.mTvProfit.setTextColor(prod.getAprColor());
        viewHolder.mTvProfitTz.setText(prod.getFloatApr());
        viewHolder.mTvProfitTz.setTextColor(prod.getFloatColor());
        viewHolder.mIvIcon.setImageResource(prod.getFlagDrawble());
        viewHolder.mTvLimitTimeLabel.setText(prod.getTimeLimitLable());
        viewHolder.mIvPhone.setImageResource(prod.getPhoneExlusiveDrawble());
    }


    /**
     * 新手计划adapter item
     */
    public void setSyceeView(ViewHolder viewHolder, final ProductListEntity sycee) {
        // Status "0" means the row shows wait-for-buy on the focus background, while the button
        // stays enabled and visible from the defaults. getStatus() must be non-null.
        if (sycee.getStatus().equals("0")) {
            viewHolder.mTvSubmit.setText(mContext.getResources().getString(R.string.wait_for_buy));
            viewHolder.mTvSubmit.setBackgroundResource(R.drawable.bg_canvos_onfocus);
        } else if (!sycee.isCanBuy()) { //在新手标产品不能购买的情况下
            disableXPlanPurchase(viewHolder, sycee);
        } else {
            // The purchasable case only needs to undo views that getMyView or a previous bind may
            // have changed.
            viewHolder.mTvSubmit.setVisibility(View.VISIBLE);
            viewHolder.tvAddProfit.setVisibility(View.GONE);
            viewHolder.mIvFinish.setVisibility(View.GONE);
        }
    }

    /**
     * 月满盆adapter item
     */
    private void setMonthSent(final ViewHolder viewHolder, final ProductListEntity monthSent) {
        // The date check comes from AppConfig, not the device clock. Later branches may replace
        // this icon again through disableXPlanPurchase.
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() ==
                11) {
            viewHolder.mIvIcon.setImageResource(R.drawable.erect_double_sale);
        } else {
            viewHolder.mIvIcon.setImageResource(R.drawable.regular_blue);
        }
        // For this type the pre-release status value is "1", unlike "0" in setSyceeView.
        if (monthSent.getStatus()
                .equals("1")) { //status是1 代表 该标是预发标，不能进行购买操作
            viewHolder.mTvSubmit.setText(mContext.getResources().getString(R.string.wait_for_buy));
            viewHolder.mTvSubmit.setBackgroundResource(R.drawable.bg_canvos_onfocus);
        } else if (!monthSent.isCanBuy()) {
            disableXPlanPurchase(viewHolder, monthSent);
        } else {
            // Delay is the end time minus server time. For example, an end at 10:00:00 with server
            // time 09:59:30 gives 30000 ms. A time already past gives a delay of zero or less, and
            // the Handler then runs the callback as soon as possible.
            long endTime = TimeUtil.stringToLong(monthSent.getEndTime());
            long delayMillis = endTime -
                    TimeManger.getServerCurrentTime();
            viewHolder.mTvSubmit.setVisibility(View.VISIBLE);
            viewHolder.mIvFinish.setVisibility(View.GONE);
            viewHolder.tvAddProfit.setVisibility(View.GONE);

            // A new runnable is posted on every bind of such a row. release() does not remove
            // these runnables from the Handler.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disableXPlanPurchase(viewHolder, monthSent);
                }
            }, delayMillis);
        }
    }

    /**
     * 七胜adapter item
     */
    private void setSevenVictor(final ViewHolder viewHolder, final ProductListEntity victor) {
        // getIsNationalDay() must be non-null. For the holiday variant, only the not-buyable case
        // changes the row; otherwise the defaults stay.
        if (victor.getIsNationalDay().equals("1")) { //国庆活动标
            if (!victor.isCanBuy() && !"true".equals(victor.getStatus())) {
                viewHolder.mIvFinish.setImageResource(R.drawable.yigoumai);
                viewHolder.mIvPhone.setVisibility(View.GONE);
                // The float-rate text is replaced by just "%" once the row is shown as bought out.
                viewHolder.mTvProfitTz.setText("%");
                disableXPlanPurchase(viewHolder, victor);//标不可购买
            }
        } else {
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            viewHolder.mLLProgress.setVisibility(View.VISIBLE);
            viewHolder.tvAddProfit.setVisibility(View.GONE);
            // Progress comes from getAccount() as a fraction, scaled to percent and truncated. For
            // example, "0.35" gives 35 and "35%". Empty text gives 0, and non-numeric text throws
            // NumberFormatException, which is not caught.
            int val = 0;
            if (!TextUtils.isEmpty(victor.getAccount())) {
                val = (int) (Float.parseFloat(victor.getAccount()) * 100);
            }
            viewHolder.mProgressBar.setProgress(val);
            viewHolder.mProgressPercent.setText(val + "%");
            // Remaining amount; empty text counts as 0 and so falls into the finished branch
            // below.
            float accountNum = 0;
            if (!TextUtils.isEmpty(victor.getRemAccount())) {
                accountNum = Float.parseFloat(victor.getRemAccount());
            }

            // The row is drawn as finished when any one of three conditions holds: isCanBuy() is
            // true, the remaining amount is zero or less, or moneyCompare of remaining against
            // lowest tender is negative.
            if ((victor.isCanBuy() || accountNum <= 0 || Utils.moneyCompare(victor
                    .getRemAccount(), victor.getLowestTender()) < 0)) {
                if (AppConfig.getInstance().getMonth() == 11 && AppConfig
                        .getInstance().getDay() == 11) {
                    viewHolder.mIvIcon.setImageResource(R.drawable.erect_double_sale);
                } else {
                    viewHolder.mIvIcon.setImageResource(R.drawable.invest_flash_sale_gray);
                }
                // The manager is shared, so this stops the countdown and drops the listeners of
                // every row, not just this one.
                release();
                setVisibilityGone(viewHolder.mLLProgress, viewHolder.mTvSubmit);
                setVisibilityVisible(viewHolder.mIvFinish);
                viewHolder.mTvTime.setText(mContext.getString(R.string.today_out_buy));
                viewHolder.mTvTime.setVisibility(View.VISIBLE);

                viewHolder.mTvMoney.setTextColor(mContext.getResources().getColor(R.color
                        .fz_tv));
                viewHolder.mTvLimitTimeLabel.setTextColor(mContext.getResources().getColor(R
                        .color.fz_tv));
                viewHolder.mTvProfitTz.setTextColor(mContext.getResources().getColor(R
                        .color.fz_tv));
                viewHolder.mTvProfit.setTextColor(mContext.getResources().getColor(R.color.fz_tv));
                viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.fz_tv));
            } else {
                // An end time that compare() reports as not in the future gives the finished look
                // without calling release().
                if (manager.compare(victor.getEndTime()) <= 0) {
                    if (AppConfig.getInstance().getMonth() == 11 && AppConfig
                            .getInstance().getDay() == 11) {
                        viewHolder.mIvIcon.setImageResource(R.drawable.erect_double_sale);
                    } else {
                        viewHolder.mIvIcon.setImageResource(R.drawable.invest_flash_sale_gray);
                    }
                    setVisibilityGone(viewHolder.mLLProgress, viewHolder.mTvSubmit);
                    setVisibilityVisible(viewHolder.mIvFinish);
                    viewHolder.mTvTime.setText(mContext.getString(R.string.today_out_buy));
                    viewHolder.mTvMoney.setTextColor(mContext.getResources().getColor(R.color
                            .fz_tv));
                    viewHolder.mTvLimitTimeLabel.setTextColor(mContext.getResources().getColor(R
                            .color.fz_tv));
                    viewHolder.mTvProfitTz.setTextColor(mContext.getResources().getColor(R
                            .color.fz_tv));
                    viewHolder.mTvProfit.setTextColor(mContext.getResources().getColor(R.color
                            .fz_tv));
                    viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color
                            .fz_tv));
                } else {
                    try {
                        // A true result from setTime shows a disabled wait-for-buy button. A false
                        // result starts a live countdown listener. A ParseException from either
                        // time string is only printed, leaving the row with its defaults.
                        if (manager.setTime(victor.getStartTime(), victor.getEndTime())) {
                            viewHolder.mTvSubmit.setEnabled(false);
                            viewHolder.mTvSubmit.setText(mContext.getString(R.string.wait_for_buy));
                            viewHolder.mTvSubmit.setBackgroundResource(R.drawable.bg_canvos_onfocus);
                            if (AppConfig.getInstance().getMonth() == 11
                                    && AppConfig
                                    .getInstance().getDay() == 11) {
                                viewHolder.mIvIcon.setImageResource(R.drawable.erect_double_sale);
                            } else {
                                viewHolder.mIvIcon.setImageResource(R.drawable.invest_flash_sale);
                            }
                            viewHolder.mTvTime.setText(mContext.getString(R.string.wait_start));
                        } else {
                            viewHolder.mTvTime.setVisibility(View.VISIBLE);
                            viewHolder.mTvSubmit.setEnabled(true);
                            viewHolder.mTvSubmit.setText(mContext.getString(R.string
                                    .rush_purchase));
                            final ViewHolder holder = viewHolder;
                            CountDownTimerManager.OnCountDownListener l = new CountDownTimerManager.OnCountDownListener() {
                                @Override
                                public void onTick(String time) {
                                    // Each tick rewrites the time label with the prefix string and
                                    // the formatted remaining time.
                                    holder.mTvTime.setText(mContext.getString(R.string
                                            .distance_snapped_up) + ":" + time);
                                }

                                @Override
                                public void onStart() {
                                    // Restores the enabled orange purchase button when the manager
                                    // signals the start.
                                    holder.mTvSubmit.setEnabled(true);
                                    holder.mTvSubmit.setText(mContext.getString(R.string
                                            .rush_purchase));
                                    holder.mTvSubmit.setBackgroundResource(R.drawable.bg_order_orange);
                                }

                                @Override
                                public void onFinish() {
                                    // At finish the row switches to the bought-out look: button
                                    // and progress hidden, finished image shown.
                                    setVisibilityGone(holder.mTvSubmit, holder.mLLProgress);
                                    setVisibilityVisible(holder.mIvFinish);
                                    holder.mTvTime.setText(mContext.getString(R.string
                                            .today_out_buy));
                                }
                            };
                            // Registration and tracking go together; a listener left out of
                            // listeners could not be unregistered by release().
                            manager.registerOnCountDownListener(l);
                            listeners.add(l);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unregisters every tracked listener, empties the list and stops the shared manager.
     * Countdowns registered afterwards by a later bind use the same manager again.
     */
    public void release() {
        for (CountDownTimerManager.OnCountDownListener onCountDownListener : listeners) {
            manager.unregisterOnCountDownListener(onCountDownListener);
        }
        if (listeners != null)
            listeners.clear();

        manager.stop();
        Log.d("CountDown", "release");
    }

    private void setVisibilityGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void setVisibilityVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在新手标产品不能购买的情况下的设置
     */
    private void disableXPlanPurchase(ViewHolder viewHolder, ProductListEntity prod) {
        // The type is read from the entity's getProductType(), not the Product's getProdType().
        // Later setImageResource calls win, so the 11/11 check overrides both the star and plan
        // icons.
        if ("sevenGold".equals(prod.getProductType())) {
            viewHolder.mIvIcon.setImageResource(R.drawable.invest_star_product_gray);
        } else {
            viewHolder.mIvIcon.setImageResource(R.drawable.regular_gray);
            if ("plan".equals(prod.getProductType()) && "0".equals(prod.getIsNationalDay
                    ())) {
                viewHolder.mIvIcon.setImageResource(R.drawable.today_cash_gray);
            }
        }
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig
                .getInstance().getDay() == 11) {
            viewHolder.mIvIcon.setImageResource(R.drawable.erect_double_sale);
        }
        // The greyed look hides the button, shows the finished image and paints the main texts in
        // fz_tv.
        viewHolder.mIvFinish.setVisibility(View.VISIBLE);
        viewHolder.mTvSubmit.setVisibility(View.GONE);
        viewHolder.mTvMoney.setTextColor(mContext.getResources().getColor(R.color
                .fz_tv));
        viewHolder.mTvLimitTimeLabel.setTextColor(mContext.getResources().getColor
                (R.color.fz_tv));
        viewHolder.mTvProfitTz.setTextColor(mContext.getResources().getColor(R.color
                .fz_tv));
        viewHolder.mTvProfit.setTextColor(mContext.getResources().getColor(R.color.fz_tv));
        viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R
                .color.fz_tv));
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; group and child rows use
     * the same holder.
     */
    static class ViewHolder {
        TextView mTvTitle;
        ImageView mIvHotRarse;
        ImageView mIvIcon;
        TextView mTvMoney;
        TextView mTvTime;
        TextView tvAddProfit;
        LinearLayout mLLProgress;
        ProgressBar mProgressBar;
        TextView mProgressPercent;
        TextView mTvProfit;
        ImageView mIvPhone;
        TextView mTvProfitTz;
        TextView mTvProfitLabel;
        LinearLayout mLLLimit;
        TextView mTvLimitTime;
        TextView mTvLimitTimeLabel;
        ImageView mIvArrow;
        TextView mTvSubmit;
        ImageView mIvFinish;
        TextView mTvAprLabel;

        /**
         * Every id must exist in sycee_item, or the field stays null and the first bind that uses
         * it throws.
         */
        public ViewHolder(View convertView) {
            mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            tvAddProfit = (TextView) convertView.findViewById(R.id.tv_add_profit);
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mTvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            mLLProgress = (LinearLayout) convertView.findViewById(R.id.ll_progress);
            mProgressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            mProgressPercent = (TextView) convertView.findViewById(R.id.tv_progress_percent);
            mIvPhone = (ImageView) convertView.findViewById(R.id.iv_phone_profit);
            mTvProfit = (TextView) convertView.findViewById(R.id.tv_profit);
            mTvProfitTz = (TextView) convertView.findViewById(R.id.tv_profit_fz);
            mTvProfitLabel = (TextView) convertView.findViewById(R.id.tv_profit_label);
            mLLLimit = (LinearLayout) convertView.findViewById(R.id.ll_limit);
            mTvLimitTime = (TextView) convertView.findViewById(R.id.tv_limit_time);
            mTvLimitTimeLabel = (TextView) convertView.findViewById(R.id.tv_limit_time_label);
            mIvArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            mTvSubmit = (TextView) convertView.findViewById(R.id.tv_submit);
            mTvAprLabel = (TextView) convertView.findViewById(R.id.tv_apr_label);
            mIvFinish = (ImageView) convertView.findViewById(R.id.iv_finish);
            mIvHotRarse = (ImageView) convertView.findViewById(R.id.hot_raise);
        }
    }

    /**
     * Rows are selectable as a whole; purchases themselves go through the submit button's
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
