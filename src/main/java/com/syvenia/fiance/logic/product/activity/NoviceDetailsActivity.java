/*
 * Shows the details page for one of two products chosen by the "type" intent extra, and routes the
 * buy button either to ConfirmNoviceActivity or to login first. initView and initListener bind the
 * views and clicks. initData reads the type and switches which widgets are visible. processLogic
 * requests the product details. onSuccess stores the returned bean in victor and then either
 * renders it with drawView or, after a login round trip, resumes the purchase through sevenVictor.
 * drawView sets the buy button state from the remaining sum, the limits and a daily time window,
 * and can register a countdown listener that release unregisters in onDestroy.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.SevenVictorBean;
import com.syvenia.fiance.logic.records.activity.BorrowTenderActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.CountDownTimerManager;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.UnitConvert;
import com.syvenia.utils.Utils;
import com.zenbetro.sdk.XxdclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 描述：月进斗金   新手专享详情界面
 */
public class NoviceDetailsActivity extends xxdBaseActivity implements
        RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private TextView mHeadName; // 标的名称
    private Button mInvest; // 立即投资
    private LinearLayout mLlTenderCount;//投资人数点击布局
    private TextView mProfit; // 收益
    private TextView mTimeLimit; // 期限
    private TextView mMoney; // 剩余钱
    private TextView mSurplusMoney; // 剩余金额
    private TextView mTenderTimes; // 投标次数
    private TextView mSecurity; // 存管
    private View mTradeLine;//线
    private TextView mTitle;
    /**
     * canvos is the background used when the buy button is enabled, and unfocus is the one used
     * whenever drawView or onFinish disables it.
     */
    private Drawable canvos, unfocus;
    /**
     * The manager checks the end date and the daily window and drives the countdown. Listeners
     * registered on it are also kept in listeners so that release can unregister them.
     */
    private CountDownTimerManager manager;
    private List<CountDownTimerManager.OnCountDownListener> listeners;
    /**
     * This is null until the first onSuccess. sevenVictor returns early while it is still null.
     */
    private SevenVictorBean victor;
    /**
     * Any value other than "1", including null when the extra is absent, takes the second layout.
     * The same value is also sent with the details request and the product introduction page.
     */
    private String type;//1为新手专享  2月进斗金
    private ProgressBar mSchedule;
    private LinearLayout mIsVote;//是否已付出现
    private String title_yj = "月进斗金";
    private String title_qt = "七天大胜";
    /**
     * This is true for normal rendering. onActivityResult sets it to false after a successful
     * login, so later details responses resume the purchase instead of redrawing. No shown code
     * sets it back to true.
     */
    private boolean isType = true;
    private TextView mTvLowstTender;//起投金额
    private TextView mTvSuplusFz;//剩余份额/投资上限
    private TextView mTvLuckDay;//幸运日

    @Override
    protected void initView() {
        super.setContentView(R.layout.novice_details);
        mHeadName = (TextView) super.findViewById(R.id.standard_details_head_name);
        mTvLowstTender = (TextView) super.findViewById(R.id.tv_lowstTender);
        mSurplusMoney = (TextView) super.findViewById(R.id.surplus_money);
        mProfit = (TextView) super.findViewById(R.id.profit);
        mTimeLimit = (TextView) super.findViewById(R.id.timeLimit);
        mSchedule = (ProgressBar) super.findViewById(R.id.loadProgressBar);
        mIsVote = (LinearLayout) super.findViewById(R.id.isVote);
        mInvest = (Button) super.findViewById(R.id.bt_invest);
        mTradeLine = super.findViewById(R.id.trade_line);
        mTenderTimes = (TextView) super.findViewById(R.id.tenderTimes);
        mSecurity = (TextView) super.findViewById(R.id.security_risks);
        mTitle = (TextView) super.findViewById(R.id.tv_title);
        mMoney = (TextView) super.findViewById(R.id.money);
        mLlTenderCount = (LinearLayout) super.findViewById(R.id.ll_tendercount);
        mTvSuplusFz = (TextView) super.findViewById(R.id.tv_suplus_fz);
        mTvLuckDay = (TextView) super.findViewById(R.id.tv_luck_day);
    }

    @Override
    protected void initListener() {
        super.findViewById(R.id.bt_invest).setOnClickListener(this);
        super.findViewById(R.id.ll_textBack).setOnClickListener(this);
        mLlTenderCount.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            case R.id.bt_invest:
                this.sevenVictor();
                break;
            case R.id.ll_tendercount:
                // The analytics click record is sent only when data gathering is on. Navigation to
                // the tender record list happens either way.
                if(Utils.hasDataGather){
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),"月进斗金详情");
                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月进斗金加入记录");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);

                }
                // The record list is opened with the product kind code and a fixed type of "3".
                // This row is enabled by drawView only when the total investor count is above
                // zero.
                Intent intent=new Intent(this,BorrowTenderActivity.class);
                intent.putExtra("xpanId", victor.getProdKindCode());
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = super.getIntent().getStringExtra("type");
        canvos = super.getResources().getDrawable(R.drawable.bg_canvos);
        unfocus = super.getResources().getDrawable(R.drawable.bg_canvos_onfocus);
        manager = new CountDownTimerManager();
        listeners = new ArrayList<CountDownTimerManager.OnCountDownListener>();
        // Type "1" hides the progress bar and vote layout and shows the trade line. Every other
        // type does the reverse.
        if ("1".equals(type)) {
            mTitle.setText("七天大胜");
            mIsVote.setVisibility(View.GONE);
            mSchedule.setVisibility(View.GONE);
            mTradeLine.setVisibility(View.VISIBLE);
        }else{
            mSchedule.setVisibility(View.VISIBLE);
            mTitle.setText("月进斗金");
            mIsVote.setVisibility(View.VISIBLE);
            mTradeLine.setVisibility(View.GONE);
        }
        mSecurity.setText(super.getResources().getString(R.string.security_));
    }

    @Override
    protected void processLogic() {
        this.getProdDtails();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // This runs on every resume, including the return from the confirm or login screens, so
        // the screen event and browse record are sent again each time.
        GAHandler.getInstance().sendLoadScreenEvent("月进斗金详情界面");
        if(Utils.hasDataGather){
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),"月进斗金详情");
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "2");
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }
    }

    /**
     * Requires victor and its time limit to be non-null. It is called from onSuccess only while
     * isType is true.
     */
    public void drawView() {
        // An unparseable remaining sum becomes 0, which later counts as sold out and disables the
        // button.
        float accountNum = 0;
        try {
            accountNum = Float.parseFloat(victor.getUntendSum());
        } catch (Exception e) {
            accountNum = 0;
        }
        // A null most-tender value stays 0 and later disables the button for types other than "1".
        // A non-numeric value makes Double.parseDouble throw.
        double mostTender = 0.0;
        if (victor.getMostTender() != null)
            mostTender = Double.parseDouble(victor.getMostTender());
        mHeadName.setText(victor.getName());
        // Splits the time limit into its digit characters and the other characters, keeping their
        // order within each group. For example, "30d" gives first_limit "30" (size 2) and
        // second_limit "d" (size 1).
        char[] limit = victor.getTimeLimit().toCharArray();
        String first_limit = "";
        String second_limit = "";
        int first_size = 0;
        int second_size = 0;
        for (int i = 0; i < limit.length; i++) {
            if (limit[i] >= '0' && limit[i] <= '9') {
                first_limit = first_limit + limit[i];
                first_size++;
            } else {
                second_limit = second_limit + limit[i];
                second_size++;
            }
        }
        if(AppConfig.getInstance().getMonth()==11&&AppConfig.getInstance().getDay()==11){//11月11日显示促销背景
        	mTvLuckDay.setBackgroundResource(R.drawable.double_sale);
        }
        // The null check runs before parsing. A count above zero shows the investor text and
        // enables the record row, and anything else disables it.
        if(!Utils.isStringNull(victor.getTotalCount()) && Double.parseDouble(victor.getTotalCount())>0){
        	mTenderTimes.setText("已有" + victor.getTotalCount() + "人投资");
        	mLlTenderCount.setEnabled(true);
        }else{
        	mTenderTimes.setText("暂无人投资");
        	mLlTenderCount.setEnabled(false);
        }
        
        // The text is rebuilt as digits followed by the non-digits. For "30d", characters 0 to 2
        // get an 18sp span and character 2 to 3 gets a 12sp span.
        Spannable WordtoSpan = new SpannableString(first_limit + second_limit);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(this, 18)), 0, first_size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(this, 12)), first_size, first_size + second_size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTimeLimit.setText(WordtoSpan);
        // Type "1" shows the per-user investment cap instead of the remaining sum. It starts with
        // the button enabled and disables it only when the remaining sum is zero or less, or
        // Utils.moneyCompare of the remaining sum against the lowest tender is negative.
        if ("1".equals(type)) {
            mTvSuplusFz.setText("投资上限");
            mTvLowstTender.setText(super.getString(R.string.time_limit_novice_exclusive));
            mSurplusMoney.setText(victor.getMostTender());
            mInvest.setBackgroundDrawable(canvos);
            mInvest.setEnabled(true);
            mInvest.setText(super.getString(R.string.rush_purchase));
            if (accountNum <= 0 || Utils.moneyCompare(victor.getUntendSum(), victor.getLowestTender()) < 0) {
                mInvest.setText(super.getString(R.string.rush_purchase));
                mInvest.setBackgroundDrawable(unfocus);
                mInvest.setEnabled(false);
            }
            mProfit.setText(victor.getApr());
        } else {
        	mProfit.setText(victor.getApr());
        	// The percent string is scaled to the progress bar, so "0.35" gives 35. A parse
        	// failure leaves 0.
        	int val = 0;
        	try {
        		val = (int) (100 * Float.parseFloat(victor.getPercent()));
        	} catch (Exception e) {
        		
        	}
        	mSchedule.setProgress(val);
        	mSurplusMoney.setText(victor.getUntendSum());
        	mTvLowstTender.setText(victor.getLowestTender() + "元起投");
        	mTvSuplusFz.setText("剩余额度");
        	mIsVote.setVisibility(View.VISIBLE);
        	
        	// When compare on the end date is zero or less, the button is disabled with the
        	// out-of-stock text and the progress is forced to 100.
        	if (manager.compare(victor.getEndDate()) <= 0) {
        		mInvest.setText(super.getString(R.string.today_out_buy));
        		mInvest.setBackgroundDrawable(unfocus);
        		mInvest.setEnabled(false);
        		mIsVote.setVisibility(View.GONE);
        		mSchedule.setProgress(100);
        	} else {
        		try {
        			// When setTime returns true, the button shows the daily start and end times
        			// and stays disabled. A ParseException from setTime is only printed, which
        			// leaves the button as the layout set it.
        			if (manager.setTime(victor.getStartDate(), victor.getEndDate())) {
                        mInvest.setText(super.getString(R.string.everyday)+ victor.getStartDate2() + "-" + victor.getEndDate2() + super.getString(R.string.start_buy));
                        mInvest.setBackgroundDrawable(unfocus);
                        mInvest.setEnabled(false);
                        mIsVote.setVisibility(View.GONE);
                    }else if("1".equals(victor.getIsGameOver()) || accountNum<=0 || mostTender<=0 || (Utils.moneyCompare(victor.getUntendSum(), victor.getLowestTender())< 0)){
                        // The quota-full text is set first and then overwritten by the
                        // out-of-stock text when a sum condition also holds. If only the game-over
                        // flag is "1", the button text is left unchanged.
                        if(mostTender<=0)
                            mInvest.setText(super.getString(R.string.the_quota_is_full));
                        if(accountNum <= 0 || (Utils.moneyCompare(victor.getUntendSum(), victor.getLowestTender())< 0)){
                            mInvest.setText(super.getString(R.string.today_out_buy));
                            mSchedule.setProgress(100);
                        }
                        mInvest.setBackgroundDrawable(unfocus);
                        mInvest.setEnabled(false);
                        mIsVote.setVisibility(View.GONE);
        			} else {
        				// This is reached only when the product can be bought now. The listener
        				// turns each tick into the countdown line, relabels the button on start,
        				// and disables it on finish.
        				CountDownTimerManager.OnCountDownListener l = new CountDownTimerManager.OnCountDownListener() {
        					
        					@Override
        					public void onTick(String time) {
        						// time is expected as "HH:MM:SS". A leading "00" hour becomes "0",
        						// and any other hour with a leading zero loses it, so "05" becomes
        						// "5" while "10" stays "10".
        						String[] str = time.split(":");
        						if (str[0].contains("00")) {
        							str[0] = "0";
        						} else if (str[0].startsWith("0")) {
        							str[0] = str[0].replace("0", "");
        						}
        						// Builds the prefix, two spaces, then hour, unit, minute, unit,
        						// second, unit. For "05:07:09" the numbers become 5, 07 and 09.
        						String timeLimit = NoviceDetailsActivity.this.getString(R.string.distance_snapped_up);
        						timeLimit += "  " + str[0] + NoviceDetailsActivity.this.getString(R.string.hour) + str[1] + NoviceDetailsActivity.this.getString(R.string.branch) + str[2] + NoviceDetailsActivity.this.getString(R.string.second);
        						
        						// The first position of each unit string marks where its number
        						// ends. The minute and second spans cover the two characters
        						// before their unit, so both fields are assumed to be two digits.
        						int hour = timeLimit.indexOf(NoviceDetailsActivity.this.getString(R.string.hour));
        						int minute = timeLimit.indexOf(NoviceDetailsActivity.this.getString(R.string.branch));
        						int second = timeLimit.indexOf(NoviceDetailsActivity.this.getString(R.string.second));
        						
        						Spannable timeS = new SpannableString(timeLimit);
        						// Enlarges the hour digits, starting just after the prefix and the
        						// two spaces, whatever width the hour has.
        						timeS.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(NoviceDetailsActivity.this, 20)), NoviceDetailsActivity.this.getString(R.string.distance_snapped_up).length() + 2, hour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        						timeS.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(NoviceDetailsActivity.this, 20)), minute - 2, minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        						timeS.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(NoviceDetailsActivity.this, 20)), second - 2, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        						
        						int color = NoviceDetailsActivity.super.getResources().getColor(R.color.black);
        						// Colours everything after the prefix and spaces black, numbers
        						// and units alike.
        						timeS.setSpan(new ForegroundColorSpan(color), NoviceDetailsActivity.this.getString(R.string.distance_snapped_up).length() + 2, timeLimit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        						
        						mMoney.setText(timeS);
        					}
        					
        					@Override
        					public void onStart() {
        						mInvest.setText(NoviceDetailsActivity.this.getString(R.string.rush_purchase));
        					}
        					
        					@Override
        					public void onFinish() {
        						mInvest.setBackgroundDrawable(unfocus);
        						mInvest.setEnabled(false);
        						mIsVote.setVisibility(View.GONE);
        						mInvest.setText(NoviceDetailsActivity.this.getString(R.string.today_out_buy));
        					}
        				};
        				
        				// Keeping the listener in the list lets release unregister it. Otherwise
        				// it would stay attached to the manager after the activity is gone.
        				manager.registerOnCountDownListener(l);
        				listeners.add(l);
        				
        			}
        		} catch (ParseException e) {
        			e.printStackTrace();
        		}
        	}
        }
    }

    private void getProdDtails() {
        // The reply arrives in onSuccess, or in onFail, which does nothing.
        super.getDataFromServer(super.getRequestParams().getProductDetails(type), this, this);
    }

    private void sevenVictor() {
    	// With no user id, login opens with request code 200. onActivityResult then reloads the
    	// details, and onSuccess re-enters this method with fresh data.
    	if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
    		Intent inten = new Intent(this, LoginActivity.class);
    		inten.putExtra("isFromStandard", true);
            startActivityForResult(inten, 200);     	
    	} else {
	        if (victor == null) {
	            return;
	        }
	        // Product type "1" goes to confirmation only when the server marks the current user as
	        // allowed to buy, and otherwise shows a dialog. Every other type goes straight to
	        // confirmation.
	        if ("1".equals(victor.getType())) {
	            if ("yes".equals(victor.getCurUserCanBuy())) {
	                Intent intent = new Intent(this, ConfirmNoviceActivity.class);
	                intent.putExtra("victor", victor);
	                super.startActivity(intent);
	                XxdclickAgent.onTrackEvent("app_sevengold_in", "tab_buy_once", "立即抢购");
	                if(Utils.hasDataGather){
	                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "七天大胜详情");
	                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "3");
	                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
	                }
	                // The purchase-page event passes 1 and title_qt here, while the other branch
	                // passes 2 and title_yj.
	                GAHandler.getInstance().sendEnterProductPurchasePageEvent( victor.getProdKindCode(), victor.getName(), victor.getApr(), victor.getTimeLimit(), 1,title_qt);
	            } else {
	                Utils.showDialog(Utils.Button_type_sure, "您已经是资深用户\n 更多高手进阶产品等着你哦!", this, false);
	            }
	        } else {
	            Intent intent = new Intent(this, ConfirmNoviceActivity.class);
	            intent.putExtra("victor", victor);
	            super.startActivity(intent);
	            XxdclickAgent.onTrackEvent("app_monthgold_in", "tab_buy_once", "立即抢购");
	            if(Utils.hasDataGather){
	                String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "月进斗金详情");
	                String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "2");
	                super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
	            }
	            GAHandler.getInstance().sendEnterProductPurchasePageEvent( victor.getProdKindCode(), victor.getName(), victor.getApr(), victor.getTimeLimit(), 2,title_yj);
	            
	        }   
    	}   
    }

    /**
     * Unregisters every kept listener, empties the list, and stops the manager. It runs from
     * onDestroy after the superclass call.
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
   
    /**
     * 查看产品介绍
     */
    public void prodIntroduce(View v){
    	if(Utils.hasDataGather){
        	String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),"月进斗金详情");
        	String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月进斗金产品介绍");
        	super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data),this,this);
    	}
    	Intent inten = new Intent(NoviceDetailsActivity.this,WebViewActivity.class);
		// The current type is passed as a query parameter so that the page matches the product
		// shown.
		inten.putExtra("url", "http://www.lender.example/v5_mobile/mobile/prod/prod_introduce.html?type="+type);
		inten.putExtra("title", "产品介绍");
		startActivity(inten);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.release();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 200 falls through to default, which only breaks.
        switch (requestCode) {
        case 200:
            // 如果用户登录成功了
            if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
                // Only a successful login switches onSuccess to the purchase path, and a cancelled
                // login changes nothing.
                isType = false;
                getProdDtails();
            }
        default:
            break;
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
            // Every response reaching here is cast to SevenVictorBean before choosing between
            // redrawing and continuing the purchase.
            victor = (SevenVictorBean) response.getData();
            if(isType){
                this.drawView();
                GAHandler.getInstance().sendProductPageLoadEvent( victor.getProdKindCode(), victor.getName(), victor.getApr(), victor.getTimeLimit(), 2,title_yj);
            }else{
                sevenVictor();
            }
    }
    
}
