/*
 * Holds string constants only, with no methods. CATEGORY_* values name screens or flows and
 * ACTION_* values name steps within them, grouped by feature: login, registration, recharge,
 * withdrawal, current-deposit in and out, purchase records, trading, claim transfer, buy-now and
 * fixed-term lists. An action is tied to a category only by where it sits in the file, not by any
 * code. Some groups, such as buy-now, declare actions without a category constant of their own.
 * Most values are lowercase snake_case, but a few mix in capitals, so they only equal strings
 * written with the same capitals.
 */
package com.syvenia.utils;

/**
 * 此类用来定义所有文件中要有的，或者要用到的静态变量
 * 包含有 category、action
 *
 */
public class XIA {

//	登入豆沙界面
	public static final String CATEGORY_APP_LOGIN="app_login";//登入豆沙界面

//	    用户名
	public static final String ACTION_LOGIN_NAME="login_name";//用户名
	public static final String ACTION_LOGIN_PASSWD="login_passwd";//密码
	public static final String ACTION_LOGIN_FORGET_PASSWD="login_forget_passwd";//忘记密码
	public static final String ACTION_LOGIN_SUCCESS_APP="login_success_app"; //登入豆沙成功
    public static final String ACTION_SERVICE_PROTOCOL="service_protocol"; //服务协议


	/****注册必填*****/
	public static final String CATEGORY_APP_REG="app_reg";//注册
	public static final String  ACTION_REG_PHONE_APP="reg_phone_app"; //注册、手机号
	public static final String   ACTION_REG_CODE_GET_APP="reg_code_get_app";//注册、获取验证码
	public static final String ACTION_REG_CODE_APP="reg_code_app";//注册、短信验证码
	public static final String ACTION_REG_NEXT_APP="reg_next_app";//注册、设置登录密码 下一步
	public static final String ACTION_REG_SUCCESS_APP="reg_success_app";//注册成功
	/**
	 * Declared last in its group, yet by meaning it comes first, before the phone number step;
	 * declaration order does not encode the order of the flow.
	 */
	public static final String ACTION_REG_BEGIN_APP="reg_begin_app";//开始注册，查询是否注册过


	/** 充值**/
	public static final String CATEGORY_APP_RECHARGE="app_recharge";//充值
	public static final String ACTION_RECHARGE="recharge";//充值
	public static final String ACTION_RECHARGE_AMOUNT="recharge_amount";//充值金额
	public static final String ACTION_RECHARGE_NEXT="recharge_next";//充值 下一步
	public static final String ACTION_RECHARGE_SELECT_BANK="recharge_select_bank"; // 充值途径 (选择银行卡)
	public static final String ACTION_RECHARGE_ADD_BANK="recharge_add_bank"; //充值途径 (添加银行卡)
	public static final String ACTION_RECHARGE_SUCCESS="recharge_success";//充值完成

	/** 提现**/
	public static final String CATEGORY_APP_WITHDRAW="app_withdraw";//提现
	public static final String ACTION_ACCOUNT_WITHDRAW="account_withdraw";//提现
	public static final String ACTION_WITHDRAW_AMOUNT="withdraw_amount";//提现金额
	public static final String ACTION_WITHDRAW_SUCCESS="withdraw_success";//提现完成


	/** 活期 -基本part **/
	public static final String CATEGORY_APP_FUND_IN="app_fund_in";//意向计划
    public static final String   ACTION_TURN_OUT="turn_out"; //转出XX元
	public static final String ACTION_FUND_OUT_SUCCESS="fund_out_success";//成功转出XX元
    /**
     * Carries the same value as ACTION_FUND_OUT_SUCCESS, so String.equals treats the two as one
     * action. Unlike that field, this one is not final and can be reassigned at run time, which
     * would change the value for every reader.
     */
    public static String ACITON_FUND_OUT_SUCCESS ="fund_out_success";//成功转出XX元
    public static final String   ACTION_DIRECT_AMOUNT="direct_amount"; //直接转入的 转入XX元
    public static final String   ACTION_PROFIT_MODE="profit_mode"; //热销中---升序--年化收益率
    /**
     * The value uses camelCase buyFund, unlike the snake_case of its neighbours; String.equals
     * compares case, so buyfund_success would not match it.
     */
    public static final String ACTION_BUYFUND_SUCCESS="buyFund_success";//购买货基XX元



	/** 活期 -旧版-转出 part **/
	public static final String CATEGORY_APP_FUND_OUT="app_fund_out";
	/**
	 * The same value is declared again as ACITON_POPUP_AFFIRM_OUT in the claim-transfer group, so
	 * comparing strings cannot tell which group raised it.
	 */
	public static final String ACTION_POPUP_AFFIRM_OUT="popup_affirm_out";//点击转出按钮，弹出确认框d1


	/** 购买记录//出借记录**/
	public static final String CATEGORY_APP_BUBU_IN="app_bubu_in";
	public static final String ACTION_ALLIN="allin";//购买记录总购买金额
	public static final String ACTION_DO_INVEST="do_invest";//已结清
	public static final String ACTION_WILL_INVEST="will_invest";//回款中


	/** 交易**/
	public static final String CATEGORY_APP_TRADE_IN="app_trade_in";
	public static final String ACTION_TRADE_IN_SUCCESS="trade_in_success";

	/**债权转出  竞价**/
	public static final String CATEGORY_APP_BORROW_IN="app_borrow_in";
    public static final String ACTION_CONFIRM_WITHDRAW="confirm_withdraw"; //手续费提示
	public static final String ACITON_POPUP_AFFIRM_OUT="popup_affirm_out";
	public static final String ACTION_ID_CODE="id_code"; //校验身份证号
	public static final String ACTION_PAY_PASSWD="pay_passwd"; //第一次验证 根据手机验证码 验证 交易密码
	public static final String ACTION_VERIFY_CODE="verify_code"; //第二次验证 验证交易密码 点击确认挂单发送给服务器
	public static final String ACTION_FINAL_CONFIRM="final_confirm"; //二次校验 最终确认
	public static final String ACTION_TAB_LIST="tab_list"; //tab_竞价债权列表
	public static final String ACTION_ANNUAL_RATE="annual_rate"; //竞价债权列表rate_排序

	/**立即购买**/
    public static final String ACTION_AFFIRM_BUY="affirm_buy"; //替就身份 确认普通购买
	public static final String ACTION_MYACCOUNT_RECHARGE="myaccount_recharge"; //余额不足，去充值
	public static final String ACTION_SELECT_BANK="select_bank"; //余额不足，切换银行卡

	public static final String ACTION_BUY_SUCCESS="buy_success";  //普通购买，交易成功


	/**定期输单 列表**/
	public static final String CATEGORY_APP_MONTH_IN="app_month_in";
	public static final String ACTION_FIXED_PERIOD="fixed_period";//点击期限排序
	public static final String ACTION_USE_RED="use_red";//立即购买-----使用的红包
	public static final String ACTION_ALL_INVEST="all_invest";//剩余可投

	/**月月升**/
	public static final String CATEGORY_APP_MONTHMONTH_IN="app_monthmonth_in";


	/**幸运抽奖， 抽奖**/
	public static final String CATEGORY_APP_XPLAN_IN="app_xplan_in";

	// 新增定期宝列表标签、期限排序 app_month_in
	public static final String ACTION_TAB_BUY_ONCE="tab_buy_once";
	public static final String ACTION_AMOUNT_UP="amount_up";
	public static final String ACTION_AMOUNT_DOWN="amount_down";

	/**七日金服**/
	public static final String CATEGORY_APP_SEVENGOLD_IN="app_sevengold_in";

	/**月月升**/
	public static final String CATEGORY_APP_MONTHGOLD_IN="app_monthgold_in";



	// 立即购买需要验证身份
	public static final String ACTION_INDEX_BUY_ONCE="index_buy_once";  //标tab_页立即购买了 等于 action_list_buy_now(待定)

	//立即购买 增加产品分类属性
    public static final String ACTION_BUYFUND_TOCHANGE="buyFund_tochange";


}
