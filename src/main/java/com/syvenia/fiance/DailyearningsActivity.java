/*
 * Loads the fund list from the server and renders its first entry as the daily-earnings screen.
 * loadFund runs in onCreate and again in every onResume, stores the response in selectFunds and,
 * when the list is non-empty, calls showFundInfo. showFundInfo sizes the main layout, fills in the
 * texts, shows or hides the activity-income badge and its jitter animation, and enables or greys
 * the transfer-in and transfer-out buttons from the fund's status flags. The transfer buttons go
 * through openTransfer, which sends logged-out users to login with request code 99.
 * onActivityResult then finishes the same transfer, using the choice saved in selectedType.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.ResponseParser;
import com.syvenia.net.ResponseType;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.SelectFundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 *日日盈
 */
public class DailyearningsActivity extends BaseActivity {
	private LinearLayout dailyBgLayout, yearIncomeLayout;
	private Button turnoutButton, changeIntoButton;
	private View confirmedView, unconfirmedView;
	private ViewGroup.LayoutParams layerLayoutParams;
	private Drawable yesBackground;
	/**
	 * Stays null until the first successful fund query and is replaced by every later response;
	 * the code here only ever reads element 0.
	 */
	List<SelectFundBean> selectFunds;
	private TranslateAnimation translateAnimation;//活动收益设置上下抖动效果
	Drawable grayBackground, canvosBackground, whiteBackground, boostBackground, moneyBackground;//设置背景
	private ImageView rryIcon, earningsSectionIcon, phoneTwoIcon, phoneExclusiveIcon;
	TextView aprText, aprFzText, moneyText;//预期年化收益率、收益率辅助字段、在途金额
	private TextView demainText, systemOperationText;//投资按钮、系统状态提示
	TextView accountText;//总金额
	private TextView yearIncomeText, dailyIncomeText, yearIncomeFzText, dailyIncomeFzText,activityIncomeText;//年收益、日收益、年收益、日收益 的辅助字段、活动收益
	/**
	 * Kept in a field rather than passed along so that onActivityResult, which runs after the
	 * login screen returns, still knows which transfer screen the user asked for.
	 */
	private int selectedType = 0;// 用户点击状态按钮记录 0:确认投资 1:确认转出
	RelativeLayout dailyearningsLayout;
	Handler handler = new Handler() {

	};

	/**
	 * An empty user id is treated as logged out and opens login with request code 99. Otherwise
	 * type 0 opens the confirmation screen and any other value opens the roll-out screen, both
	 * given the first fund as the "selectFunds" extra.
	 */
	private void openTransfer(int type) {
		if ("".equals(CommonUtils.getUserId())) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isFromStandard", true);
			startActivityForResult(intent, 99);
		} else {
			// selectFunds stays null until the first fund query completes, so taps before then, or
			// while the list is empty, do nothing.
			if (selectFunds != null && !selectFunds.isEmpty()) {
				Intent intent = null;
				if (type == 0) {
					intent = new Intent(this, ConfirmationDailyearningsActivity.class);
				} else {
					intent = new Intent(this, RollOutDailyEarningsActivity.class);
				}
				intent.putExtra("selectFunds", selectFunds.get(0));
				startActivity(intent);
			}
		}
	}

	/**
	 * Posts page=1 as form parameters and asks the parser for a list of SelectFundBean; the shared
	 * loadingView stays visible until the listener hides it on either outcome.
	 */
	private void loadFund() {
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", "1");
		List<BasicNameValuePair> p = CommonUtils.toParams(map);
		HttpRequest request = new HttpRequest("https://www.lender.example/", RequestMethod.POST, "v5_mobile/mobile/fund/selectFund.html",
				p, new ResponseParser(), ResponseType.LIST, new RequestListener<SelectFundBean>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onStart() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onCompletion(int responseCode, ArrayList<SelectFundBean> result) {
						// The spinner is hidden before the size check, so it also clears when the
						// server returns an empty list.
						loadingView.setVisibility(View.GONE);
						selectFunds = result;
						// showFundInfo reads element 0 without checking, so it may only run on a
						// non-empty list.
						if (selectFunds.size() > 0) {
							showFundInfo();
						}
					}

					@Override
					public void onError(Throwable e) {
						// selectFunds is left as it was, so a list from an earlier successful load
						// keeps serving taps and renders.
						loadingView.setVisibility(View.GONE);
						Toast.makeText(DailyearningsActivity.this, "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
					}

				});
		RequestManager.getInstance();
		RequestManager.execute(request);
	}

	// 查询数据，页面显示的
	public final void showFundInfo() {
		// Switches to the layout with the confirmed and background views hidden and the
		// unconfirmed view shown.
		phoneExclusiveIcon.setVisibility(View.GONE);
		confirmedView.setVisibility(View.GONE);
		dailyBgLayout.setVisibility(View.GONE);
		unconfirmedView.setVisibility(View.VISIBLE);
		// layerLayoutParams is the object taken from dailyearningsLayout in onCreate, so changing
		// its height and setting it back resizes the layout; for example a 1920 px screen gives
		// 1280 px.
		layerLayoutParams.height = (int) (CommonUtils.screenHeight / 1.5);
		dailyearningsLayout.setLayoutParams(layerLayoutParams);
		dailyearningsLayout.setBackgroundDrawable(yesBackground);

		moneyText.setTextSize(25);
		moneyText.setTextColor(getResources().getColor(R.color.title_tv));
		// moneyText opens the record screen with "type" true, while accountText and
		// yearIncomeLayout open it with false; the record screen uses this flag to pick its
		// starting tab.
		moneyText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DailyearningsActivity.this, DailyearningsBusinessRecordActivty.class);
				intent.putExtra("selectFunds", selectFunds.get(0));
				intent.putExtra("type", true);// 可用余额
				startActivity(intent);
			}
		});

		accountText.setTextColor(getResources().getColor(R.color.title_tv));
		accountText.setText("1202.00");
		accountText.setTextSize(18);
		accountText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DailyearningsActivity.this, DailyearningsBusinessRecordActivty.class);
				intent.putExtra("selectFunds", selectFunds.get(0));
				intent.putExtra("type", false);// 收益总额
				startActivity(intent);
			}
		});

		// The layout's real height is known only after measurement, so the listener waits for the
		// next pre-draw. It removes itself first so that it runs once, then gives the year-income
		// block height / 2.1; for example 1280 px gives 609 px.
		dailyearningsLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				dailyearningsLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				int height = dailyearningsLayout.getHeight();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yearIncomeLayout.getLayoutParams();
				layoutParams.height = (int) (height / 2.1);
				yearIncomeLayout.setLayoutParams(layoutParams);

				return true;
			}
		});

		yearIncomeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DailyearningsActivity.this, DailyearningsBusinessRecordActivty.class);
				intent.putExtra("selectFunds", selectFunds.get(0));
				intent.putExtra("type", false);// 收益总额
				startActivity(intent);
			}
		});
		
		// isIncome "1" shows the activity badge at 150 by 210 px with the activity income text
		// beside a right-aligned daily figure. Any other value hides the badge and centres the
		// figure instead.
		if ("1".equals(selectFunds.get(0).getIsIncome())) {	
			earningsSectionIcon.setVisibility(View.VISIBLE);
			activityIncomeText.setVisibility(View.VISIBLE);
			dailyIncomeText.setGravity(Gravity.RIGHT);//设置右对齐
			activityIncomeText.setText(selectFunds.get(0).getActivityIncome());//设置活动收益率

			ViewGroup.LayoutParams l = earningsSectionIcon.getLayoutParams();
			l.width = 150;//设置图标宽度
			l.height = 210;//设置图标高度
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) l;
			margin.setMargins(0, -5, 30, 0);//设置外边距
			earningsSectionIcon.setLayoutParams(l);
			earningsSectionIcon.setImageDrawable(boostBackground);//设置背景图，就是加号，上下浮动效果
		} else {
			dailyIncomeText.setGravity(Gravity.CENTER);
			phoneTwoIcon.setVisibility(View.GONE);
			earningsSectionIcon.setVisibility(View.GONE);
			activityIncomeText.setVisibility(View.GONE);
		}	
		
		//新购开始设置动画效果
		translateAnimation = new TranslateAnimation(0, -6, 0, 0);
		// The badge moves 6 px left and back every 200 ms in reverse mode, repeating effectively
		// without end. It starts even when the badge is hidden, and onPause cancels it.
		translateAnimation.setInterpolator(new OvershootInterpolator());
		translateAnimation.setDuration(200);
		translateAnimation.setRepeatCount(Integer.MAX_VALUE);
		translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
		earningsSectionIcon.setAnimation(translateAnimation);
		translateAnimation.startNow();
		//结束设置动画效果
		
		dailyIncomeFzText.setText("预期年收益率 (%)");
		yearIncomeFzText.setText("累计收益 (元)");

		// Both buttons are reset to enabled here because this method reruns on every resume. The
		// checks below therefore only ever disable buttons.
		turnoutButton.setEnabled(true);
		turnoutButton.setBackgroundDrawable(whiteBackground);
		changeIntoButton.setEnabled(true);
		changeIntoButton.setBackgroundDrawable(canvosBackground);
		turnoutButton.setTextColor(getResources().getColor(R.color.zw_tv));

		// Status "2" is the only state in which the buttons can stay enabled, "5" greys both with
		// a settling message, and any other status greys both with a maintenance message.
		if ("2".equals(selectFunds.get(0).getStatus())) {
			// Within status 2, the in-transit flag is checked first and wins over everything else.
			// Next, pausing both directions greys both buttons; only otherwise are the separate
			// checks below applied.
			if ("1".equals(selectFunds.get(0).getIsBalance())) {//是否收益在途 1是 2 否
				systemOperationText.setVisibility(View.VISIBLE);
				systemOperationText.setText("系统正在结算中,请稍后...");
				turnoutButton.setEnabled(false);
				turnoutButton.setBackgroundDrawable(grayBackground);
				turnoutButton.setTextColor(getResources().getColor(R.color.title_tv));
				changeIntoButton.setEnabled(false);
				changeIntoButton.setBackgroundDrawable(grayBackground);
			} else if ("1".equals(selectFunds.get(0).getPurchase()) && "1".equals(selectFunds.get(0).getRansom())) { // 是否暂停转入：1是
																														// 2否   //是否暂停转出 ： 1是  2否
				systemOperationText.setVisibility(View.VISIBLE);
				systemOperationText.setText("系统正在维护中,暂不能转入转出");
				turnoutButton.setEnabled(false);
				turnoutButton.setBackgroundDrawable(grayBackground);
				turnoutButton.setTextColor(getResources().getColor(R.color.title_tv));
				changeIntoButton.setEnabled(false);
				changeIntoButton.setBackgroundDrawable(grayBackground);
			} else {

				// When a minimum amount is set, both remAccount and investUsable must parse as
				// numbers. For example, a remaining 500 against a minimum of 1000 greys the
				// transfer-in button.
				if (!CommonUtils.isEmpty(selectFunds.get(0).getLowestTender())) {				
					if (Double.parseDouble(selectFunds.get(0).getRemAccount()) < Double.parseDouble(selectFunds.get(0).getLowestTender())) {//剩余额度<最低额度											
						systemOperationText.setText("已满额,暂不能转入");
						changeIntoButton.setEnabled(false);
						changeIntoButton.setBackgroundDrawable(grayBackground);
						systemOperationText.setVisibility(View.VISIBLE);	
					}else if (Double.parseDouble(selectFunds.get(0).getInvestUsable()) < Double.parseDouble(selectFunds.get(0).getLowestTender())) {//可投金额 < 最低额度											
						systemOperationText.setText("已满额,暂不能转入");
						changeIntoButton.setEnabled(false);
						changeIntoButton.setBackgroundDrawable(grayBackground);
						systemOperationText.setVisibility(View.VISIBLE);	
					}
				}

				// The checks below run in sequence and each one overwrites systemOperationText, so
				// when several apply, the message from the last one is the one shown.
				if ("1".equals(selectFunds.get(0).getPurchase())) { // 是否暂停转入：1是 2否
					systemOperationText.setText("系统正在维护中,暂不能转入");
					changeIntoButton.setEnabled(false);
					changeIntoButton.setBackgroundDrawable(grayBackground);
					systemOperationText.setVisibility(View.VISIBLE);
				}

				if ("1".equals(selectFunds.get(0).getRansom())) {		//是否暂停转出 ： 1是  2否
					systemOperationText.setText("系统正在维护中,暂不能转出");
					turnoutButton.setEnabled(false);
					turnoutButton.setBackgroundDrawable(grayBackground);
					turnoutButton.setTextColor(getResources().getColor(R.color.title_tv));
					systemOperationText.setVisibility(View.VISIBLE);
				}
				
				// A personal balance that parses to zero or less, such as "0.00", greys
				// transfer-out. The message text from any earlier check is kept.
				if (Double.parseDouble(selectFunds.get(0).getUserAccount()) <= 0) {//如果个人账户<=0
					systemOperationText.setVisibility(View.INVISIBLE);
					turnoutButton.setEnabled(false);
					turnoutButton.setBackgroundDrawable(grayBackground);
					systemOperationText.setVisibility(View.VISIBLE);
					turnoutButton.setTextColor(getResources().getColor(R.color.title_tv));
				}
			}
		} else if ("5".equals(selectFunds.get(0).getStatus())) {
			systemOperationText.setText("系统正在结算中,请稍候...");
			systemOperationText.setVisibility(View.VISIBLE);
			turnoutButton.setEnabled(false);
			turnoutButton.setBackgroundDrawable(grayBackground);
			turnoutButton.setTextColor(getResources().getColor(R.color.title_tv));
			changeIntoButton.setEnabled(false);
			changeIntoButton.setBackgroundDrawable(grayBackground);
		} else {
			systemOperationText.setText("系统正在维护中,暂不能投资");
			systemOperationText.setVisibility(View.VISIBLE);
			turnoutButton.setEnabled(false);
			turnoutButton.setBackgroundDrawable(grayBackground);
			turnoutButton.setTextColor(getResources().getColor(R.color.title_tv));
			changeIntoButton.setEnabled(false);
			changeIntoButton.setBackgroundDrawable(grayBackground);
		}
	
		// With no in-transit amount, the text switches to a smaller size and shows a waiting
		// message instead of a figure.
		if (!CommonUtils.isEmpty(selectFunds.get(0).getTradeNum())) {//如果在途量不为空
			moneyText.setText(selectFunds.get(0).getTradeNum());
		} else {
			moneyText.setTextSize(22);
			moneyText.setText("钱在路上,一会就来");
		}

		// This overwrites the fixed text put into accountText near the top of the method.
		accountText.setText(selectFunds.get(0).getUserAccount());	
		yearIncomeText.setText(selectFunds.get(0).getTotalEarnings());
		dailyIncomeText.setText(selectFunds.get(0).getApr());
		
	}

	/**
	 * 转入按钮
	 * 
	 * @param view
	 */
	public void changeinto(View view) {
		// Transfer-in and confirm-investment both store type 0, so they open the same confirmation
		// screen.
		selectedType = 0;
		openTransfer(selectedType);
	}

	/**
	 * 确认投资
	 * 
	 * @param view
	 */
	public void confirmation(View view) {
		selectedType = 0;
		openTransfer(selectedType);
	}

	/**
	 * Lays out the screen at screen height / 1.9 for the layout and / 4.4 for the icon; for
	 * example a 1920 px screen gives 1010 px and 436 px.
	 */
	public final void showUnconfirmedInfo() {
		activityIncomeText.setVisibility(View.GONE);	
		accountText.setVisibility(View.GONE);
		phoneTwoIcon.setVisibility(View.INVISIBLE);
		moneyText.setVisibility(View.GONE);

		layerLayoutParams.height = (int) (CommonUtils.screenHeight / 1.9);
		dailyearningsLayout.setLayoutParams(layerLayoutParams);

		ViewGroup.LayoutParams icontParams = rryIcon.getLayoutParams();
		icontParams.height = (int) (CommonUtils.screenHeight / 4.4);
		rryIcon.setLayoutParams(icontParams);

		// Waits for aprText to be measured, then places both phone icons relative to its height.
		// For example, an 80 px text gives left margins of 44 px and 30 px.
		aprText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				aprText.getViewTreeObserver().removeOnPreDrawListener(this);
				int height = aprText.getHeight();
				ViewGroup.MarginLayoutParams phoneIcon = (ViewGroup.MarginLayoutParams) earningsSectionIcon.getLayoutParams();
				ViewGroup.MarginLayoutParams phoneexclusiveIcon = (ViewGroup.MarginLayoutParams) phoneExclusiveIcon
						.getLayoutParams();
				phoneIcon.setMargins(height / 4 + 24, -1, 10, 1);
				phoneexclusiveIcon.setMargins(height / 4 + 10, -1, 10, 1);

				return true;
			}
		});
		
		
		// With isIncome "1", the auxiliary text shows the activity income followed by "%", and
		// both badge icons are shown; otherwise it shows "%" alone.
		if ("1".equals(selectFunds.get(0).getIsIncome())) {
			earningsSectionIcon.setVisibility(View.VISIBLE);
			phoneExclusiveIcon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams ll = earningsSectionIcon.getLayoutParams();
			ll.width = 140;
			ll.height = 140;
			earningsSectionIcon.setPadding(0, 10, 10, 0);
			earningsSectionIcon.setImageDrawable(moneyBackground);
			aprFzText.setText(selectFunds.get(0).getActivityIncome() + "%");
		} else {			
			aprFzText.setText("%");
			earningsSectionIcon.setVisibility(View.GONE);
			phoneExclusiveIcon.setVisibility(View.GONE);
		}	
		
		aprText.setText(selectFunds.get(0).getApr());
		yearIncomeText.setText(selectFunds.get(0).getYearIncome());
		dailyIncomeText.setText(selectFunds.get(0).getDailyIncome());

		// Uses the same status scheme as showFundInfo, but drives the single invest button. Within
		// status 2, a non-empty remaining amount of zero or less greys it as full.
		if ("2".equals(selectFunds.get(0).getStatus())) {
			if ("1".equals(selectFunds.get(0).getIsBalance())) {// 是否收益在途

				demainText.setText("系统正在结算中,请稍后...");
				demainText.setBackgroundDrawable(grayBackground);
				demainText.setEnabled(false);
			} else if (!CommonUtils.isEmpty(selectFunds.get(0).getRemAccount())
					&& Double.parseDouble(selectFunds.get(0).getRemAccount()) <= 0) {// 剩余额度
				demainText.setText("已满额,暂不能投资");
				demainText.setBackgroundDrawable(grayBackground);
				demainText.setEnabled(false);
			} else {
				demainText.setText("马上投资");
				demainText.setTextColor(getResources().getColor(R.color.title_tv));
				demainText.setBackgroundDrawable(canvosBackground);
				demainText.setEnabled(true);
			}
		} else if ("5".equals(selectFunds.get(0).getStatus())) {
			demainText.setText("系统正在结算中,请稍候...");
			demainText.setBackgroundDrawable(grayBackground);
			demainText.setEnabled(false);
		} else {
			demainText.setText("系统正在维护中,暂不能投资");
			demainText.setBackgroundDrawable(grayBackground);
			demainText.setEnabled(false);
		}

	}

	/**
	 * 收益板块
	 * 
	 * @param view
	 */
	public void earnings_section(View view) {
		// Opens the web screen at the fixed site base plus the fund's relative url, titled with
		// the fund title.
		if (selectFunds != null) {
			Intent intent = new Intent(this, RegActivity.class);
			intent.putExtra("url", "https://www.lender.example/" + selectFunds.get(0).getUrl());
			intent.putExtra("title", selectFunds.get(0).getTitle());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Reached after the login launched by openTransfer. It opens the transfer screen only if
		// the user is now logged in.
		case 99:
			// Login may have been cancelled, so the user id is checked again before the transfer
			// chosen before login is opened. The transfer screen is started with request code 200,
			// which this switch does not handle.
			if (!"".equals(CommonUtils.getUserId()) && selectFunds != null && !selectFunds.isEmpty()) {
				Intent intent = null;
				if (selectedType == 0) {
					intent = new Intent(this, ConfirmationDailyearningsActivity.class);
				} else {
					intent = new Intent(this, RollOutDailyEarningsActivity.class);
				}
				intent.putExtra("selectFunds", selectFunds.get(0));
				startActivityForResult(intent, 200);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyearnings);
		loadingView = CommonUtils.createLoadingView(this);
		// Each background is loaded once here and reused by the render methods on every reload.
		yesBackground = getResources().getDrawable(R.drawable.yes_dailyearnings);
		grayBackground = getResources().getDrawable(R.drawable.bg_gray2);
		canvosBackground = getResources().getDrawable(R.drawable.bg_canvos);
		whiteBackground = getResources().getDrawable(R.drawable.dailyearnings_while);
		boostBackground = getResources().getDrawable(R.drawable.boost_earnings);
		moneyBackground = getResources().getDrawable(R.drawable.money_section);

		this.rryIcon = (ImageView) findViewById(R.id.iv_rry);
		this.aprText = (TextView) findViewById(R.id.tv_apr);
		this.aprFzText = (TextView) findViewById(R.id.tv_apr_fz);
		//未投资线性布局
		this.dailyBgLayout = (LinearLayout) findViewById(R.id.ll_dailyearnings_bg);
		//日日盈布局
		this.dailyearningsLayout = (RelativeLayout) findViewById(R.id.rl_dailyearnings);
		//已投资布局
		this.confirmedView = findViewById(R.id.view_dailyearins_confimater);
		//未投资布局
		this.unconfirmedView = findViewById(R.id.view_dailyearins_no_confimater);
		this.demainText = (TextView) findViewById(R.id.bt_dailyeanrnings_demaine);
		// 系统正在维护中 文本显示
		this.systemOperationText = (TextView) findViewById(R.id.tv_system_operation);
		// 转出按钮
		this.turnoutButton = (Button) findViewById(R.id.bt_turnout);
		// 转入按钮
		this.changeIntoButton = (Button) findViewById(R.id.bt_change_into);
		// 年收益
		this.yearIncomeText = (TextView) findViewById(R.id.tv_yearIncome);
		// 日收益
		this.dailyIncomeText = (TextView) findViewById(R.id.tv_dailyIncome);
		// 年收益辅助字段
		this.yearIncomeFzText = (TextView) findViewById(R.id.tv_yearIncome_fz);
		// 日收益辅助字段
		this.dailyIncomeFzText = (TextView) findViewById(R.id.tv_dailyIncome_fz);
		// 页面分出来的链接
		this.yearIncomeLayout = (LinearLayout) findViewById(R.id.ll_yearIncome);
		//是否已投资中钱字显示，和底下的金额显示（总金额）
		this.moneyText = (TextView) findViewById(R.id.tv_money);
		//账户总金额
		this.accountText = (TextView) findViewById(R.id.tv_account);
		// 收益板块
		this.earningsSectionIcon = (ImageView) findViewById(R.id.iv_earnings_section);
		// 活动收益
		this.activityIncomeText = (TextView) findViewById(R.id.tv_activityIncome);
		// 加2个手机图标 收益板块图标下面的手机图标
		this.phoneTwoIcon = (ImageView) findViewById(R.id.iv_phone_two);
		// 专享收益手机图标
		this.phoneExclusiveIcon = (ImageView) findViewById(R.id.iv_phone_exlusive_one);

		// Holds on to this params object so that the render methods can change its height and
		// apply it again.
		layerLayoutParams = dailyearningsLayout.getLayoutParams();

		loadFund();
	}

	/**
	 * Stops the badge jitter while the screen is not visible; showFundInfo creates a new animation
	 * on the next render.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (null != translateAnimation) {
			translateAnimation.cancel();
		}
	}

	/**
	 * Reloads the fund so that the button states reflect any transfer made on a child screen.
	 * Because onResume follows onCreate, the first launch sends the query twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadFund();
	}

	/**
	 * 手机分享
	 * 
	 * @param view
	 */
	public void phoneShare(View view) {
		if (selectFunds != null) {
			Intent intent = new Intent(this, RegActivity.class);
			intent.putExtra("url", "https://www.lender.example/" + selectFunds.get(0).getUrl());
			intent.putExtra("title", selectFunds.get(0).getTitle());
			startActivity(intent);
		}
	}

	/**
	 * 日日盈帮助按钮
	 * 
	 * @param view
	 */
	public void rry_help(View view) {
		Intent intent = new Intent(this, RegActivity.class);
		intent.putExtra("url", "https://www.lender.example/v5_mobile/pages/fund/rry-help.jsp");
		intent.putExtra("title", "日日盈帮助");
		startActivity(intent);
	}

	/**
	 * 标题栏返回按钮事件
	 * 
	 * @param view
	 */
	public void textBack(View view) {
		finish();
	}

	/**
	 * 转出按钮
	 * 
	 * @param view
	 */
	public void turnout(View view) {
		// Type 1 makes openTransfer, and onActivityResult after a login, open the roll-out screen.
		selectedType = 1;
		openTransfer(selectedType);

	}
}
