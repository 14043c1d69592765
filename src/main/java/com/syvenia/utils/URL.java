/*
 * Collects the string constants the app uses to talk to its servers: base server addresses,
 * relative endpoint paths, a few complete addresses, and the key names and success code used in
 * request and response data. Every base address ends with a slash and every relative path starts
 * without one, so a base followed directly by a path forms one address with a single separator.
 * The class has no state and no methods. All members are public static final values that callers
 * read directly, and none of them depends on another.
 */
package com.syvenia.utils;

/**
 * 網路交互
 *
 */
public class URL {

    /**
     * Base that the relative paths below are appended to. Because it ends in a slash, appending
     * LOGIN_URL gives the host, one slash, then v5_mobile/mobile/user/login.html.
     */
    public static final String API_SERVER = "http://www.lender.example/";
    /**
     * Same value as API_SERVER, so code using either constant reaches the same host.
     */
    public static final String PRODUCT_SERVER = "http://www.lender.example/";
    /**
     * This and the next four hosts are plain addresses on a private network range with an explicit
     * port, unlike the public hosts above. Each still ends in a slash, so the same relative paths
     * can be appended unchanged.
     */
    public static final String DEVELOP_SERVER_YANGZHE = "http://172.16.14.166:8089/";
    public static final String DEVELOP_SERVER_WU2 = "http://172.16.14.66:8080/";
    public static final String DEVELOP_SERVER_WU = "http://172.16.14.64:8080/";
    public static final String DEVELOP_SERVER_LILEJUN = "http://172.16.14.48:8080/";
    public static final String DEVELOP_SERVER_LICHENGHUAI = "http://172.16.14.33:8080/";
    /**
     * This and the next five bases share one parent domain and differ only in the first host
     * label. Picking an environment therefore means choosing which base the paths are appended to.
     */
    public static final String DEVELOP_XNTEST = "http://xntest.lenderdev.example/";
    public static final String DEVELOP_TEST = "http://test.lenderdev.example/";
    public static final String DEVELOP_TEST2 = "http://test2.lenderdev.example/";
    public static final String DEVELOP_JCTEST = "http://jctest.lenderdev.example/";
    public static final String DEVELOP_STAGE = "http://stage.lenderdev.example/";
    public static final String DEVELOP_FIX = "http://fix.lenderdev.example/";


    /**
     * Relative path outside the v5_mobile tree, still meant to follow a base address rather than
     * stand alone.
     */
    public static final String PARTNER = "html/special/partner.html";

//正式服数据收集
public static final String COLLECT ="http://dmp.lender.example/collect";
    /**
     * The file name prod_introduce.html also appears under comm (APK_DOWNLOAD) and yypplan
     * (YYP_INTRODUCE), so only the directory tells these three pages apart.
     */
    public static final String PRODUCT_INTRODUCE = "v5_mobile/mobile/step/prod_introduce.html";
    /**
     * Complete address with scheme and host, like COLLECT above, so it is used as is. Prefixing a
     * base would put two hosts in one string.
     */
    public static final String REGIS_PROTOCURL = "http://www.lender.example/weixin/view/regist_agreement.html";
    public static final String APK_DOWNLOAD = "v5_mobile/mobile/comm/prod_introduce.html";
    public static final String YYP_INTRODUCE = "v5_mobile/mobile/yypplan/prod_introduce.html";

    /**
     * Code取值
     */
    public static final int CODE_SUCCESS = 0;
    //获取硬件辨识号
    public static final String MAC_KEY = "uuid";
    //获取开发者代码
    public static final String SOURCE_KEY = "source";
    //默认标示号
    public static final String DOS = "dos";
    //获取分辨率
    public static final String RESOLUTION_APP = "resolution";
    //当前app号
    public static final String VERSION_APP = "version-APP";
    /**
     * A bare key whose value equals the constant's own name; it is not a path, so it takes no
     * server base.
     */
    public static final String ENABLE_CACHE_KEY = "ENABLE_CACHE_KEY";
    //验证码图片
    public static final String XINXINBI_IMAGE_CODE = "v5_mobile/mobile/randCode/getVerifyCode.html";
    //注册
    public static final String REGISTR_URL = "v5_mobile/mobile/user/regist.html";
    /**
     * Despite the name, the value is the countInvestAll path, the same string as
     * ALL_INCOME_LIST_URL. The regist.html path is held by REGISTR_URL.
     */
    public static final String REGISTER_URL = "v5_mobile/mobile/user/countInvestAll.html";
    //注册判断手机号是否存在
    public static final String ISEXIST_MOBILE = "v5_mobile/mobile/user/checkMobile.html";
    //注册判断用户名是否存在
    public static final String ISEXIST_USERNAME = "v5_mobile/mobile/user/checkUserName.html";
    //修改用密码戶
    public static final String MODIFY_PASSWORD_URL = "v5_mobile/mobile/user/changePassword.html";
    //修改用密碼問題
    public static final String MODIFY_QUESTION_URL = "v5_mobile/mobile/user/changeSecurity.html";
    //发送手机验证码
    public static final String SEND_MOBILECODE = "v5_mobile/mobile/user/sendSMS.html";
    //问题找回密码
    public static final String PROBLEM_FIND_PASSWORD = "v5_mobile/mobile/user/resetPayPassword.html";
    /**
     * Lives in the yypplan directory together with MONTHMONTH_INVEST, MONTH_MONTH_DETAIL and
     * AGREEMENT_YYP.
     */
    public static final String ADD_MONTH_SENT = "v5_mobile/mobile/yypplan/addYyp.html";

    //登录
    public static final String LOGIN_URL = "v5_mobile/mobile/user/login.html";
    //绑定邮箱URL
    public static final String BIND_EMAIL_URL = "v5_mobile/mobile/personal/activateEmail.html";
    //获取问题列表
    public static final String QUESTION_LIST_URL = "v5_mobile/mobile/user/query.html";
    //防盗问题
    public static final String PROTECTION_PROBLEM_PASSWORD = "v5_mobile/mobile/user/pwdQuestion.html";
    //防盗密码问题列表
    public static final String USER_PROTECTION_PROBLEM = "v5_mobile/mobile/user/query.html";
    //添加问题
    public static final String ADD_PROTECTION_PROBLEM = "v5_mobile/mobile/user/addSecurity.html";
    //上传头像
    public static final String UP_LOAD_HEAD_IMAGE = "v5_mobile/mobile/user/uploadAvatar.html";
    //添加银行卡
    public static final String ADD_BANK_URL = "v5_mobile/mobile/bank/addBank.html";
    //删除银行卡
    public static final String DELETE_BANK_URL = "v5_mobile/mobile/bank/deleteBank.html";
    /**
     * Sits next to ADD_BANK_URL and DELETE_BANK_URL; all three differ only in the file name under
     * bank.
     */
    public static final String UPDATEBANK = "v5_mobile/mobile/bank/updateBank.html";
    //我的鑚石
    public static final String XINXINBI_EXCHANGE = "v5_mobile/mobile/account/exchange.html";
    //我的鑚石記錄
    public static final String XINXINBI_EXCHANGE_RECORD = "v5_mobile/mobile/account/coinLog.html";
    //我的银行卡
    public static final String MY_BANK_LIST_URL = "v5_mobile/mobile/bank/userBankList.html";
    //银行卡列表
    public static final String BANK_LIST_URL = "v5_mobile/mobile/bank/bankList.html";
    /**
     * Another bank directory page, kept apart from BANK_LIST_URL by its file name
     * bankLimitList.html.
     */
    public static final String BANKLIMITLIST = "v5_mobile/mobile/bank/bankLimitList.html";

    //绑定注销银行卡
    public static final String BIND_OR_UNBIND_BANK_URL = "v5_mobile/mobile/bank/bankBindRelieve.html";
    /**
     * Under personal, the same directory as VIP_LIST_URL and VERIFY_NAME_URL, while
     * VERIFY_INFO_URL sits under user.
     */
    public static final String VERFIY_VIP_URL = "v5_mobile/mobile/personal/vipApply.html";
    //返回账号实名信息
    public static final String VERIFY_INFO_URL = "v5_mobile/mobile/user/info.html";
    //VIP 列表
    public static final String VIP_LIST_URL = "v5_mobile/mobile/personal/vipQueryService.html";
    //实名验证
    public static final String VERIFY_NAME_URL = "v5_mobile/mobile/personal/realNameApr.html";
    /**
     * This and PRODUCTLIST both sit in the index directory and differ only by file name.
     */
    public static final String HOTPRODUCTLIST = "v5_mobile/mobile/index/hotProductList.html";
    public static final String PRODUCTLIST = "v5_mobile/mobile/index/choiceProductList.html";
    //散标列表
    public static final String BORROW_LIST_URL = "v5_mobile/mobile/borrow/borrowList.html";
    /**
     * Shares the accountOV directory with MONEYRECORD, FROZENSUM, ALL_INCOME_LIST_URL and the
     * recharge and withdraw lists.
     */
    public static final String FUND_URL = "v5_mobile/mobile/accountOV/tenderDuein.html";
    //待收总览
    public static final String ALL_INCOME_LIST_URL = "v5_mobile/mobile/accountOV/countInvestAll.html";

    public static final String MONEYRECORD = "v5_mobile/mobile/accountOV/moneyRecord.html";
    public static final String FROZENSUM = "v5_mobile/mobile/accountOV/frozenSum.html";
    //个人统计
    public static final String USER_STATISTICS = "v5_mobile/mobile/statistics/userStatistics.html";

    //月月盈
    public static final String MONTHMONTH_INVEST = "v5_mobile/mobile/yypplan/myYypList.html";

    //月月盈详情
    public static final String MONTH_MONTH_DETAIL = "v5_mobile/mobile/yypplan/yypDetails.html";
    //待收月月盈
    public static final String MONTH_INCOME_LIST_URL = "v5_mobile/mobile/accountOV/interestView.html";

    //判断真实姓名
    public static final String CHECKREALNAME = "v5_mobile/mobile/personal/checkRealName.html";
    //银信通充值
    public static final String BAOFOOPAY = "v5_mobile/mobile/account/onlineTopup.html";


    /**
     * Voice counterpart of SEND_MOBILECODE in the same user directory; CHECK_MOBILECODE further
     * down points to checkSMS.html there.
     */
    public static final String SEND_VOICE_SMS = "v5_mobile/mobile/user/sendVoiceSMS.html";
    //充值列表
    public static final String CHARGE_LIST_URL = "v5_mobile/mobile/accountOV/queryAccountRecharge.html";
    //充值方式
    public static final String PAY_LIST_URL = "v5_mobile/mobile/accountOV/payType.html";
    /**
     * Same string as PAY_LIST_URL, so both constants reach one endpoint, and editing one leaves
     * the other unchanged.
     */
    public static final String PAYTYPE = "v5_mobile/mobile/accountOV/payType.html";
    //体现列表
    public static final String WITHDRAW_LIST_URL = "v5_mobile/mobile/accountOV/queryAccountCash.html";
    //提现
    public static final String WITHDRAW_URL = "v5_mobile/mobile/account/drawmoney.html";
    /**
     * Points to changePayPassword.html, separate from changePassword.html in MODIFY_PASSWORD_URL
     * and resetPayPassword.html in PROBLEM_FIND_PASSWORD.
     */
    public static final String PAYPASSWORD = "v5_mobile/mobile/user/changePayPassword.html";
    //我的借款列表
    public static final String MY_BORROW_LIST_URL = "v5_mobile/mobile/borrow/myBorrow.html";
    //借款详情
    public static final String BORROW_DETAIL_URL = "v5_mobile/mobile/borrow/borrowDetails.html";
    /**
     * A bare key word rather than a path, placed among the borrow paths; it takes no server base.
     */
    public static final String BORROW_DATA_KEY = "borrow";
    //投标确认
    public static final String CONFIRM_VOTE_URL = "v5_mobile/mobile/borrow/confirmBorrow.html";
    //更新版本
    public static final String UPDATE_VERSION_URL = "v5_mobile/mobile/ios/edition.html";
    /**
     * Under comm, while UPDATE_VERSION_URL sits under an ios directory with another file name, so
     * the two are different endpoints.
     */
    public static final String CHECK_UPDATE = "v5_mobile/mobile/comm/updateVersion.html";


    //组合Code
    public static final String CODE_KEY = "code";
    //组合Data
    public static final String DATA_KEY = "data";
    //组合info
    public static final String INFO_KEY = "info";
    //组合page
    public static final String PAGE_KEY = "page";
    //组合page_page
    public static final String PAGE_SIZE = "pagesize";
    //组合total_count
    public static final String TOTAL_COUNT = "total_count";

    public static final String MOBILEAPPRO = "v5_mobile/mobile/personal/mobileAppro.html";
    public static final String CHECK_MOBILECODE = "v5_mobile/mobile/user/checkSMS.html";
    public static final String CHECK_PWD_PRO = "v5_mobile/mobile/user/checkPwdPro.html";
    /**
     * effectiveMoneyInfo.html here and moneyInfo.html on the next line are separate paths in the
     * same user directory.
     */
    public static final String EFFECTIVEMONEYINFO = "v5_mobile/mobile/user/effectiveMoneyInfo.html";
    public static final String MONEYINFO = "v5_mobile/mobile/user/moneyInfo.html";
    public static final String FUNDTRADE = "v5_mobile/mobile/fund/fundTrade.html";
    public static final String ACCOUTTRUST = "v5_mobile/mobile/account/offlineCharge.html";
    public static final String BANKINFO = "v5_mobile/mobile/bank/bankInfo.html";
    public static final String NEWPLANLIST = "v5_mobile/mobile/xplan/newPlanList.html";
    /**
     * The v6 prefix is only part of the file name, and the path still starts with v5_mobile, as do
     * BORROWTENDER and BORROWDETAIL.
     */
    public static final String BORROWBASEINFO = "v5_mobile/mobile/borrow/v6BorrowBaseInfo.html";
    public static final String ADDPROD = "v5_mobile/mobile/prod/addProd.html";
    public static final String PRODDETAILS = "v5_mobile/mobile/prod/prodDetails.html";
    public static final String PRODRECORD = "v5_mobile/mobile/prod/prodRecord.html";
    public static final String PRODTENDERINFO = "v5_mobile/mobile/prod/prodTenderInfo.html";
    public static final String ADDSTEP = "v5_mobile/mobile/step/addStep.html";
    public static final String STEP_INFO = "v5_mobile/mobile/step/stepDetails.html";
    public static final String CALCULATORPROD = "v5_mobile/mobile/prod/calculatorProd.html";
    public static final String REPAYACCOUNT = "v5_mobile/mobile/calculator/repayAccount.html";
    public static final String BORROWTENDER = "v5_mobile/mobile/borrow/v6BorrowTender.html";
    /**
     * Differs from BORROW_DETAIL_URL, which targets borrowDetails.html without the v6 prefix.
     */
    public static final String BORROWDETAIL = "v5_mobile/mobile/borrow/v6BorrowDetails.html";
    public static final String CASHINGCOUPONPACKS = "v5_mobile/mobile/coupon/cashingCouponPacks.html";
    public static final String SMS_LOGIN_PASS_FIND = "v5_mobile/mobile/user/resetLogPassword.html";
    public static final String QUITINTEREST = "v5_mobile/mobile/step/quitInterest.html";
    /**
     * This, EXPENSESALL, REVENUEALL, NORECOVERYMONEY_AWARDALL and RECHARGE_MONEYCOUNT are
     * camel-case words with no directory or file part, mixed in among the paths.
     */
    public static final String CASHAMOUNTALL = "cashAmountAll";
    public static final String EXPENSESALL = "expensesAll";
    public static final String REVENUEALL = "revenueAll";
    public static final String SELECTFUND = "v5_mobile/mobile/fund/selectFund.html";
    public static final String NORECOVERYMONEY_AWARDALL = "awardAll";
    public static final String RECHARGE_MONEYCOUNT = "rechargeMoneyCount";
    public static final String TRUSTEESHIP = "v5_mobile/mobile/account/bankNum.html";
    /**
     * COUPONPACKS and COUPONPACKSLIST differ only by the List suffix in the file name, so each
     * reaches a different coupon endpoint.
     */
    public static final String COUPONPACKS = "v5_mobile/mobile/coupon/selectCouponPacks.html";
    public static final String STEPRECORD = "v5_mobile/mobile/step/stepRecord.html";
    public static final String COUPONPACKSLIST = "v5_mobile/mobile/coupon/selectCouponPacksList.html";
    public static final String SHARE_PACKAGE = "v5_mobile/mobile/coupon/shareCouponPacks.html";
    public static final String TRADEREQUEST = "v5_mobile/mobile/traderequest/saveTradeRequest.html";
    /**
     * planListandFund.html here differs from newPlanListandFund.html and newPlanListandFund2.html
     * in HANDPICKED_FINANCE and HANDPICKED_FINANCE2 below.
     */
    public static final String PLANLISTANDDFUND = "v5_mobile/mobile/xplan/planListandFund.html";
    public static final String SELECTTRADE = "v5_mobile/mobile/fund/selectTrade.html";
    public static final String ZQZRLIST = "v5_mobile/mobile/traderequest/queryTradeRequestMore.html";
    public static final String DETAIL = "v5_mobile/mobile/xplan/detail.html";
    public static final String HANDPICKED_FINANCE = "v5_mobile/mobile/xplan/newPlanListandFund.html";
    public static final String HANDPICKED_FINANCE2 = "v5_mobile/mobile/xplan/newPlanListandFund2.html";
    public static final String SELECTCOUPON = "v5_mobile/mobile/coupon/selectCoupon.html";
    public static final String XPLANDETAILS = "v5_mobile/mobile/xplan/xplanDetails.html";
    public static final String CONFIRMXPLAN = "v5_mobile/mobile/xplan/confirmXplan.html";
    /**
     * Same string as SELECTCOUPON, so both names reach one coupon endpoint.
     */
    public static final String TOTALSELECTCOUPON = "v5_mobile/mobile/coupon/selectCoupon.html";
    /**
     * Despite the REPAYACCOUNT part of its name, this targets selectBorrowRepayment.html under
     * borrow, not the calculator/repayAccount.html path held by REPAYACCOUNT.
     */
    public static final String STANDARDREPAYACCOUNT = "v5_mobile/mobile/borrow/selectBorrowRepayment.html";
    public static final String RULE = "v5_mobile/mobile/personal/rule.html";
    public static final String CHECK_CARD = "v5_mobile/mobile/fuiou/bankCardCheck.html";
    /**
     * Same file name agreement.html as AGREEMENT_YYP, but under xplan instead of yypplan.
     */
    public static final String AGREEMENT = "v5_mobile/mobile/xplan/agreement.html";
    public static final String XPLANTENDERDETAIL = "v5_mobile/mobile/xplan/xplanTenderDetail.html";

    public static final String NEWINGOT_RECORD = "v5_mobile/mobile/xplan/xplanTender.html";
    /**
     * quitSteps.html here and quitStep.html on the next line differ by one letter and are separate
     * endpoints, as is quitInterest.html in QUITINTEREST.
     */
    public static final String QUITSTEPS = "v5_mobile/mobile/step/quitSteps.html";
    public static final String QUITSTEP = "v5_mobile/mobile/step/quitStep.html";
    public static final String CASHINGPRIZE = "v5_mobile/mobile/coupon/cashingPrize.html";
    public static final String COUPONCAMPAIGN = "v5_mobile/mobile/coupon/couponCampaign.html";
    // 优惠券详情
    public static final String COUPON_COPYWRITING = "v5_mobile/mobile/coupon/couponCopywriting.html";


    public static final String NEWCOMERCOUPON = "v5_mobile/mobile/coupon/newcomerCoupon.html";
    public static final String DOMOB = "v5_mobile/mobile/domob/domob.html";
    public static final String AGREEMENT_YYP = "v5_mobile/mobile/yypplan/agreement.html";
    public static final String ACCOUNTPPT = "v5_mobile/mobile/account/ppt.html";
    public static final String ABOUTPLATFORM = "v5_mobile/mobile/edition/pingtai.html";
    /**
     * This and RRYHELP, like LL_PAY_SUBMIT below, are .jsp pages under v5_mobile/pages rather than
     * .html paths under v5_mobile/mobile.
     */
    public static final String RRYCREDIT = "v5_mobile/pages/fund/rry_credittrainsfer.jsp";
    public static final String RRYHELP = "v5_mobile/pages/fund/rry-help.jsp";
    public static final String QUIT_SCHEME = "v5_mobile/mobile/xplan/quitScheme.html";
    public static final String MYACCOUNTVO = "v5_mobile/mobile/traderequest/myAccountVo.html";
    public static final String MYACCOUNTVODETAIL = "v5_mobile/mobile/traderequest/myAccountVoDetail.html";
    public static final String ROLLBACKRADEREQUEST = "v5_mobile/mobile/traderequest/rollbackRadeRequest.html";
    /**
     * queryTradeTransferOutList.html here and queryTradeTransferingList.html on the next line are
     * separate list endpoints in traderequest.
     */
    public static final String QUERYTRADETRANSFER = "v5_mobile/mobile/traderequest/queryTradeTransferOutList.html";
    public static final String TRADETRANSFER = "v5_mobile/mobile/traderequest/queryTradeTransferingList.html";
    public static final String SELECT_EMPLOYEE_BY_LIKE_JOBNUM = "v5_mobile/mobile/personal/selectEmployeeByLikeJobNum.html";
    public static final String PRIZENOTICE = "v5_mobile/mobile/coupon/cashingPrizeNotice.html";
    public static final String PRIZENOTICEBANNER = "v5_mobile/mobile/coupon/cashingPrizeNoticeBanner.html";
    public static final String LOAN_DETAILE_PAY = "v5_mobile/mobile/traderequest/buyTradePack.html";
    public static final String ZQZR_LOAN = "v5_mobile/mobile/traderequest/requestDetail.html";
    public static final String NEWSNOTICES = "v5_mobile/mobile/news/getNewsNotices.html";
    /**
     * Complete address ending in an apk file, so it is used directly and not prefixed by a base.
     */
    public static final String SYVENIA_APP_DOWNLOAD_URL = "http://www.lender.example/static/download/lender_release_new.apk";
    //连连支付下单
    public static final String LL_PAY_SUBMIT = "v5_mobile/pages/pay/pay_submit.jsp";
    //连连支付验证码发送 和 验证接口
    public static final String LL_CHECK_CARD = "v5_mobile/mobile/lianPay/bankCardCheck.html";
    //连连支付用户绑定银行卡列表
    public static final String LL_USER_CARD_LIST = "v5_mobile/mobile/lianPay/userBankCardList.html";
    //易宝支付
    public static final String YI_PAY = "v5_mobile/mobile/yjpay/mobile_pay.html";
    /**
     * Relative path to a png file under static rather than a page, so it still needs a base
     * prefix.
     */
    public static final String BATCH_BIG = "static/admin/image/data/startover/batch_big.png";
    public static final String BIG_TURNTABLE = "v5_mobile/mobile/user/memberday.html";

}
