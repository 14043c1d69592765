/*
 * Holds the fixed strings and numbers the app compares against or passes along: payment plugin and
 * result codes, request codes, product type codes, a phone number pattern, and keys for stored
 * preferences and push data. The class is final and has only static constants.
 */
package com.syvenia.utils;

/**
 * 获取常量类
 *
 */
public final class Constant
{
    public final static String PAY_PACKAGE 				= "com.yintong.secure";
    public final static String YT_PLUGIN_NAME 			= "SecurePay.apk";
    public final static String SERVER_URL 				= "http://yintong.com.cn/secure_server/x.htm";
    /**
     * Return codes are compared as four-character strings, so "0000" does not equal "0" or "000".
     */
    public final static String RET_CODE_SUCCESS 		= "0000";	// 通联支付成功
    public final static String RET_CODE_PROCESS 		= "2008";	// 银通处理中
    
    public final static String RESULT_PAY_SUCCESS 		= "SUCCESS"; // 支付成功
    public final static String RESULT_PAY_FAILURE 		= "FAILURE"; // 支付失败
    public final static String RESULT_PAY_PROCESSING 	= "PROCESSING"; // 处理中
    
    public final static int RQF_PAY 					= 1;		// 支付请求码
    public final static int RQF_INSTALL_CHECK 			= 2;		// 安全支付插件安装结果
    
    public final static String XXD_SPF 					= "XXD_SPF";
    public final static String SMS_TIME_STAMP_PAYPAL 	= "paypalTime";		// 短信倒计时时间
    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits; for
     * example 13812345678 matches, while 12812345678 and any 10-digit string do not.
     */
    public final static String TXT_IS_MOBILE 			= "(^[1][34578][0-9]\\d{8}$)";
    public final static String TYPE_QITIANDASHENG      = "1"; // 七天大升项目
    public final static String TYPE_YUEJINDOUJIN       = "2"; // 月进斗金
    public final static String TYPE_YINGYUANBAO        = "3"; // 赢元宝
    public final static String TYPE_BUBUGAOSHENG       = "4"; // 步步高升
    public final static String TYPE_YUEYUEPAI          = "5"; // 悦悦派
    public final static String APPTYPE_ANDROID          = "android"; // 安卓平台
    public final static String NOTIFY_URL = "http://test.yintong.com.cn:80/apidemo/API_DEMO/notifyUrl.htm";
	public final static String TYPE_ANDROID = "3";
    
    public static final String RESULT_PAY_REFUND = "REFUND"; // 退款
    
    public final static int PRODUCT_TYPE_QITIANDASHENG  = 1;    ///七天大升
    /**
     * Evaluates to 4369 (0x1111), which is the value 17 in each of the two low bytes; plain 17 is
     * a separate code below.
     */
    public final static int PRODUCT_TYPE_YUEJINDOUJIN   = 17*256+17;   ///月进斗金
    public final static int PRODUCT_TYPE_RIRIYING       = 17;   ///日日盈
    public final static int PRODUCT_TYPE_BUBUGAOSHENG   = 18;   ///步步高升
    public final static int PRODUCT_TYPE_YUEYUEPAI      = 34;   ///月月派
    public final static int PRODUCT_TYPE_XINYUANBAO     = 273;  ///赢元宝
    public static final String YYP_SOLD_OUT = "0"; // 月月盈售完
    public static final String STATE_CLOSE = "1";
	public static final String X_PLAN_SOLD_OUT = "0"; // x计划售完
    public static final int DOUBLE_SALE = 11; // 双11提醒
	
	public static final String APPTYPE = "appType";
	public static final int BASE_ID = 0;
	/**
	 * Equals 0x05000000, so its low 24 bits are zero, as are those of mlvView's 0x06000000.
	 */
	public static final int step = 5 << 24;
	public static final int mlvView = 6 << 24;
	// 获取友盟推送的图文详情url
	public static final String UMENG_PUSH_KEY_ACTIVITY_URL = "activity_url";
	// 获取友盟推送的图文详情title
	public static final String UMENG_PUSH_KEY_ACTIVITY_TITLE = "activity_title";
}
