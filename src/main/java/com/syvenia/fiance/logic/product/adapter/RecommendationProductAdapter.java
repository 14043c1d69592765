/*
 * Shows a list of product entities as pages of an Android pager. Each page is a freshly inflated
 * card whose text views get spans sized and coloured according to the product type string, and
 * whose purchase button gets an enabled state and label. Positions are reduced modulo the list
 * size when looking up a product. A single CountDownTimerManager is shared by all pages. Each
 * "monthGold" page registers a listener with it, and that listener is kept in the listeners list
 * and stored as the page view's tag, so destroyItem, setDataAndRefresh and release can unregister
 * it. The widget fields are rebound by initView for every inflated page, so setData must run right
 * after initView on the same view. instantiateItem can also show a popup dialog once per distinct
 * week-of-month value stored in AppConfig.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.ProductListEntity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xxd.base.utils.TimeUtil;
import xxd.base.utils.VerifyUtil;

public class RecommendationProductAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ProductListEntity> prodList;
	private View.OnClickListener listener;
	/**
	 * These fields point at the widgets of the most recently inflated page only, because initView
	 * reassigns all of them on each instantiateItem call.
	 */
	private TextView tvLeftSideInfo, labelLeftSiedInfo, tvRightSideInfo, labelRightSideInfo, tvViewDesc, tvYield, labelYield, tvYieldOffset;
	private Button btnPurchase;
	private ImageView ivBackground, ivFlag, ivPhoneExlusiveOne;
    /**
     * One manager serves every page: instantiateItem registers monthGold listeners with it, and
     * setData calls its compare and setTime to choose the monthGold button state.
     */
    private CountDownTimerManager manager;

    /**
     * Listeners registered with manager are kept here so that setDataAndRefresh and release can
     * unregister all of them and destroyItem can drop the one tagged on a destroyed page.
     */
    private List<CountDownTimerManager.OnCountDownListener> listeners;

    /**
     * This is a field rather than a local, so it keeps its value between setData calls. A step
     * product with an empty max APR appends whatever an earlier step card left here.
     */
    private SpannableString floatApr;


    /**
     * Appends only when VerifyUtil reports the list as non-empty. The pager is not notified here,
     * so the new pages appear only after some later notifyDataSetChanged.
     */
    public void addAll(ArrayList<ProductListEntity> pageList) {
        if (!VerifyUtil.isEmpty(pageList)) {
            this.prodList.addAll(pageList);
        }
    }

	/**
	 * The same click listener is shared by the purchase button, the background image and the three
	 * dialog images. The dialog images carry their Dialog as a tag so that the listener can reach
	 * it.
	 */
	public RecommendationProductAdapter(Context context, View.OnClickListener listener){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.prodList = new ArrayList<ProductListEntity>();
		this.listener = listener;
        manager = new CountDownTimerManager();
        listeners = new ArrayList<>();
	}

	/**
	 * Every registered listener is unregistered from manager before the list is replaced, but the
	 * listeners list itself is not cleared here; destroyItem removes entries one by one. Because
	 * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager destroy and
	 * re-create every page with the new data.
	 */
	public void setDataAndRefresh(List<ProductListEntity> list){
        for (CountDownTimerManager.OnCountDownListener l : listeners) {
            manager.unregisterOnCountDownListener(l);
        }
		this.prodList.clear();
		this.prodList.addAll(list);
		this.notifyDataSetChanged();
	}

	public ProductListEntity getProduct(int location){
		// Returns null for an empty list; otherwise the index wraps, so with 3 products a location
		// of 7 gives 7 % 3 = 1.
		return prodList.size()==0 ? null : prodList.get(location%prodList.size());
    }
	public void setCurrent(int location){
        setCurrent(location);
    }

    /**
     * Call this when the pager's host is finished. It unregisters and forgets every listener and
     * then stops the shared manager, which nothing in this class restarts.
     */
    public void release() {
        for (CountDownTimerManager.OnCountDownListener l : listeners) {
            manager.unregisterOnCountDownListener(l);
        }
        listeners.clear();
        manager.stop();
        Log.d("CountDown","release");
    }



	/**
	 * Binds the widget fields to the given page view and wires the purchase button and background
	 * image to the shared click listener. It must be followed by setData on the same page before
	 * another page is inflated.
	 */
	private void initView(View view){
		tvLeftSideInfo = (TextView) view.findViewById(R.id.leftSideInfo);
		labelLeftSiedInfo = (TextView) view.findViewById(R.id.label_leftSide_info);
		tvRightSideInfo = (TextView) view.findViewById(R.id.tvRightSideInfo);
		labelRightSideInfo = (TextView) view.findViewById(R.id.label_right_side_info);
		btnPurchase = (Button) view.findViewById(R.id.purchase);
		btnPurchase.setOnClickListener(listener);
		ivBackground = (ImageView) view.findViewById(R.id.background);
		ivBackground.setOnClickListener(listener);
		tvViewDesc = (TextView) view.findViewById(R.id.tvViewDesc);
		ivFlag = (ImageView) view.findViewById(R.id.iamgeViewFlag);
		labelYield = (TextView) view.findViewById(R.id.lable_annual_income);
		tvYield = (TextView) view.findViewById(R.id.tvYield);
		tvYieldOffset = (TextView) view.findViewById(R.id.tvYieldOffset);
		ivPhoneExlusiveOne = (ImageView) view.findViewById(R.id.iv_phone_exlusive_one);
	}

	@Override
	public int getCount() {
		// Reports exactly one page per product, even though lookups elsewhere take the position
		// modulo the size.
		return prodList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view's tag is the countdown listener only on monthGold pages; on other pages it is
		// null, so listeners.remove finds nothing to remove.
		View view = (View) object;
        listeners.remove(view.getTag());
        manager.unregisterOnCountDownListener((CountDownTimerManager.OnCountDownListener) view.getTag());
        // The view is removed last, after its listener has been detached from the manager, so no
        // further countdown callbacks reach this page through the manager.
        container.removeView(view);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		// The view is inflated with attachToRoot false and then added explicitly below, because
		// isViewFromObject expects the returned object to be the very view placed in the
		// container.
		final View view = inflater.inflate(R.layout.fragment_recommedation_product, container, false);
		ProductListEntity prod = prodList.get(position%prodList.size());
		// initView has to come before setData, because setData writes through the fields that
		// initView has just pointed at this page.
		initView(view);
		setData(prod);
		container.addView(view);
		// The value stays -1 when the product has no current time, and that -1 is then compared
		// with and saved to AppConfig like any other week value.
		int weekMonth = -1;
		if (!VerifyUtil.isEmpty(prod.getCurrentTime())) {
			Calendar calendar = Calendar.getInstance();
			// The current time is expected as a string of epoch milliseconds; a non-numeric value
			// makes Long.parseLong throw NumberFormatException.
			calendar.setTimeInMillis(Long.parseLong(prod.getCurrentTime()));
			weekMonth = calendar.get(Calendar.WEEK_OF_MONTH);
		}
		// The dialog appears when the stored week differs from this product's week. For example, a
		// stored 1 against a current week 2 shows the dialog and saves 2, so later pages in week 2
		// skip it.
		if (AppConfig.getInstance().getWeekMonth() != weekMonth) {
			final Dialog dialog = new Dialog(context, R.style.window_dialog);
			Window dailogWindow = dialog.getWindow();
			//设置dialog的位置
			WindowManager.LayoutParams lp = dailogWindow.getAttributes();
			dailogWindow.setGravity(Gravity.TOP);
			// With TOP gravity, y is an offset of 130 pixels from the top edge of the window.
			lp.y = 130;
			dailogWindow.setAttributes(lp);
			LayoutInflater inflater = LayoutInflater.from(context);
			View viewDialog = inflater.inflate(R.layout.home_dailog, null);
			ImageView mIvCancel = (ImageView) viewDialog.findViewById(R.id.iv_cancel);//点击取消
			ImageView mIvDetails = (ImageView) viewDialog.findViewById(R.id.iv_details);
			ImageView mIvBg = (ImageView) viewDialog.findViewById(R.id.iv_bg);

			mIvCancel.setOnClickListener(listener);
			mIvCancel.setTag(dialog);
			mIvDetails.setOnClickListener(listener);
			mIvDetails.setTag(dialog);
			mIvBg.setOnClickListener(listener);
			mIvBg.setTag(dialog);

			//将布局设置给Dialog
			dialog.setContentView(viewDialog);
			VdsAgent.showDialog(dialog);
			// The week is saved only after the dialog has been shown, so the dialog appears at
			// most once per distinct week value across all pages and adapters that share
			// AppConfig.
			AppConfig.getInstance().saveWeekMonth(weekMonth);
		}

		//设置月金购金商品倒计时和按钮状态
        if ("monthGold".equals(prod.getProductType())) {
            // The callbacks look up the button through the captured page view instead of using
            // btnPurchase, because by the time they fire that field may point at another page's
            // button.
            CountDownTimerManager.OnCountDownListener l = new CountDownTimerManager.OnCountDownListener() {
                @Override
                public void onTick(String time) {
                }

                @Override
                public void onStart() {
                        Button button = (Button) view.findViewById(R.id.purchase);
                        button.setText(context.getString(R.string.rush_purchase));
                        button.setEnabled(true);
                }

                @Override
                public void onFinish() {
                    Button button = (Button) view.findViewById(R.id.purchase);
                    button.setEnabled(false);
                    button.setText(context.getString(R.string.the_field_over));
                    button.setBackgroundResource(R.drawable.shape_button_purchase_disable);
                }
            };

            // The listener is registered with the shared manager, recorded for bulk unregistering,
            // and tagged on the view so that destroyItem can find it.
            manager.registerOnCountDownListener(l);
            listeners.add(l);
            view.setTag(l);

        }

        //设置优选幸计划商品按钮状态
        if ("plan".equals(prod.getProductType())) {
            // A plan product that cannot be bought is disabled at once. Otherwise its end time, if
            // present, schedules the disabling relative to the server clock.
            String endDate = prod.getEndTime();
            boolean isSoldOut = !prod.isCanBuy();
            if (!isSoldOut) {
                if (!Utils.isNullorEmpty(endDate)) {
                    //将服务器返回的日期转换为时间戳
                    try {
                        // The end time is read as "yyyy-MM-dd HH:mm" in GMT+08:00, so the result
                        // does not depend on the device's time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        sdf.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA));
                        // The offset is the end time minus the server time. For example, an end 90
                        // 000 ms after the server time disables the button 90 s later, and an end
                        // that has already passed (offset ≤ 0) disables it at once.
                        final long offSet = sdf.parse(endDate).getTime() - TimeManger.getServerCurrentTime();

                        if (offSet > 0) {
                            // The Handler is bound to the looper of the thread that calls
                            // instantiateItem, and the posted runnable keeps a reference to this
                            // page view until it runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    disableXPlanPurchase(view);
                                }
                            }, offSet);
                        } else {
                            disableXPlanPurchase(view);
                        }
                    } catch (ParseException e) {
                        // If the end time cannot be parsed, the button keeps the state that
                        // setData gave it.
                        e.printStackTrace();
                    }
                }
            } else {
                disableXPlanPurchase(view);
            }
        }

        //设置月月派按钮状态
		if("reglIntst".equals(prod.getProductType())){
			// A status of "1" takes precedence over isCanBuy and shows the waiting state.
			if("1".equals(prod.getStatus())){
				disableYYPWaifForPub(view);
			}else{
				if(prod.isCanBuy()){
					// The end time goes through TimeUtil.stringToLong, and the result drives the
					// same delayed or immediate sold-out disabling as for plan products.
					final long offSet = TimeUtil.stringToLong(prod.getEndTime()) - TimeManger.getServerCurrentTime();

					if (offSet > 0) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								disableXPlanPurchase(view);
							}
						}, offSet);
					} else {
						disableXPlanPurchase(view);
					}
				}else{
					disableXPlanPurchase(view);
				}
			}
		}
        // Nothing has rebound btnPurchase since initView ran for this view, so this tags the
        // current page's button, labelled with the product name plus a fixed suffix.
        GrowingIO.setViewInfo(this.btnPurchase, prod.getName()+"_立即抢购");
        return view;
	}

	public void disableYYPWaifForPub(View view) {
		// The button is looked up inside the given page view, so this works for any page, not just
		// the one the fields currently point at.
		Button button = (Button) view.findViewById(R.id.purchase);
		button.setText(context.getString(R.string.wait_for_buy));
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.shape_button_purchase_disable);
	}

	private void disableXPlanPurchase(View view) {
		// Like disableYYPWaifForPub but with the sold-out label; it is used both immediately and
		// from delayed runnables.
		Button button = (Button) view.findViewById(R.id.purchase);
		button.setEnabled(false);
		button.setText(context.getString(R.string.prompt_sold_out));
		button.setBackgroundResource(R.drawable.shape_button_purchase_disable);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return view==object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of
		// reusing existing ones, which is what lets setDataAndRefresh show replaced data.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
        // For three product types this overwrites the entity's own name. Any later getName,
        // including the GrowingIO tag in instantiateItem, then sees the replacement if the title
        // was requested first.
        ProductListEntity prod = prodList.get(position%prodList.size());
        //修改产品名称
        if("reglIntst".equals(prod.getProductType())){
			prod.setName("月月派");
		}
        if ("plan".equals(prod.getProductType())) {
            prod.setName("新元宝");
        }
        if ("step".equals(prod.getProductType())) {
            prod.setName("步步高升");
        }
		return prod.getName();
	}

	//设置商品的数据
	private void setData(ProductListEntity product){
        //恢复 立即抢购按钮样式
        btnPurchase.setEnabled(true);
        // Sets the default enabled state and label; each type branch below may override them.
        btnPurchase.setText(context.getString(R.string.rush_purchase));

        if(!VerifyUtil.isEmpty(product.getCurrentTime())){
            //获取当前时间
            Calendar calendar = Calendar.getInstance();
            // The current time is epoch milliseconds. Calendar.MONTH counts from 0, hence the +1:
            // a MONTH value of 10 becomes 11, and with DATE 11 the branches below pick the
            // page_double flag.
            calendar.setTimeInMillis(Long.parseLong(product.getCurrentTime()));

            //获取当前月日期
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);

            // These values are saved only when a current time is present; otherwise the month and
            // day saved by an earlier call are used for the flag checks.
            AppConfig.getInstance().saveMonth(month);
            AppConfig.getInstance().saveDay(day);
        }
		if("fund".equals(product.getProductType())){
            // For fund products the min APR goes in the big yield view and the max APR in the
            // offset view. The leading "%" in the offset string closes the min value, so "3.5" and
            // "1.2" read as 3.5 followed by %1.2%.
            this.tvYield.setText(product.getMinApr());

            SpannableString my = new SpannableString("%"+product.getMaxApr()+"%");
            tvYieldOffset.setVisibility(View.VISIBLE);
            tvYieldOffset.setText(my);
            this.ivPhoneExlusiveOne.setImageResource(R.drawable.phone_exclusive_one);
            Drawable drawable= context.getResources().getDrawable(R.drawable.phone_exclusive_one);
            this.tvYieldOffset.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);

			this.labelYield.setText(context.getString(R.string.expect_annual_income));

			SpannableString begin = new SpannableString(product.getLowestTender()+context.getString(R.string.monatory_unit));

			// The tender digits get 15sp and only the first character of the unit string gets
			// 11sp. For example, "100" plus the unit gives 15sp on 0 to 3 and 11sp on 3 to 4.
			begin.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, product.getLowestTender().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			begin.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), product.getLowestTender().length(), product.getLowestTender().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.tvLeftSideInfo.setText(begin);
			this.labelLeftSiedInfo.setText(context.getString(R.string.current_invest_label));

			String dailyIncome = product.getTimeLimit() + context.getString(R.string.monatory_unit_per_day);
			SpannableString incomePerWan = new SpannableString(dailyIncome);

			// The time limit is split at its last '.', with the whole part at 15sp and the rest at
			// 11sp; "1.23" plus the unit splits at index 1. The value must contain a '.', because
			// setSpan rejects the -1 that lastIndexOf returns otherwise.
			incomePerWan.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, dailyIncome.lastIndexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			incomePerWan.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), dailyIncome.lastIndexOf("."), dailyIncome.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.tvRightSideInfo.setText(incomePerWan);

			this.labelRightSideInfo.setText(context.getString(R.string.income_per_ten_thousand));
			if (AppConfig.getInstance().getMonth()==11 && AppConfig.getInstance().getDay()==11) {
				this.ivFlag.setImageResource(R.drawable.page_double);
			}else {
				ivFlag.setImageResource(R.drawable.current_investment);
			}
		}else if("reglIntst".equals(product.getProductType())){

			//设置左侧标题
			String leastAmount = product.getLowestTender();
			leastAmount = leastAmount + context.getString(R.string.element);
			SpannableString leftSideLabel = new SpannableString(leastAmount);


			// The last character is treated as the unit at 11sp and everything before it at 15sp,
			// with orange over the whole text.
			leftSideLabel.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, leastAmount.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			leftSideLabel.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), leastAmount.length()-1, leastAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			leftSideLabel.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, leastAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.tvLeftSideInfo.setText(leftSideLabel);

			this.labelLeftSiedInfo.setText("起投金额");
			if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
				this.ivFlag.setImageResource(R.drawable.page_double);
			} else {
				ivFlag.setImageResource(R.drawable.yyp_flag);
			}

			// The loop leaves end just after the last run of digits. "12 months" gives end = 2, so
			// "12" is 15sp and " months" is 11sp; with no digits end stays 0 and the whole text is
			// 11sp.
			String timeLimit = product.getTimeLimit();
			Pattern pattern = Pattern.compile("\\d+");
			Matcher matcher = pattern.matcher(timeLimit);
			int end = 0;
			while (matcher.find()) {
				end = matcher.end();
			}

			SpannableString term = new SpannableString(timeLimit);
			term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), end, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			term.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.block)), 0, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.tvRightSideInfo.setText(term);

			this.labelRightSideInfo.setText(context.getString(R.string.invest_lock_term));

			String strYield = product.getMinApr() + "%";

			SpannableString yield = new SpannableString(strYield);

			// 0xffffff00 is an opaque yellow in ARGB.
			yield.setSpan(new ForegroundColorSpan(0xffffff00),0,yield.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.tvYield.setText(yield);

			this.labelYield.setText(context.getString(R.string.expect_annual_income));

			this.ivBackground.setImageResource(R.drawable.regular_investment_background);
			// This sets only the label and enabled state; the time-based disabling for this type
			// happens afterwards in instantiateItem.
			if("1".equals(product.getStatus())){
				btnPurchase.setText(context.getString(R.string.wait_for_buy));
				btnPurchase.setEnabled(false);
			}else
			if(!product.isCanBuy()){
				btnPurchase.setEnabled(false);
				btnPurchase.setText(context.getString(R.string.prompt_sold_out));
			}else{
				btnPurchase.setText(context.getString(R.string.rush_purchase));
			}
		} else if ("step".equals(product.getProductType())) {//步步高升
            SpannableString begin = new SpannableString(product.getMinApr());
            // The min APR is shown at 35sp in yellow, and the "%~max%" part is appended after it
            // when a max is present.
            begin.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 35)), 0, product.getMinApr().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            begin.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), 0, product.getMinApr().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(product.getMaxApr())) {
                String  maxApx = "%~"+ product.getMaxApr()+"%";
                floatApr = new SpannableString( maxApx);
                int index  = 0;
                index = maxApx.lastIndexOf("~");
                // For max "9", maxApx is "%~9%" and index is 1. Then "%" is 15sp, "9" (2 to 3) is
                // 35sp and the final "%" is 15sp; the "~" at index 1 gets no size span, and with
                // min "5" the result reads 5%~9%.
                floatApr.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                floatApr.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 35)), index+1, maxApx.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                floatApr.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)),  maxApx.length()-1,  maxApx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                floatApr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), 0, maxApx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(begin).append(floatApr);
            // The builder joins the min span and floatApr into a single text, and SpannableString
            // keeps the spans of both parts.
            SpannableString apr = new SpannableString(builder);
            this.tvYield.setText(apr);
            this.ivBackground.setImageResource(R.drawable.current_invest_ment_backgroud);
            if (AppConfig.getInstance().getMonth()==11 && AppConfig.getInstance().getDay()==11) {
                this.ivFlag.setImageResource(R.drawable.page_double);
            } else {
                ivFlag.setImageResource(R.drawable.bbgs);
            }

            this.labelYield.setText(context.getString(R.string.expect_annual_income));

            //设置左侧标题
            String startAmount = product.getLowestTender();
            startAmount = startAmount + context.getString(R.string.element);
            SpannableString leftSideLabel = new SpannableString(startAmount);
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(startAmount);
            int end = 0;
            while (matcher.find()) {
                end = matcher.end();
            }

            // As in the time-limit parsing, the digits up to the end of the last digit run are
            // 15sp and the trailing unit is 11sp, all in orange.
            leftSideLabel.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftSideLabel.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), end, startAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftSideLabel.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, startAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.tvLeftSideInfo.setText(leftSideLabel);
            this.labelLeftSiedInfo.setText(context.getString(R.string.left_side_info));

            //右侧标题设置

            SpannableString rightSideLabel = new SpannableString(product.getTimeLimit() + context.getString(R.string.right_side_label));
            // The final three characters of the joined label are drawn at 11sp and everything
            // before them at 18sp.
            rightSideLabel.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 18)), 0, rightSideLabel.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightSideLabel.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), rightSideLabel.length() - 3, rightSideLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightSideLabel.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.block)), 0, rightSideLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvRightSideInfo.setText(rightSideLabel);
            this.labelRightSideInfo.setText(context.getString(R.string.right_side_info));

           // Double.parseDouble throws on a null or non-numeric remaining amount. A value of 0 or
           // below shows the disabled sold-out button, and anything above shows the active one.
           if ( Double.parseDouble( product.getRemAccount())<=0.0){
              btnPurchase.setEnabled(false);
              btnPurchase.setText(context.getString(R.string.prompt_sold_out));
              btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase_disable);
           }else {
               btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase);
               btnPurchase.setText(context.getString(R.string.rush_purchase));
           }

        } else if ("plan".equals(product.getProductType())) {
            //渲染优选性计划数据信息
            //设置左侧标题-为 起投金额
            String leastAmount = product.getLowestTender();
            // An empty lowest tender is shown as "100" followed by the fixed unit text.
            tvLeftSideInfo.setText(new SpannableString((VerifyUtil.isEmpty(leastAmount) ? "100" : leastAmount) + "元"));
            labelLeftSiedInfo.setText("起投金额");

            //设置右侧标题
            String timeLimit = product.getTimeLimit();
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(timeLimit);
            int end = 0;
            while (matcher.find()) {
                end = matcher.end();
            }
            SpannableString term = new SpannableString(product.getTimeLimit());
            term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), end, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            term.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.block)), 0, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvRightSideInfo.setText(term);
            labelRightSideInfo.setText(context.getString(R.string.invest_lock_term));

            // The national-day flag picks between two images, and the 11/11 check that follows
            // overrides both.
            if ("0".equals(product.getIsNationalDay())) {
                ivFlag.setImageResource(R.drawable.new_cash);//新元宝 标签图
            }else{
                ivFlag.setImageResource(R.drawable.regular_investment);//新元宝 标签图
            }
            if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
                ivFlag.setImageResource(R.drawable.page_double);//双11标签
            }
            if (!VerifyUtil.isEmpty(product.getFloatApr())) {
                SpannableString my = new SpannableString("+" + product.getFloatApr() + "%");
                my.setSpan(new ForegroundColorSpan(0xffffff00), 0, my.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The top drawable is cleared because this offset shows plain "+float%" text,
                // unlike the fund and sevenGold offsets.
                tvYieldOffset.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvYieldOffset.setVisibility(View.VISIBLE);
                tvYieldOffset.setText(my);
            }
            String strYield = product.getMaxApr() + "%";

            SpannableString yield = new SpannableString(strYield);
            // The max APR's whole part is 35sp and the rest is 15sp: "8.5%" gives "8" at 35sp and
            // ".5%" at 15sp. Without a '.', only the trailing '%' is small, so "8%" gives "8" at
            // 35sp and "%" at 15sp.
            if (strYield.contains(".")) {
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 35)), 0, strYield.lastIndexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), strYield.lastIndexOf("."), strYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 35)), 0, strYield.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), strYield.length()-1, strYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            yield.setSpan(new ForegroundColorSpan(0xffffff00), 0, yield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvYield.setText(yield);

            labelYield.setText(context.getString(R.string.highest_annual_income));
            ivBackground.setImageResource(R.drawable.regular_investment_background);

            // isCanBuy alone picks sold-out or purchase here; any end-time disabling for plan
            // products is scheduled in instantiateItem.
            if (!product.isCanBuy()) {
                btnPurchase.setEnabled(false);
                btnPurchase.setText(context.getString(R.string.prompt_sold_out));
                btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase_disable);
            }else{
                btnPurchase.setText(context.getString(R.string.rush_purchase));
                btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase);
            }
        }  else if ("sevenGold".equals(product.getProductType())) {
            int  index = -1;
            // The index of '万' splits the tender count. When it is present, the text before it is
            // 15sp and '万' plus the suffix is 11sp; otherwise only the last two characters, the
            // appended suffix, are 11sp.
            if (!VerifyUtil.isEmpty(product.getLowestTender())){
                //返回此索引处指定字符的第一个匹配项，如果未找到该字符，则返回 -1。
                index = product.getLowestTender().indexOf("万");
            }
            String tenderCount = product.getLowestTender() +"人次";
            SpannableString startTime = new SpannableString(tenderCount);
            if (index !=-1){
                startTime.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startTime.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), index,tenderCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else {
                startTime.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, tenderCount.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startTime.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), tenderCount.length()-2,tenderCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            startTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, startTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvLeftSideInfo.setText(startTime);//累计加入
            labelLeftSiedInfo.setText(context.getString(R.string.cumulative_addition));//累计加入

            String strYield = product.getMinApr();

            // isType becomes true only when the max APR is positive and either no user id is set,
            // or the product can be bought and its status is "true". In that case the max appears
            // in the offset view and strYield gets no '%'.
            boolean isType = false;
            this.labelYield.setText(context.getString(R.string.expect_annual_income));

            if (!VerifyUtil.isEmpty(product.getMaxApr()) && Double.parseDouble(product.getMaxApr()) > 0) {
                if (TextUtils.isEmpty(Utils.userId)) {
                    isType = true;
                } else {
                    if (product.isCanBuy() && "true".equals(product.getStatus())) {
                        isType = true;
                    }
                }
                if (isType) {
                    // For min "6", max "2" and no user id, tvYield shows "6" and the offset shows
                    // "%+2%" with a drawable above it. The leading "%" belongs to the min value.
                    String yd = "%+" + product.getMaxApr() + "%";
                    SpannableString yield = new SpannableString(yd);
                    yield.setSpan(new ForegroundColorSpan(0xffffff00), 0, yd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvYieldOffset.setVisibility(View.VISIBLE);
                    tvYieldOffset.setText(yield);
                    ivPhoneExlusiveOne.setImageResource(R.drawable.novice_in_the_interest_rate);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.novice_in_the_interest_rate);
                    tvYieldOffset.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }else{
                    strYield = strYield + "%";
                }
            } else {
                strYield = strYield + "%";
            }

            SpannableString yield = new SpannableString(strYield);
            // Sizing matches the plan branch. When isType holds and there is no '.', no size span
            // is applied at all, because strYield then has no '%' to split off.
            if (strYield.contains(".")) {
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 35)), 0, strYield.lastIndexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), strYield.lastIndexOf("."), strYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (!isType) {
                    yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 35)), 0, strYield.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), strYield.length() - 1, strYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The yield text is opaque yellow in both the isType and non-isType cases.
            yield.setSpan(new ForegroundColorSpan(0xffffff00), 0, yield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvYield.setText(yield);

            ivBackground.setImageResource(R.drawable.regular_investment_background);
            if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
                this.ivFlag.setImageResource(R.drawable.page_double);
            } else {
                ivFlag.setImageResource(R.drawable.limit_purchase);
            }

            //设置右侧标题
            String timeLimit = product.getTimeLimit();
            // The right-hand term is parsed with the same last-digit-run rule as the other
            // branches, with the number at 15sp and the unit at 11sp.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(timeLimit);
            int end = 0;
            while (matcher.find()) {
                end = matcher.end();
            }
            SpannableString term = new SpannableString(product.getTimeLimit());
            term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 11)), end, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            term.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.block)), 0, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvRightSideInfo.setText(term);

            this.labelRightSideInfo.setText(context.getString(R.string.invest_lock_term));

        } else if( "monthGold".equals(product.getProductType())){
            //设置右侧标题，获取时间单位
            String timeLimit = product.getTimeLimit();
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(timeLimit);
            int end = 0;
            while (matcher.find()) {
                end = matcher.end();
            }

            SpannableString term = new SpannableString(product.getTimeLimit());
            // The monthGold term uses slightly larger sizes, 16sp and 12sp, split at the end of
            // the last digit run.
            term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 16)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            term.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 12)), end, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            term.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.block)), 0, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRightSideInfo.setText(term);
            labelRightSideInfo.setText(context.getString(R.string.invest_lock_term));
            //设置每日销售标题
            SpannableString time = new SpannableString(TimeUtil.strToFormat(product.getStartTime(),"HH:mm")+context.getString(R.string.start_buy));
            time.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 16)), 0, time.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 12)), time.length()-2, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvLeftSideInfo.setText(time);

            this.labelLeftSiedInfo.setText(context.getString(R.string.daily_sale));
            //设置 利率 标题
            String strYield = product.getMinApr() + "%";
            SpannableString yield = new SpannableString(strYield);

            if ( strYield.contains(".") ){
                // The sizing is like the other yield spans but at 40sp for the whole part: "7.2%"
                // gives "7" at 40sp and ".2%" at 15sp.
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 40)), 0, strYield.lastIndexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), strYield.lastIndexOf("."), strYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 40)), 0, strYield.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yield.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 15)), strYield.length()- 1, strYield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // 0XFFFFFFFF is opaque white in ARGB.
            yield.setSpan(new ForegroundColorSpan(0XFFFFFFFF), 0, yield.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvYield.setText(yield);
            labelYield.setText(context.getString(R.string.expect_annual_income));

//            设置商品详情背景
            ivBackground.setImageResource(R.drawable.current_invest_ment_backgroud);
//            设置商品详情标签
            if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
                this.ivFlag.setImageResource(R.drawable.page_double);
            } else {
                ivFlag.setImageResource(R.drawable.yuejindoujin_flag);
            }

            //判断是否可购
            if (product.isCanBuy() ||  Utils.moneyCompare(product.getRemAccount(), product.getLowestTender())<0.0 || manager.compare(product.getEndTime())<=0){
                btnPurchase.setText(context.getString(R.string.the_field_over));
                btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase_disable);
                btnPurchase.setEnabled(false);
            }else{
                //判断月金购是否要开抢
                try {
                    // When setTime returns true, the button waits disabled, and the monthGold
                    // listener's onStart later re-enables it. A ParseException leaves the enabled
                    // rush-purchase default that was set at the top of setData.
                    if (manager.setTime(product.getStartTime(),product.getEndTime())){
                        btnPurchase.setEnabled(false);
                        btnPurchase.setText(context.getString(R.string.wait_for_buy));
                        btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase_disable);
                    } else{
                        btnPurchase.setEnabled(true);
                        btnPurchase.setText(context.getString(R.string.rush_purchase));
                        btnPurchase.setBackgroundResource(R.drawable.shape_button_purchase);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
	}
}
