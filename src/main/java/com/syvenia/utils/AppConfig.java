/*
 * Stores app and login settings in one SecurePreferenceUtil store named syvenia, with a getter and
 * a save method for each fixed key. Most values are written as plain strings, booleans or numbers.
 * User name, passwords, phone number and real names go through putEncryptString with a single
 * fixed key string, and their getters decrypt only when the isEncrypt flag is set, which
 * saveUserInfoSP turns on. userId and showDialog live only in memory and start as empty and false
 * in every new process. initialize must run before getInstance is used.
 */
package com.syvenia.utils;

import android.content.Context;

import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;

/**
 * APP配置文件，记录app的相关信息
 */
public class AppConfig {

    /** 手势密码 */
    private static final String PASS = "pass";

    /** 用户id */
    private static final String USER_ID = "userId";

    /** 用户名 */
    private static final String USER_NAME = "username";

    /** 密码 */
    private static final String USER_PASS = "password";

    /** 支付密码 */
    private static final String USER_PAYPASSWORD = "payPassword";

    /** 用是否登录 */
    private static final String USER_LOGIN = "isLogin";

    /** vip验证剩余次数 */
    private static final String LEFT_COUNT = "left_count";

    /** 安全认证等级 */
    private static final String USER_INFOGRADE = "infoGrade";
    /** 是否开了手势密码 */
    private static final String GESTURELOOK = "gestureLook";
    /** 是否开了广告对话框 */
    private static final String ISONE = "isOne";
    /** 是否每天登陆一次判断muKey */
    private static final String LOGIN = "login";

    /** 安全认证等级 */
    private static final String USER_SECURITYGRADE = "securityGrade";
    /** 得到应用的名字 */
    private static final String NAME = "name";
    /** 开关 */
    private static final String IS = "is";
    /** 信鸽的返回信息 */
    private static final String RESPONSE_SING = "response_sing";
    /** 用于存储的月利息 */
    private static final String MONEYORDER = "moneyOrders";
    /** 创建用户时间 */
    private static final String USER_ADDTIME = "addTime";

    /** 兴派id */
    private static final String XPANID = "xpanId";
    /** 判断是否显示手势密码 */
    private static final String TYPE = "type";
    /** 用于判断是不是第一次进入应用 */
    private static final String ISFIRSTIN = "isFirstIn";

    /** 用于判断下载任务是否完成 */
    private static final String DOWNLOADID = "downloadId";

    /** 安全认证密保问题ID */
    private static final String USER_SECURITYQID = "securityQid";

    /** 安全认证密保答案 */
    private static final String USER_SECURITYANS = "securityans";

    /** 已绑定银行卡 */
    private static final String BANK_BINDING = "bankBinding";

    /** 是否开启数据加密 */
    private static final String ISENCEYPT = "isEncrypt";

    /** 用户真实姓名 */
    private static final String USER_REALNAME = "realName";
    /** 是否已经忽略更新 */
    private static final String ISIGNORE = "isIgNore";
    /** 当前登录用户名 */
    private static final String USER_NOW_NAME = "now_name";

    /** 是否已验证实名认证 */
    private static final String USER_REALNAMEISPASSED = "realNameIspassed";

    /** 用户状态 */
    private static final String USER_STATUS = "status";

    /** 是否已升级 */
    private static final String ISUPDATE = "isUpdate";

    /** 用户头像 */
    private static final String USER_HEADIMG = "headImg";

    /** 可用余额 */
    private static final String USER_CREDITMONEY = "creditMoney";

    /** 可提现余额 */
    private static final String USER_CLEANMONEY = "cleanMoney";

    /** 用户手机号 */
    private static final String USER_MOBILENUM = "mobileNum";

    /** 上次登录时间 */
    public static final String USER_LASTLOGINTIME = "lastLoginTime";

    /** 打开应用的月份 */
    private static final String MONTH = "month";

    /** 月加息第几天 **/
    private static final String DAY = "day";
    /** 保存应用打开的月份 **/
    private static final String WEEKMONTH = "weekMonth";

    /** 是否需要显示强制对话框 */

    private boolean showDialog;


    /**
     * Null until initialize runs; getInstance returns this field as it is, so calling getInstance
     * first gives null.
     */
    private static AppConfig appConfig = null;

    private SecurePreferenceUtil mUtil;

    // userId只缓存在内存中
    private String userId = "";

    private AppConfig(Context context) {
        // mUtil holds all persistent state; every getter and save method except those for userId
        // and showDialog goes through it.
        mUtil = SecurePreferenceUtil.newInstance(context, "syvenia");
    }

    /**
     * 初始化配置对象
     * 
     * @param context
     */
    public static void initialize(Context context) {
        if (appConfig == null) {
            // Only the first call builds the instance, and later calls ignore their Context. The
            // application context is kept, so an Activity passed here is not held after the call.
            appConfig = new AppConfig(context.getApplicationContext());
        }
    }

    /**
     * 获取返回设置对象
     * 
     * @return
     */
    public static AppConfig getInstance() {
        return appConfig;
    }

    /**
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @return
     */
    public String getUserName() {
        // Branches on the stored isEncrypt flag. When the flag is true, the value is decrypted
        // with the same fixed key string the save methods use; otherwise it is read as plain text.
        // In both cases a missing value gives "".
        if (mUtil.getBoolean(ISENCEYPT, false)) {
            return mUtil.getDecryptString(USER_NAME, "", "123456");
        } else {
            return mUtil.getString(USER_NAME, "");
        }
    }

    /**
     *
     * @return
     */
    public String getUserPass() {
        // svaeUserPass stores the MD5 of the password, so after decryption this returns that hash,
        // not the password the user typed.
        if (mUtil.getBoolean(ISENCEYPT, false)) {
            return mUtil.getDecryptString(USER_PASS, "", "123456");
        } else {
            return mUtil.getString(USER_PASS, "");
        }
    }

    // 密码保存不要加密
    public String getPass() {
        // PASS holds the gesture password, which savePass writes and this method reads as plain
        // text.
        return mUtil.getString(PASS, "");
    }

    public String getPayPassword() {
        if (mUtil.getBoolean(ISENCEYPT, false)) {
            return mUtil.getDecryptString(USER_PAYPASSWORD, "", "123456");
        } else {
            return mUtil.getString(USER_PAYPASSWORD, "");
        }
    }

    /**
     * GET用户是否已经登录
     * 
     * @return
     */
    public boolean getUserLogin() {
        // Reads the isLogin key written by saveUserLogin; getLogin below reads the separate login
        // key written by saveLogin, so the two flags are independent.
        return mUtil.getBoolean(USER_LOGIN, false);
    }

    /**
     * 获取是否开启手势密码
     * 
     * @return
     */
    public boolean getGestureLook() {
        return mUtil.getBoolean(GESTURELOOK, false);
    }

    /**
     * 获取是否每天登录一次
     * 
     * @return
     */
    public boolean getLogin() {
        return mUtil.getBoolean(LOGIN, false);
    }

    /**
     * 获取名字
     * 
     * @return
     */
    public String getName() {
        return mUtil.getString(NAME, "");
    }

    public String getUserSecurityQid() {
        return mUtil.getString(USER_SECURITYQID, "");
    }

    public String getUserSecurityGrade() {
        return mUtil.getString(USER_SECURITYGRADE, "");
    }

    /**
     * 用于判断某个下载id是否完成
     * 
     * @return
     */
    public long getDownLoadId() {
        // 0 means that no download id has been saved.
        return mUtil.getLong(DOWNLOADID, 0);
    }

    /**
     * 用于判断该用户是不是第一次进入应用
     * 
     * @return
     */
    public boolean getIsFirstIn() {
        return mUtil.getBoolean(ISFIRSTIN, false);
    }

    /**
     * 信鸽注册应用
     * 
     * @return
     */
    public String getResponseSing() {
        return mUtil.getString(RESPONSE_SING, "");
    }

    /**
     * 得到月利息
     * 
     * @return
     */
    public String getMoneyOrder() {
        // The default is the string "0.0", so code that parses this value gets zero instead of
        // failing on an empty string when nothing has been saved.
        return mUtil.getString(MONEYORDER, "0.0");
    }

    /**
     * 得到xpa得ID
     * 
     * @return
     */
    public String getXpanId() {
        return mUtil.getString(XPANID, "");
    }

    /**
     * 获取开关
     * 
     * @return
     */
    public boolean getType() {
        return mUtil.getBoolean(TYPE, false);
    }

    /**
     * 得到是否升级
     * 
     * @return
     */
    public boolean getIsUpdate() {
        return mUtil.getBoolean(ISUPDATE, false);
    }

    /**
     * 存本地-是否已绑卡
     * 
     * @return
     */
    public boolean getBankBinding() {
        return mUtil.getBoolean(BANK_BINDING, false);
    }

    /**
     * 是否开启数据加密
     * 
     * @return
     */
    public boolean getIsEncrypt() {
        return mUtil.getBoolean(ISENCEYPT, false);
    }

    /**
     * @return int
     */
    public int getLeftCount() {
        // -1 marks a count that was never saved or that cleanUserInfoSP has reset; getMonth,
        // getDay and getWeekMonth use the same -1 default.
        return mUtil.getInt(LEFT_COUNT, -1);
    }

    /**
     * 得到打开应用的月份
     * 
     * @return
     */

    public int getMonth() {
        return mUtil.getInt(MONTH, -1);
    }

    /**
     * 得到月加息的第几天
     * 
     * @return
     */

    public int getDay() {
        return mUtil.getInt(DAY, -1);
    }

    /**
     * 判断是否需要显示对话框
     * 
     * @return
     */
    public boolean getShowDialog() {
        // Not persisted: false after every process start until saveShowDialog sets it.
        return showDialog;
    }

    /**
     * 打开应用第几天
     * 
     * @return
     */
    public int getWeekMonth() {
        return mUtil.getInt(WEEKMONTH, -1);
    }

    /**
     * 保存APP的银行卡
     * 
     * @param state
     *            true绑定,false没有绑定
     */
    public void saveBankBing(boolean state) {
        mUtil.putBoolean(BANK_BINDING, state);
    }

    /**
     * 保存APP的TYPE密开关
     * 
     * @param state
     */
    public void saveType(boolean state) {
        mUtil.putBoolean(TYPE, state);
    }

    /**
     * 保存APP的xapnID
     * 
     * @param xpanId
     */
    public void saveXpanId(String xpanId) {
        mUtil.putString(XPANID, xpanId);
    }

    /**
     * 保存APP的月利息
     * 
     * @param moneyOrder
     */
    public void saveMoneyOrder(String moneyOrder) {
        mUtil.putString(MONEYORDER, moneyOrder);
    }

    /**
     * 将信鸽注册之后的结果进行保存
     * 
     * @param response
     */
    public void saveResponseSing(String response) {
        mUtil.putString(RESPONSE_SING, response);
    }

    /**
     * 保存APP展示加载页一次
     * 
     * @param isFirstIn
     *            true进入应用的主页面,false 没有进入应用首页 需要选择显示加载页
     */
    public void saveIsFirstIn(boolean isFirstIn) {
        mUtil.putBoolean(ISFIRSTIN, isFirstIn);
    }

    /**
     * 保存IS
     * 
     * @param is
     *            true表示开,false表示关
     */
    public void saveIS(boolean is) {
        mUtil.putBoolean(IS, is);
    }

    /**
     * 判断应用是否打开一次
     * 
     * @param isOn
     */
    public void saveIsOn(boolean isOn) {
        mUtil.putBoolean(ISONE, isOn);
    }

    /**
     * 保存名字
     * 
     * @param name
     */
    public void saveName(String name) {
        mUtil.putString(NAME, name);
    }

    /**
     * 保存是否登录
     * 
     * @param state
     *            true已经登录,false没有登录
     */
    public void saveLogin(boolean state) {
        mUtil.putBoolean(LOGIN, state);
    }

    /**
     * 保存手势密码
     * 
     * @param state
     *            true开启,false没有开启
     */
    public void saveGestureLook(boolean state) {
        mUtil.putBoolean(GESTURELOOK, state);
    }

    /**
     * 保存手势密码界面的PASS
     * 
     * @param pass
     */
    public void savePass(String pass) {
        mUtil.putString(PASS, pass);
    }

    /**
     * 保存某个下载任务是否完成
     * 
     * @param downLoadId
     */
    public void saveDownloadId(long downLoadId) {
        mUtil.putLong(DOWNLOADID, downLoadId);

    }

    /**
     * 保存是否忽略更新
     * 
     * @param isigNore
     */
    public void saveIsigNore(boolean isigNore) {
        mUtil.putBoolean(ISIGNORE, isigNore);
    }

    /**
     * 保存是否已升级
     * 
     * @param isUpdate
     *            true 已升级 并且显示 false 自动升级
     */
    public void saveIsUpdate(boolean isUpdate) {
        mUtil.putBoolean(ISUPDATE, isUpdate);

    }

    /**
     * 保存我的消息已读的状态
     * 
     * @param id
     */
    public void saveMyMsgReadState(String id) {
        // The message id itself is the preference key, stored alongside the fixed keys above. Only
        // true is ever written, and nothing in this class resets it, so a message stays marked as
        // read.
        mUtil.putBoolean(id, true);
    }

    /**
     * 获取我的消息已读的状态
     * 
     * @param id
     * @return
     */
    public boolean getMyMsgReadState(String id) {
        return mUtil.getBoolean(id, false);
    }

    /**
     *
     * @param userId
     */
    public void saveUserId(String userId) {
        // Sets only the in-memory field; the id is not written to storage and is lost when the
        // process ends.
        this.userId = userId;
    }

    /**
     *
     * @param userName
     */
    public void saveUserName(String userName) {
        // Always encrypts but does not set the isEncrypt flag, so getUserName decrypts this value
        // only after saveUserInfoSP has set that flag.
        mUtil.putEncryptString(USER_NAME, userName, "123456");
    }

    /**
     *
     * @param pwd
     */
    public void svaeUserPass(String pwd) {
        // Stores the MD5 hash and then encrypts it; savePayPassword applies the same two steps to
        // the pay password.
        mUtil.putEncryptString(USER_PASS, Encode.MD5(pwd), "123456");
    }

    /**
     *
     * @param payPassword
     */
    public void savePayPassword(String payPassword) {
        mUtil.putEncryptString(USER_PAYPASSWORD, Encode.MD5(payPassword), "123456");
    }

    /**
     * 设置用户登录
     * 
     * @param type
     *            已经登录是true 没有登录是false
     */
    public void saveUserLogin(boolean type) {
        mUtil.putBoolean(USER_LOGIN, type);
    }

    /**
     *
     * @param securityans
     */
    public void saveUserSecurityans(String securityans) {
        // The security answer is stored as an MD5 hash in plain preferences, without encryption.
        mUtil.putString(USER_SECURITYANS, Encode.MD5(securityans));
    }

    /**
     *
     * @param securityQid
     */
    public void saveUserSecurityQid(String securityQid) {
        mUtil.putString(USER_SECURITYQID, securityQid);
    }

    /**
     *
     * @param securityGrade
     */
    public void saveUserSecurityGrade(String securityGrade) {
        mUtil.putString(USER_SECURITYGRADE, securityGrade);
    }

    /**
     * @param count
     */
    public void saveLeftCount(int count) {
        mUtil.putInt(LEFT_COUNT, count);
    }

    /**
     * 保存打开应用的月份
     * 
     * @param month
     */
    public void saveMonth(int month) {
        mUtil.putInt(MONTH, month);
    }

    /**
     * 保存月加息第几天
     * 
     * @param day
     */
    public void saveDay(int day) {
        mUtil.putInt(DAY, day);
    }

    /**
     * 保存是否需要显示对话框
     * 
     * @param showDialog
     */

    public void saveShowDialog(boolean showDialog) {
        // Like saveUserId, this changes only the in-memory field.
        this.showDialog = showDialog;
    }

    /**
     * 保存打开应用的月份
     * 
     * @param month
     */
    public void saveWeekMonth(int month) {
        mUtil.putInt(WEEKMONTH, month);
    }

    /**
     * 保存用户信息
     * 
     * @param userEntity
     */
    public void saveUserInfoSP(UserDetailBean userEntity) {
        // Encrypted fields here are the user name, pay password, mobile number, real name and
        // current login name. The pay password and security answer are stored as the bean provides
        // them, without the MD5 step that savePayPassword and saveUserSecurityans apply.
        userId = userEntity.getUserId();
        mUtil.putEncryptString(USER_NAME, userEntity.getUserName(), "123456");
        mUtil.putEncryptString(USER_PAYPASSWORD, userEntity.getPayPassword(), "123456");
        mUtil.putString(USER_HEADIMG, userEntity.getHeadImg());
        mUtil.putString(USER_SECURITYQID, userEntity.getSecurityQid());
        mUtil.putString(USER_CREDITMONEY, userEntity.getCreditMoney());
        mUtil.putString(USER_CLEANMONEY, userEntity.getCleanMoney());
        mUtil.putString(USER_STATUS, userEntity.getStatus());
        mUtil.putString(USER_ADDTIME, userEntity.getAddTime());
        mUtil.putEncryptString(USER_MOBILENUM, userEntity.getMobileNum(), "123456");
        mUtil.putString(USER_INFOGRADE, userEntity.getInfoGrade());
        mUtil.putString(USER_LASTLOGINTIME, userEntity.getLastLoginTime());
        mUtil.putString(USER_REALNAMEISPASSED, userEntity.getRealNameIspassed());
        mUtil.putString(USER_SECURITYGRADE, userEntity.getSecurityGrade());
        mUtil.putEncryptString(USER_REALNAME, userEntity.getRealName(), "123456");
        mUtil.putString(USER_SECURITYANS, userEntity.getSecurityans());
        // Reads CacheObject.bean rather than userEntity, so that static bean must already be set
        // or this line throws a NullPointerException.
        mUtil.putEncryptString(USER_NOW_NAME, CacheObject.bean.getUserName(), "123456");
        // Set after the encrypted writes, so from here on the getters of the encrypted fields take
        // the decrypting branch.
        mUtil.putBoolean(ISENCEYPT, true);
        userId = userEntity.getUserId();
    }

    /**
     * 清空登录操作的数据
     */
    public void cleanUserInfoSP() {
        // Blanks values by writing empty strings rather than removing keys, so the getters return
        // "" afterwards. The user name, current login name, isEncrypt flag, isLogin flag and
        // gesture flag are left as they are, so the stored user name survives this call.
        userId = "";
        mUtil.putEncryptString(USER_PAYPASSWORD, "", "123456");
        mUtil.putString(USER_HEADIMG, "");
        mUtil.putString(USER_SECURITYQID, "");
        mUtil.putString(USER_CREDITMONEY, "");
        mUtil.putString(USER_CLEANMONEY, "");
        mUtil.putString(USER_STATUS, "");
        mUtil.putString(USER_ADDTIME, "");
        mUtil.putEncryptString(USER_MOBILENUM, "", "123456");
        mUtil.putString(USER_INFOGRADE, "");
        mUtil.putString(USER_LASTLOGINTIME, "");
        mUtil.putString(USER_REALNAMEISPASSED, "");
        mUtil.putString(USER_SECURITYGRADE, "");
        mUtil.putEncryptString(USER_REALNAME, "", "123456");
        mUtil.putString(USER_SECURITYANS, "");
        // Both the hashed login password and the plain gesture password are blanked.
        mUtil.putEncryptString(USER_PASS, "", "123456");
        mUtil.putString(PASS, "");
        mUtil.putString(PASS, "");
        // Resets the VIP attempt count to -1, the same value getLeftCount returns when nothing is
        // stored.
        mUtil.putInt(LEFT_COUNT, -1);
    }
}
