/*
 * Builds request parameters for the user endpoints and hands each call to the shared APIService
 * singleton, passing a relative endpoint path, a string-to-string parameter map and the caller's
 * RequestResultCallBack. Nothing here reads the response or keeps state between calls, so every
 * result reaches the caller only through the callback it passed in. Each method picks post, get or
 * upload for its endpoint. Some methods fill the map themselves from typed arguments; others
 * forward a map, and sometimes a path, that the caller built.
 */
package com.syvenia.httprequest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户模块请求类
 */
public class UserService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; the private constructor keeps this the only instance.
     */
    private static UserService instance = new UserService();

    public static UserService getInstance() {
        return instance;
    }

    private UserService() {

    }

    /**
     * 用户登录
     * 
     * @param username
     *            用户名
     * @param password
     *            密码
     * @param callback
     *            回调函数
     */
    public void login(String username, String password, RequestResultCallBack callback) {
        // A LinkedHashMap keeps keys in insertion order, so anything that walks the map sees
        // userName before password.
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("userName", username);
        param.put("password", password);
        // The password is sent exactly as passed in; no hashing is applied here, unlike the MD5
        // step AppConfig uses when it stores passwords.
        APIService.getInstance().post(RequestUrl.LOGIN, param, callback);
    }

    /**
     * 密码操作网络请求
     * 
     * @param url
     * @param param
     * @param requestResultCallBack
     */
    public void requestPasswordOperation(String url, Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        // Pure pass-through: the caller chooses the endpoint and builds every parameter, so this
        // method, requestAuthCodeNetLogic and requestCheckAuthCode behave the same for the same
        // arguments.
        APIService.getInstance().post(url, param, requestResultCallBack);
    }

    /**
     * 个人中心---修改密码、重置密码、密保---获取验证码
     * 
     * @param url
     *            请求的url
     * @param param
     * @param requestResultCallBack
     */
    public void requestAuthCodeNetLogic(String url, Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post(url, param, requestResultCallBack);
    }

    /**
     * 验证码检验
     * 
     * @param url
     * @param param
     * @param requestResultCallBack
     */
    public void requestCheckAuthCode(String url, Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post(url, param, requestResultCallBack);
    }

    /**
     * 验证用户信息
     * 
     * @param callback
     *            回调函数
     */
    public void requestVerifyInfo(RequestResultCallBack callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        // An empty map is passed instead of null, so APIService always receives a map, but this
        // request adds no parameters of its own.
        APIService.getInstance().get(RequestUrl.VERIFY_INFO_URL, param, callback);
    }

	/**
	 * 获取会员日数据
	 * 
	 * @param callback
	 *            回调函数
	 */
	public void requestMemberDay(RequestResultCallBack callback) {
		HashMap<String, String> param = new HashMap<String, String>();
		// The path is written inline rather than taken from RequestUrl, so changing it means
		// editing this line.
		APIService.getInstance().post("v5_mobile/mobile/user/memberday.html", param, callback);
	}
	
    /**
     * 验证真实姓名不能重复
     * 
     * @param realName
     *            真实姓名
     * @param idCardNo
     *            身份证号码
     * @param idCardType
     *            身份证类型 身份证、港澳台身份证、护照
     * @param callback
     *            回调函数
     */
    public void requestCheckRealName(String realName, String idCardNo, String idCardType, RequestResultCallBack callback) {
        // The keys realName, idCardNo and idCardType differ from the name, cardNumber and type
        // keys that requestVerifyIdCard uses for the same three values, so one map cannot serve
        // both calls.
        Map<String, String> param = new LinkedHashMap<String, String>();
        param.put("realName", realName);
        param.put("idCardNo", idCardNo);
        param.put("idCardType", idCardType);
        APIService.getInstance().post("v5_mobile/mobile/personal/checkRealName.html", param, callback);
    }

    /**
     * 身份验证页面的提交信息
     * 
     * @param realName
     *            真实姓名
     * @param idCardNo
     *            身份证号码
     * @param idCardType
     *            身份证类型 身份证、港澳台身份证、护照
     * @param images
     *            上传的图片名称
     * @param callback
     *            回调函数
     */
    public void requestVerifyIdCard(String realName, String idCardNo, String idCardType, String[] images,
            RequestResultCallBack callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("name", realName);
        param.put("cardNumber", idCardNo);
        param.put("type", idCardType);
        // upload receives the text fields together with the images array, which is forwarded
        // unchanged, so an empty or null array reaches APIService as is.
        APIService.getInstance().upload("v5_mobile/mobile/personal/realNameApr.html", param, images, callback);
    }

    /**
     * 网络请求，获取VIP规则
     * 
     * @param requestResultCallBack
     */
    public void requestRuleAuthVIP(RequestResultCallBack requestResultCallBack) {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        APIService.getInstance().get("v5_mobile/mobile/personal/rule.html", param, requestResultCallBack);
    }

    /**
     * 网络请求，VIP验证提交
     * 
     * @param url
     *            请求方式
     * @param AuthVIPCode
     *            VIP验证码
     * @param requestResultCallBack
     */
    public void requestAuthVIPConfirm(String url, String AuthVIPCode, RequestResultCallBack requestResultCallBack) {
        // The caller supplies the endpoint, so this method can serve more than one VIP
        // confirmation path; the code is always sent under the key serviceNum.
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("serviceNum", AuthVIPCode);
        APIService.getInstance().post(url, param, requestResultCallBack);
    }

    /**
     * 网络请求，客户经理
     * 
     * @param goodsType
     *            商品类型 1 债权 2 约约派 3 基金
     * @param requestResultCallBack
     */
    public void requestCustomerService(String goodsType, RequestResultCallBack requestResultCallBack) {
        HashMap<String, String> param = new HashMap<String, String>();
        // The goods type code from the Javadoc (1, 2 or 3) is sent under the key page; a plain
        // HashMap is enough because the map holds a single entry.
        param.put("page", goodsType);
        APIService.getInstance().get("v5_mobile/mobile/personal/vipQueryService.html", param, requestResultCallBack);
    }

    /**
     * 网络请求,选中的标使用的优惠券
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestSelectCoupon(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        // From here down, each method fixes only the endpoint path and forwards the caller's map
        // as given, so the caller must supply every key that the endpoint needs.
        APIService.getInstance().post("v5_mobile/mobile/coupon/selectCoupon.html", param, requestResultCallBack);
    }

    /**
     * 网络请求,发送验证码（验证码一键登录）
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestSendMobileCode(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        // Sending and checking the SMS code are separate requests; requestCheckMobileCode posts to
        // checkSMS.html with its own map.
        APIService.getInstance().post("v5_mobile/mobile/user/sendSMS.html", param, requestResultCallBack);
    }

    /**
     * 网络请求,查询用户名是否存在
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestCheckUsernameExist(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post("v5_mobile/mobile/user/checkUserName.html", param, requestResultCallBack);
    }

    /**
     * 网络请求,验证验证码（验证码一键登录）
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestCheckMobileCode(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post("v5_mobile/mobile/user/checkSMS.html", param, requestResultCallBack);
    }

    /**
     * 网络请求,查询手机号是否存在（验证码一键登录）
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestCheckPhoneExist(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post("v5_mobile/mobile/user/checkMobile.html", param, requestResultCallBack);
    }

    /**
     * 网络请求,注册账户
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestRegister(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post("v5_mobile/mobile/user/regist.html", param, requestResultCallBack);
    }

    /**
     * 换购兴兴币
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void requestXXB(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post("v5_mobile/mobile/account/exchange.html", param, requestResultCallBack);
    }

    /**
     * 分享注册页面放弃利息
     * 
     * @param param
     * @param requestResultCallBack
     */
    public void quitInterest(Map<String, String> param, RequestResultCallBack requestResultCallBack) {
        APIService.getInstance().post("v5_mobile/mobile/step/quitInterest.html", param, requestResultCallBack);
    }


     /**
    * 获取数据统计
    * @param requestResultCallBack
    */
    public void getUserStatisticsInfo(RequestResultCallBack requestResultCallBack) {
        // Posts a fresh empty LinkedHashMap, so the statistics request carries no parameters from
        // this method; despite the get prefix, the HTTP method is post.
        APIService.getInstance().post("v5_mobile/mobile/statistics/userStatistics.html", new LinkedHashMap<String, String>(), requestResultCallBack);
    }

}
