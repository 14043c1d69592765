package com.syvenia.httprequest;

/**
 * 请求的URL
 */
public class RequestUrl {

    /** 主域名 */
    public static final String DOMAIN_HOST = "https://www.lending-app.example/";

    /** 登录URL */
    public static final String LOGIN = "v5_mobile/mobile/user/login.html";

    /** 首页得到精选标的和优选基金 */
    public static final String HANDPICKED = "v5_mobile/mobile/xplan/newPlanListandFund2.html";

    /** 加入记录URL */
    public static final String STEP_JOIN_RECORD = "v5_mobile/mobile/step/stepRecord.html";

    /** 验证用户资料是否填写完成URL */
    public static final String VERIFY_INFO_URL = "v5_mobile/mobile/user/info.html";

    /** 获取帐号总信息 */
    public static final String MONEYINFO = "v5_mobile/mobile/user/moneyInfo.html";

    /** 获取首页轮播图 */
    public static final String BANNER_LIST = "v5_mobile/mobile/account/ppt.html";

    /** 获取约约派已加入项目信息 */
    public static final String YUEYUEPAI_INFO = "v5_mobile/mobile/yypplan/yypDetails.html";

    /** 获取约约派已加入项目转让和已还信息 */
    public static final String YUEYUEPAI_RECORD = "v5_mobile/mobile/yypplan/myYypRepayList.html";
    /** 约约派退出 */
    public static final String YUEYUEPAI_EXIT = "v5_mobile/mobile/yypplan/quitYyp.html";

    // 测试环境
    public static final String TEST_SERVER = "http://192.168.38.175/";

}
