/*
 * Builds the request descriptors that the app hands to its HTTP layer, one builder method per
 * server endpoint. Each method creates a new RequestVo and sets the POST mode, the host, a
 * relative path and a parameter map. It also sets resultType, which says how to parse the reply: a
 * bean Class, or a Gson TypeToken when the reply is a generic list. Apart from an analytics event
 * fired in two confirm builders, the methods only fill in fields and send nothing. The only state
 * they share is the singleton reference, which no builder reads, so the methods can be called in
 * any order. Several builders pass payment passwords through Encode.MD5 before storing them, so
 * callers supply the raw input.
 */
package com.syvenia.httprequest;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvenia.fiance.logic.bank.eneity.BankBin;
import com.syvenia.fiance.logic.bank.eneity.BankData;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.main.entity.BidEntity;
import com.syvenia.fiance.logic.main.entity.CheckUpdateEntity;
import com.syvenia.fiance.logic.main.entity.HomeProduct;
import com.syvenia.fiance.logic.main.entity.MsgDataEntity;
import com.syvenia.fiance.logic.main.entity.ProductListEntity;
import com.syvenia.fiance.logic.main.entity.TradeEntity;
import com.syvenia.fiance.logic.msg.eneity.MsgListEntity;
import com.syvenia.fiance.logic.pay.eneity.PayMoneySuccessBean;
import com.syvenia.fiance.logic.pay.eneity.QuitSteps;
import com.syvenia.fiance.logic.pay.eneity.StepSuccessBean;
import com.syvenia.fiance.logic.product.eneity.BankLimitDataBean;
import com.syvenia.fiance.logic.product.eneity.BorrowDetails;
import com.syvenia.fiance.logic.product.eneity.CalculatorProdBean;
import com.syvenia.fiance.logic.product.eneity.DailyearData;
import com.syvenia.fiance.logic.product.eneity.DataBean;
import com.syvenia.fiance.logic.product.eneity.LoanDetailerBean;
import com.syvenia.fiance.logic.product.eneity.MonthSent;
import com.syvenia.fiance.logic.product.eneity.MyAccountVoDetails;
import com.syvenia.fiance.logic.product.eneity.NoRecoverDataBean;
import com.syvenia.fiance.logic.product.eneity.RepayAccountData;
import com.syvenia.fiance.logic.product.eneity.SevenVictorBean;
import com.syvenia.fiance.logic.product.eneity.Step;
import com.syvenia.fiance.logic.product.eneity.StepRecord;
import com.syvenia.fiance.logic.product.eneity.XplandetailsBean;
import com.syvenia.fiance.logic.product.eneity.YueyuepaiRecordEntity;
import com.syvenia.fiance.logic.records.eneity.BorrowListBean;
import com.syvenia.fiance.logic.records.eneity.BusinessDataBean;
import com.syvenia.fiance.logic.records.eneity.DailyearRecordDataBean;
import com.syvenia.fiance.logic.records.eneity.MonthMonthInvestRecord;
import com.syvenia.fiance.logic.records.eneity.ProdDataBean;
import com.syvenia.fiance.logic.records.eneity.XXBRecordData;
import com.syvenia.fiance.logic.records.eneity.XplanDataBean;
import com.syvenia.fiance.logic.records.eneity.XplanQuit;
import com.syvenia.fiance.logic.setting.eneity.Accoutppt;
import com.syvenia.fiance.logic.user.eneity.CashDataBean;
import com.syvenia.fiance.logic.user.eneity.ConponData;
import com.syvenia.fiance.logic.user.eneity.EffecttiveMoneyInfoBean;
import com.syvenia.fiance.logic.user.eneity.GetValueDateBean;
import com.syvenia.fiance.logic.user.eneity.InvestSuccessBean;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.fiance.logic.user.eneity.NewInGotDataBean;
import com.syvenia.fiance.logic.user.eneity.RechareDataBean;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.fiance.logic.user.eneity.UserIncome;
import com.syvenia.utils.Encode;
import com.zenbetro.sdk.XxdclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import xxd.base.entity.RequestVo;
import xxd.base.entity.RequestVo.RequestMode;
import xxd.base.utils.VerifyUtil;

/**
 * Stateless factory whose builders each return a new RequestVo. A caller can therefore change the
 * returned object, as getAutoLogin does, without affecting any later call.
 */
public class RequestParams {

	/**
	 * Lazily created shared instance returned by getInstance; no builder method reads or writes
	 * it.
	 */
	private static RequestParams requestParams;

	/**
	 * Double-checked creation. The unlocked check skips the monitor once the instance exists. The
	 * second check inside the lock stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static RequestParams getInstance() {
		if (requestParams == null) {
			synchronized (RequestParams.class) {
				if (requestParams == null) {
					requestParams = new RequestParams();
				}
			}
		}
		return requestParams;
	}

	/**
	 * 自动登录
	 *
	 * @return
	 */
	public RequestVo getAutoLogin(String username, String password) {
		// Reuses the login builder so that the endpoint, parameters and result type stay
		// identical. It only turns off the dialog. This works because getLogin returns a new
		// object, so changing hasDialog here does not affect ordinary logins.
		RequestVo reqVo = getLogin(username, password);
		reqVo.hasDialog = false;
		return reqVo;
	}

	/**
	 * 登录
	 *
	 * @return
	 */
	public RequestVo getLogin(String username, String password) {
		// Username and password are put into the map as received; this builder applies no
		// Encode.MD5, unlike getChangePassword, which hashes both of its values.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/user/login.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("userName", username);
		reqVo.params.put("password", password);
		// The reply is parsed as a UserDetailBean, which getAutoLogin inherits unchanged.
		reqVo.resultType = UserDetailBean.class;
		return reqVo;
	}

	/**
	 * 获取首页广告图片
	 *
	 * @return
	 */
	public RequestVo getBannerList() {
		// Runs without a dialog and sends a fixed type value. The reply is a JSON array, so it
		// needs a TypeToken rather than a Class.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.hasDialog = false;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/account/ppt.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("type", "3");
		// The anonymous TypeToken subclass keeps the generic element type, which would be erased
		// from a plain ArrayList.class. Gson can then build Accoutppt objects instead of generic
		// maps.
		reqVo.resultType = new TypeToken<ArrayList<Accoutppt>>() {
		};
		return reqVo;
	}

	/**
	 * 获取首页产品信息
	 * @return
	 */
	public RequestVo getHomeProduct() {
		// No params map is assigned here, unlike most builders, so this method adds no request
		// fields.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/xplan/newPlanListandFund2.html";
		reqVo.resultType = HomeProduct.class;
		return reqVo;
	}

	/**
	 * 获取消息列表
	 * @param type 1：消息 2：公告
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public RequestVo getMsgList(int type, int page, int pageSize) {
		// The type argument is stored as a boxed Integer, while page and pagesize are converted to
		// Strings. The map takes Object values, so both are allowed. appType is always "android".
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.hasDialog = false;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/news/getNewsNotices.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("type", type);
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.params.put("appType", "android");
		// The parse target depends on type. For example, getMsgList(2, 1, 10) sends type=2, page
		// "1" and pagesize "10" and expects MsgListEntity, while type 1 expects MsgDataEntity. For
		// any other type, this method leaves resultType unset.
		if (type == 1) {
			reqVo.resultType = MsgDataEntity.class;
		} else if (type == 2) {
			reqVo.resultType = MsgListEntity.class;
		}
		return reqVo;
	}

	/**
	 * 获取首页用户信息
	 *
	 * @return
	 */
	public RequestVo getUserInfo() {
		// Convenience overload that shows the dialog by default.
		return getUserInfo(true);
	}

	/**
	 * 获取首页用户信息
	 *
	 * @return
	 */
	public RequestVo getUserInfo(boolean hasDialog) {
		// Sends an empty params map; which user is asked for comes from outside the fields set
		// here.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.hasDialog = hasDialog;
		reqVo.requestUrl = "v5_mobile/mobile/user/info.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.resultType = UserAuthenticationInfo.class;
		return reqVo;
	}

	/**
	 * 获取账户金额数据
	 *
	 * @return
	 */
	public RequestVo getMoneyInfo() {
		// Convenience overload that shows the dialog by default.
		return getMoneyInfo(true);
	}

	/**
	 * 获取账户金额数据
	 *
	 * @return
	 */
	public RequestVo getMoneyInfo(boolean hasDialog) {
		// Same shape as getUserInfo(boolean): the dialog flag is passed through, the map is empty
		// and the reply is parsed as MoneyInfo.
		RequestVo reqVo = new RequestVo();
		reqVo.hasDialog = hasDialog;
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/user/moneyInfo.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.resultType = MoneyInfo.class;
		return reqVo;
	}

	/**
	 * 获取可用金额数据
	 *
	 * @return
	 */
	public RequestVo geteffective() {
		// Neither params nor hasDialog is set, so both keep whatever RequestVo starts with.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/user/effectiveMoneyInfo.html";
		reqVo.resultType = EffecttiveMoneyInfoBean.class;
		return reqVo;
	}

	/**
	 * 撤销转让申请
	 *
	 * @return
	 */
	public RequestVo getRollBackRade(String requestId) {
		// No resultType is set, so the caller gets no typed bean from this builder.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/traderequest/rollbackRadeRequest.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("requestId", requestId);
		return reqVo;
	}

	/**
	 * 获取我的投资
	 *
	 * @return
	 */
	public RequestVo getServiceMyBorrow(int type, int page, int pageSize) {
		// Overloaded with getServiceMyBorrow(String), which targets a different endpoint; the
		// compiler picks between them by argument types. All three numbers are sent as Strings.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/traderequest/myAccountVo.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("type", String.valueOf(type));
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = DataBean.class;
		return reqVo;
	}

	/**
	 * 获取7壹投资记录
	 *
	 * @return
	 */
	public RequestVo getSevenVictor(String type, int status, int page, int pageSize) {
		// status is converted to a String, while type is passed through as given. The reply is
		// parsed as ProdDataBean.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/prod/prodRecord.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("status", String.valueOf(status));
		reqVo.params.put("type", type);
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = ProdDataBean.class;
		return reqVo;
	}

	/**
	 * 获取每日赚钱投资记录
	 *
	 * @return
	 */
	public RequestVo getDailyearningsRecord(int type, String fcode, int page, int pageSize) {
		// fcode is added only when TextUtils.isEmpty is false, which rules out both null and "".
		// An absent code leaves the key out of the map rather than sending it empty.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/fund/selectTrade.html";
		reqVo.params = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(fcode)) {
			reqVo.params.put("fcode", fcode);
		}
		reqVo.params.put("type", String.valueOf(type));
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = DailyearRecordDataBean.class;
		return reqVo;
	}

	/**
	 * 获取每日赚钱 业务记录
	 *
	 * @return
	 */
	public RequestVo gettBusinessRecord(int type, int page, int pageSize) {
		// Paged history query; type, page and pageSize all become Strings.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/accountOV/moneyRecord.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("type", String.valueOf(type));
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = BusinessDataBean.class;
		return reqVo;
	}

	/**
	 * 获取红包列表
	 *
	 * @return
	 */
	public RequestVo getRedPacketInfo() {
		// Uses the same endpoint as getSelectCoupon, but with a fixed selectType "1" and page "1".
		// It parses the reply as a list of SelectCoupon rather than a ConponData object.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/coupon/selectCoupon.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("selectType", "1");
		reqVo.params.put("page", "1");
		// TypeToken keeps the SelectCoupon element type for a list reply.
		reqVo.resultType = new TypeToken<ArrayList<SelectCoupon>>() {
		};
		return reqVo;
	}

	/**
	 * 加入月月派
	 *
	 * @return
	 */
	public RequestVo getAddMonthSent(String yypId, String money, String redCodes) {
		// Uses the same endpoint and keys as getAddYYP, but takes the arguments as (yypId, money,
		// redCodes) rather than (money, yypId, redPackage). Swapping these at a call site silently
		// exchanges the id and the amount.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/yypplan/addYyp.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("yypId", yypId);
		reqVo.params.put("money", money);
		// Only null skips redCodes; an empty string is still sent as an empty value.
		if (redCodes != null) {
			reqVo.params.put("redCodes", redCodes);
		}
		reqVo.resultType = InvestSuccessBean.class;
		return reqVo;
	}

	/**
	 * 获取月月派 我的投资
	 *
	 * @return
	 */
	public RequestVo getMonthInvestRecord(int status, int page, int pageSize) {
		// Unlike most paged builders, status, page and pagesize go in as boxed Integers, not
		// Strings.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/yypplan/myYypList.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("status", status);
		reqVo.params.put("page", page);
		reqVo.params.put("pagesize", pageSize);
		reqVo.resultType = new TypeToken<ArrayList<MonthMonthInvestRecord>>() {
		};
		return reqVo;
	}

	/**
	 * 获取查看投标列表 v6接口
	 *
	 * @return
	 */
	public RequestVo getMonthInvestList(String borrowId, String type, int page, int pageSize) {
		// page and pageSize stay Integers here, while borrowId and type are Strings. The reply is
		// parsed as BorrowListBean.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/borrow/v6BorrowTender.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("borrowId", borrowId);
		reqVo.params.put("type", type);
		reqVo.params.put("page", page);
		reqVo.params.put("pagesize", pageSize);
		reqVo.resultType = BorrowListBean.class;
		return reqVo;
	}

	/**
	 * 获取月月派退出
	 *
	 * @return
	 */
	public RequestVo getExitYueyuepai(String yypJoinId, String payPwd) {
		// payPwd is stored exactly as received; this builder does not call Encode.MD5, whereas
		// getQuitStep and getQuitScheme do.
		RequestVo request = new RequestVo();
		request.mode = RequestMode.POST;
		request.host = "http://www.finance-app.example/";
		request.requestUrl = "v5_mobile/mobile/yypplan/quitYyp.html";
		request.params = new HashMap<String, Object>();
		request.params.put("yypJoinId", yypJoinId);
		request.params.put("payPwd", payPwd);
		request.resultType = XplanQuit.class;
		return request;
	}

	/**
	 * 获取月月派还款计划
	 *
	 * @return
	 */
	public RequestVo getServiceMyBorrow(String yypJoinId) {
		// Same method name as the int-based paged overload, but it calls a different endpoint and
		// returns a list of YueyuepaiRecordEntity.
		RequestVo request = new RequestVo();
		request.mode = RequestMode.POST;
		request.host = "http://www.finance-app.example/";
		request.requestUrl = "v5_mobile/mobile/yypplan/myYypRepayList.html";
		request.params = new HashMap<String, Object>();
		request.params.put("yypJoinId", yypJoinId);
		// TypeToken keeps the element type for the list reply.
		request.resultType = new TypeToken<ArrayList<YueyuepaiRecordEntity>>() {
		};
		return request;

	}

	/**
	 * 获取计划及基金列表数据
	 * @return
	 */
	public RequestVo getClaHotList() {
		// Runs without a dialog, sends an empty map and sets no resultType.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.hasDialog = false;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/xplan/planListandFund.html";
		reqVo.params = new HashMap<String, Object>();
		return reqVo;
	}

	/**
	 * 获取大家都在投
	 *
	 * @return
	 */
	public RequestVo getBorrowList(int page) {
		// The page size is always 20, whatever the caller's screen shows. For example,
		// getBorrowList(3) sends page "3" and pagesize "20".
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.hasDialog = false;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/borrow/borrowList.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(20));
		reqVo.resultType = BidEntity.class;
		return reqVo;
	}

	/**
	 * 大家都在抢列表
	 *
	 * @return
	 */
	public RequestVo getZqzrList(int page) {
		// Follows the same paging rule as getBorrowList, with a fixed pagesize of 20. Only the
		// endpoint and the TradeEntity parse target differ.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.hasDialog = false;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/traderequest/queryTradeRequestMore.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(20));
		reqVo.resultType = TradeEntity.class;
		return reqVo;
	}

	/**
	 * 用户待收明细
	 *
	 * @return
	 */
	public RequestVo getFund(int page, int pageSize) {
		// Standard paged query, with both numbers sent as Strings and the reply parsed as
		// NoRecoverDataBean.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/accountOV/tenderDuein.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = NoRecoverDataBean.class;
		return reqVo;
	}

	/**
	 * 7享投资记录
	 *
	 * @return
	 */
	public RequestVo getStepRecord(int page, int pageSize, String type) {
		// The argument order here is (page, pageSize, type), unlike several other builders that
		// put type first.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/step/stepRecord.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.params.put("type", type);
		// TypeToken keeps the StepRecord element type for the list reply.
		reqVo.resultType = new TypeToken<ArrayList<StepRecord>>() {
		};
		return reqVo;
	}

	/**
	 * 退出七享
	 *
	 * @return
	 */
	public RequestVo getQuitStep(String Money, String stepId, String payPwd, String stepJoinId) {
		// The Money argument is sent under the key "payMoney". The payment password is hashed with
		// Encode.MD5 before it goes into the map, so callers pass the raw input.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/step/quitStep.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("payMoney", Money);
		reqVo.params.put("stepId", stepId);
		reqVo.params.put("payPwd", Encode.MD5(payPwd));
		reqVo.params.put("stepJoinId", stepJoinId);
		reqVo.resultType = XplanQuit.class;
		return reqVo;
	}

	/**
	 * 获取退出七享数据
	 *
	 * @return
	 */
	public RequestVo getSteps(String stepId) {
		// Only stepId is sent; the reply is parsed as QuitSteps.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/step/quitSteps.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("stepId", stepId);
		reqVo.resultType = QuitSteps.class;
		return reqVo;
	}

	/**
	 * 新手回款记录
	 *
	 * @return
	 */
	public RequestVo getNewInGotRecord(int page, int pageSize, String type) {
		// Paged query with page, pageSize and type; the two numbers become Strings.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/xplan/xplanTender.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.params.put("type", type);
		reqVo.resultType = NewInGotDataBean.class;
		return reqVo;

	}

	/**
	 * 获取退出新手计划
	 *
	 * @return
	 */
	public RequestVo getQuitScheme(String xPlanId, String payPassword) {
		// The password is hashed with Encode.MD5 here. The xPlanId argument is stored under the
		// lowercase key "xplanId".
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/xplan/quitScheme.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("payPassword", Encode.MD5(payPassword));
		reqVo.params.put("xplanId", xPlanId);
		reqVo.resultType = XplanQuit.class;
		return reqVo;
	}

	/**
	 * 获取月收益
	 *
	 * @return
	 */
	public RequestVo getMonthIncomeList(int page, int pageSize) {
		// Paged query whose reply is parsed as UserIncome.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/accountOV/interestView.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = UserIncome.class;
		return reqVo;
	}

	/**
	 * 查询优惠券
	 * @return
	 */
	public RequestVo getSelectCoupon(String selectType,String money,boolean hasDialog) {
		// money is included only when VerifyUtil.isEmpty says it has content. pagesize is always
		// "1" and no page key is sent. The dialog flag comes from the caller.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.hasDialog=hasDialog;
		reqVo.requestUrl = "v5_mobile/mobile/coupon/selectCoupon.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("selectType", selectType);
		if(!VerifyUtil.isEmpty(money))
			reqVo.params.put("money", money);
		reqVo.params.put("pagesize", "1");
		reqVo.resultType = ConponData.class;
		return reqVo;
	}
	/**
	 * 获取充值记录
	 * @return
	 */
	public RequestVo getChargeList(int page, int pageSize){
		// Paged recharge history query; both numbers become Strings, and the reply is parsed as
		// RechareDataBean.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/accountOV/queryAccountRecharge.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo
				.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = RechareDataBean.class;
		return reqVo;
	}
	/**
	 * 获取提现记录
	 * @return
	 */
	public RequestVo gettWithDrawLit(int page,int pageSize){
		// Paged cash-out history query; it follows the same paging rule as getChargeList, with
		// CashDataBean as the parse target.
		RequestVo reqVo = new RequestVo();
		reqVo.mode = RequestMode.POST;
		reqVo.host = "http://www.finance-app.example/";
		reqVo.requestUrl = "v5_mobile/mobile/accountOV/queryAccountCash.html";
		reqVo.params = new HashMap<String, Object>();
		reqVo.params.put("page", String.valueOf(page));
		reqVo.params.put("pagesize", String.valueOf(pageSize));
		reqVo.resultType = CashDataBean.class;
		return reqVo;
	}

	/**
	 * 获取银行信息
	 * @return
	 */
	public RequestVo getBankInfo(){
		// Sends an empty map; the reply is parsed as BankInfo.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/bank/bankInfo.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.resultType = BankInfo.class;
		return requestVo;
	}

	/**
	 * 发送短信验证码
	 * @param type 0=注册,1=解绑手机,2=绑定银行卡,3=绑定卡，找回登录密码,4=忘记支付密码,5=更换手机号,6==月月派,7=快捷充值发送短信,8=步步盈,9=步步高升,10=币币兑换验证码,11= 新手计划,12= 优惠券领取,13= 手机换绑
	 * @param scene   场景值 
	 * @return
	 */
	public RequestVo sendSMS(String type,String scene){
		// type is always put into the map, even when empty or null, while scene is added only when
		// non-empty. No resultType is set.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/user/sendSMS.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("type", type);
		if(!VerifyUtil.isEmpty(scene))
			requestVo.params.put("scene", scene);
		return requestVo;
	}

	/**
	 * 发送语音验证码
	 * @return
	 */
	public RequestVo sendVoiceSms(String type,String phone){
		// Both fields are optional: each key is added only when VerifyUtil.isEmpty is false.
		// Calling it with two empty values sends an empty map.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/user/sendVoiceSMS.html";
		requestVo.params = new HashMap<String, Object>();
		if(!VerifyUtil.isEmpty(type))
		requestVo.params.put("type", type);
		if(!VerifyUtil.isEmpty(phone))
		requestVo.params.put("phone", phone);
		return requestVo;
	}

	/**
	 * 提现
	 * @param drawmoney 提现金额
	 * @param payPW 支付密码
	 * @param bankId 银行Id
	 * @param code 短信验证码
	 * @return
	 */
	public RequestVo getWithdraw(String drawmoney,String payPW,String bankId,String code,String idCardNo){
		// Only payPW is hashed with Encode.MD5. The amount, bank id, SMS code and idCardNo are
		// stored as given, and idCardNo is always present even though the Javadoc does not list
		// it. No resultType is set.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/account/drawmoney.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("drawmoney", drawmoney);
		requestVo.params.put("payPW", Encode.MD5(payPW));
		requestVo.params.put("bankId", bankId);
		requestVo.params.put("code", code);
		requestVo.params.put("idCardNo",idCardNo);
		return requestVo;
	}

	/**
	 * 获取当前用户绑定的银行卡列表
	 * @return
	 */
	public RequestVo getMyBankList(){
		// Sends an empty map; the reply is parsed as BankData.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/bank/userBankList.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.resultType = BankData.class;
		return requestVo;
	}

	/**
	 * 请求步步高升
	 * @return
	 */
	public RequestVo getStepInfo(){
		// Sends an empty map; the reply is parsed as Step.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/step/stepDetails.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.resultType = Step.class;

		return requestVo;
	}
	/**
	 * 查询银行卡
	 * @param bankId
	 * @param cardNo
	 * @return
	 */
	public RequestVo getCheckCard(String bankId,String cardNo){
		// bankId and cardNo are each optional and are added only when non-empty. The reply is
		// parsed as BankBin.
		RequestVo requestVo = new RequestVo();
		requestVo.mode  = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/fuiou/bankCardCheck.html";
		requestVo.params = new HashMap<String, Object>();
		if(!VerifyUtil.isEmpty(bankId))
			requestVo.params.put("bankId",bankId);
		if(!VerifyUtil.isEmpty(cardNo))
			requestVo.params.put("cardNo",cardNo);
		requestVo.resultType = BankBin.class;
		return requestVo;
	}
	/**
	 * 获取银行限额列表
	 * @return
	 */
	public RequestVo getBankLimitList(int page){
		// Only the page is sent; there is no pagesize key.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/bank/bankLimitList.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("page", String.valueOf(page));
		requestVo.resultType = BankLimitDataBean.class;

		return requestVo;
	}
	/**
	 * 获得每一页的每日福利数据
	 *
	 * @return
	 */
	public RequestVo getSelectFund(int page) {
		// Convenience overload that shows the dialog by default.
		return getSelectFund(page, true);
	}

	/**
	 * 获得每一页的每日福利数据
	 * @return
	 */
	public RequestVo getSelectFund(int page, boolean hasDialog) {
		RequestVo requestVo = new RequestVo();
		// Only the page is sent. The caller controls the dialog, and the reply is parsed as
		// DailyearData.
		requestVo.hasDialog = hasDialog;
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/fund/selectFund.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("page", String.valueOf(page));
		requestVo.resultType = DailyearData.class;

		return requestVo;
	}

	/**
	 * 基金交易
	 * @param fcode
	 * @param tradeAccount
	 * @param type
	 * @param payPassword
	 * @return
	 */
	public RequestVo getFundTrade(String fcode, String tradeAccount, String type, String payPassword) {
		RequestVo requestVo = new RequestVo();
		// The password is optional. When VerifyUtil.isEmpty reports it empty, the payPassword key
		// is left out rather than sending the hash of an empty value.
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/fund/fundTrade.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("type", type);
		requestVo.params.put("tradeAccount", tradeAccount);
		requestVo.params.put("fcode", fcode);
		if(!VerifyUtil.isEmpty(payPassword))
			requestVo.params.put("payPassword", Encode.MD5(payPassword));
		requestVo.resultType = GetValueDateBean.class;

		return requestVo;
	}

	/**
	 * 债券转让
	 */
	public RequestVo getTrade(String fundsMoney, String tenderId, String amount, String payPassword,String code) {
		// Like getFundTrade, the payment password is hashed and sent only when non-empty. code is
		// always put into the map, and no resultType is set.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/traderequest/saveTradeRequest.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("fundsMoney", fundsMoney);
		requestVo.params.put("tenderId", tenderId);
		requestVo.params.put("amount", amount);
		if(!VerifyUtil.isEmpty(payPassword))
			requestVo.params.put("payPassword", Encode.MD5(payPassword));
		requestVo.params.put("code", code);

		return requestVo;
	}

	/**
	 * 获取单个大定期详情
	 * @param borrowId
	 * @param tenderId
	 * @param type
	 * @param page
	 * @return
	 */
	public RequestVo getMyAccountVODetail(String borrowId, String tenderId, String requestId, String type,
										  String page){
		// page arrives as a String here, unlike the int page arguments elsewhere, and is stored
		// unchanged. requestId is added only when non-empty; the other keys are always present.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/traderequest/myAccountVoDetail.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("borrowId", borrowId);
		requestVo.params.put("tenderId", tenderId);
		requestVo.params.put("page", page);
		if(!VerifyUtil.isEmpty(requestId))
			requestVo.params.put("requestId", requestId);
		requestVo.params.put("type", type);
		requestVo.resultType = MyAccountVoDetails.class;
		return requestVo;
	}

	/**
	 * 获取精选直投产品列表
	 * @return
	 */
	public RequestVo getchoiceProductList(){
		// No params map is assigned. The reply is a JSON array parsed through a TypeToken into
		// ProductListEntity items.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/index/choiceProductList.html";
		requestVo.resultType = new TypeToken<ArrayList<ProductListEntity>>(){};
		return requestVo;
	}

	/**
	 * 获取热门推荐列表
	 * @return
	 */
	public RequestVo getHotProductList(){
		// The elements are typed as Object, so Gson returns its generic structures for them rather
		// than a bean class, and callers must inspect the items themselves.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/index/hotProductList.html";
		requestVo.resultType=new TypeToken<ArrayList<Object>>() {};
		return requestVo;
	}

	/**
	 * 获取七壹详情
	 * @param type 期限类型 1:月，2:季，3:半年，4:一年
	 * @return
	 */
	public RequestVo getProductDetails(String type){
		// type is sent as given; the reply is parsed as SevenVictorBean.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/prod/prodDetails.html";
		requestVo.params = new HashMap<String,Object>();
		requestVo.params.put("type", type);
		requestVo.resultType = SevenVictorBean.class;
		return requestVo;
	}

	/**
	 * 获取计划详情的数据
	 * @param userPlanId
	 * @param schemeId
	 * @param page
	 * @return
	 */
	public RequestVo getXplanDetail(String userPlanId,String schemeId,int page){
		// The page is converted to a String; the two id Strings are stored as given.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/xplan/xplanTenderDetail.html";
		requestVo.params = new HashMap<String,Object>();
		requestVo.params.put("userPlanId", userPlanId);
		requestVo.params.put("schemeId", schemeId);
		requestVo.params.put("page", String.valueOf(page));
		requestVo.resultType = XplanDataBean.class;
		return requestVo;
	}

	/**
	 * 版本提更新
	 * @param channelName
	 * @param versionName
	 * @return
	 */
	public RequestVo getCheckUpdate(String channelName, String versionName) {
		// The caller's versionName is sent under the key "currentVersion". onlineParam is a fixed
		// value that every call includes.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/comm/updateVersion.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("channelName", channelName);
		requestVo.params.put("currentVersion", versionName);
		requestVo.params.put("onlineParam","xxd_Android");
		requestVo.resultType = CheckUpdateEntity.class;

		return requestVo;
	}

	/**
	 * 数据分析
	 * @param defaultJson
	 * @param data
	 * @return
	 */
	public RequestVo getGather(String defaultJson, String data) {
		// This is the only builder here that uses a different host and sets no requestUrl. It is
		// also the only one that switches hasSign off. It shows no dialog, and resultType is
		// explicitly null.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://dmp.finance-app.example/collect";
		requestVo.hasDialog = false;
		requestVo.hasSign = false;
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("default", defaultJson);
		requestVo.params.put("data", data);
		requestVo.resultType = null;
		return requestVo;
	}


	/**
	 * 借款详情信息
	 * @param borrowId
	 * @param type
	 * @return
	 */
	public RequestVo getBorrowDetails(String borrowId,String type){
		// Both fields are optional and are added only when non-empty; the reply is parsed as
		// BorrowDetails.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/borrow/v6BorrowDetails.html";
		requestVo.params = new HashMap<String, Object>();
		if(!VerifyUtil.isEmpty(borrowId))
			requestVo.params.put("borrowId", borrowId);
		if(!VerifyUtil.isEmpty(type))
			requestVo.params.put("type", type);
		requestVo.resultType = BorrowDetails.class;
		return requestVo;
	}

	/**
	 * 计划详情
	 * @param xplanId
	 * @return
	 */
	public RequestVo getXplanDetails(String xplanId){
		// Single-key detail query; the reply is parsed as XplandetailsBean.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/xplan/xplanDetails.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("xplanId", xplanId);
		requestVo.resultType = XplandetailsBean.class;
		return requestVo;
	}

	/**
	 * 转让的详情信息
	 * @param requestId
	 * @return
	 */
	public RequestVo getZqzqLoanDetails(String requestId) {
		// Single-key detail query; the reply is parsed as LoanDetailerBean.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/traderequest/requestDetail.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("requestId", requestId);
		requestVo.resultType = LoanDetailerBean.class;
		return requestVo;
	}

	/**
	 * 月月派详情信息
	 * @param yypId
	 * @return
	 */
	public RequestVo getMonthMonthDetails(String yypId) {
		// Single-key detail query; the reply is parsed as MonthSent.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/yypplan/yypDetails.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("yypId", yypId);
		requestVo.resultType = MonthSent.class;
		return requestVo;
	}

	/**
	 * 还款计划--v5
	 * @param money 还款金额
	 * @param requestId
	 * @return
	 */
	public RequestVo getRepayAccount(String money, String borrowId, String requestId,boolean hasDialog) {
		// The caller's money is sent under "accountMoney", and page is always "1". Either of
		// borrowId or requestId may be left out when empty, so one builder can serve both loan and
		// transfer schedules.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.hasDialog=hasDialog;
		requestVo.requestUrl = "v5_mobile/mobile/calculator/repayAccount.html";
		requestVo.params = new HashMap<String, Object>();
		if(!VerifyUtil.isEmpty(borrowId))
		requestVo.params.put("borrowId", borrowId);
		if(!VerifyUtil.isEmpty(requestId))
		requestVo.params.put("requestId", requestId);
		requestVo.params.put("accountMoney", money);
		requestVo.params.put("page", "1");
		requestVo.resultType = RepayAccountData.class;
		return requestVo;
	}
	/**
	 * Convenience overload that shows the dialog by default.
	 */
	public RequestVo getRepayAccount(String money, String borrowId, String requestId) {
		return getRepayAccount(money,borrowId,requestId,true);
	}

	/**
	 * --v5
	 * 确认投标
	 * @param borrowId 借款ID
	 * @param accountYes 总价格
	 * @param coupon  优惠券编号组
	 * @return
	 */
	public RequestVo getConfirmVote(String borrowId, String accountYes, String coupon) {
		// When a coupon is present, this builder adds its key and also records an analytics event
		// right away. The event is counted when the request is built, even if it is never sent.
		// resultType is null.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/borrow/confirmBorrow.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("borrowId", borrowId);
		requestVo.params.put("accountYes", accountYes);
		if(!VerifyUtil.isEmpty(coupon)){
			requestVo.params.put("coupon", coupon);
			XxdclickAgent.onTrackEvent("app_borrow_in","use_red","使用红包");
		}
		requestVo.resultType = null;
		return requestVo;
	}

	/**
	 * 新手计划确认投标--v5,v6
	 * @param xplanId 计划ID
	 * @param accountYes 总价格
	 * @param coupon  优惠券编号
	 * @return
	 */
	public RequestVo getConfrimXplan(String xplanId, String accountYes, String coupon) {
		// type and operationType are always "1". The coupon key and its analytics event are added
		// together, only when the coupon is non-empty. The reply is parsed as PayMoneySuccessBean.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/xplan/confirmXplan.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("xplanId", xplanId);
		requestVo.params.put("accountYes", accountYes);
		requestVo.params.put("type", "1");
		requestVo.params.put("operationType", "1");
		if(!VerifyUtil.isEmpty(coupon)){
			requestVo.params.put("coupon", coupon);
			XxdclickAgent.onTrackEvent("app_xplan_in","use_red","使用红包");
		}
		requestVo.resultType = PayMoneySuccessBean.class;
		return requestVo;
	}
	/**
	 * 转让去购买
	 *
	 * @param requestId 项目编号
	 * @param tenderId  标编号
	 * @return
	 */
	public RequestVo getConfirmLoanDetailePay(String requestId, String tenderId) {
		// Sends both ids unchanged; resultType is explicitly null.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/traderequest/buyTradePack.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("requestId", requestId);
		requestVo.params.put("tenderId", tenderId);
		requestVo.resultType = null;
		return requestVo;
	}

	/**
	 * 投资七享
	 * @param payMoney 支付总金额
	 * @param stepId
	 * @param conpon
	 * @return
	 */
	public RequestVo getAddStep(String payMoney, String stepId, String conpon) {
		// A null coupon becomes "", so the "coupon" key is always present, unlike getAddYYP, which
		// omits its coupon key when the value is null.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/step/addStep.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("payMoney", payMoney);
		requestVo.params.put("stepId", stepId);
		if(conpon == null){
			requestVo.params.put("coupon", "");
		} else {
			requestVo.params.put("coupon", conpon);
		}
		requestVo.resultType = StepSuccessBean.class;
		return requestVo;
	}

	/**
	 * 投资七壹
	 * @param payMoney 金额
	 * @param deployId
	 * @return
	 */
	public RequestVo getAddProd(String payMoney, String deployId) {
		// Both values are sent as given; the reply is parsed as PayMoneySuccessBean.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/prod/addProd.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("payMoney", payMoney);
		requestVo.params.put("deployId", deployId);
		requestVo.resultType = PayMoneySuccessBean.class;
		return requestVo;
	}


	/**
	 * 加入月月派
	 *
	 * @return
	 */
	public RequestVo getAddYYP(String money, String yypId, String redPackage) {
		// Uses the same endpoint and keys as getAddMonthSent, but takes the amount first. redCodes
		// is left out only for null.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/yypplan/addYyp.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("money", money);
		requestVo.params.put("yypId", yypId);
		if(redPackage!=null) {
			requestVo.params.put("redCodes",redPackage);
		}
		requestVo.resultType = InvestSuccessBean.class;
		return requestVo;
	}

	/**
	 * 7壹计算器
	 * @param payMoney 金额
	 * @param deployId 期限 1,3,6 12
	 * @return
	 */
	public RequestVo getCalculatorProd(String payMoney, String deployId){
		// Both values are passed through unchanged; deployId is not checked against the terms
		// listed in the Javadoc.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/prod/calculatorProd.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("payMoney", payMoney);
		requestVo.params.put("deployId", deployId);
		requestVo.resultType = CalculatorProdBean.class;
		return  requestVo;
	}

	/**
	 * 请求币币记录
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public RequestVo getXXBRecord(int page, int pagesize){
		// Paged query; both numbers become Strings, and the reply is parsed as XXBRecordData.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/account/coinLog.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("page", String.valueOf(page));
		requestVo.params.put("pagesize", String.valueOf(pagesize));
		requestVo.resultType = XXBRecordData.class;
		return requestVo;
	}

	/**
	 * 币币兑换
	 * @param money
	 * @param payPW
	 * @param verifyCode
	 * @return
	 */
	public RequestVo getXXBExChange(String money, String payPW, String verifyCode) {
		// payPW is hashed with Encode.MD5; money and verifyCode are stored as given. No typed
		// result is expected.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/account/exchange.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("money", money);
		requestVo.params.put("payPW", Encode.MD5(payPW));
		requestVo.params.put("verifyCode", verifyCode);
		requestVo.resultType = null;
		return requestVo;
	}

	/**
	 * 设置支付密码
	 * @param payPassword
	 * @return
	 */
	public RequestVo getPayPassword(String payPassword) {
		// The new payment password is hashed with Encode.MD5 before storing, so callers pass the
		// raw input.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/user/changePayPassword.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("payPassword", Encode.MD5(payPassword));
		requestVo.resultType = null;
		return requestVo;
	}

	/**
	 * 修改登录/支付密码
	 * @param oldPassword 旧密码
	 * @param password 密码
	 * @param type 密码类型 0：登录密码，1：支付密码
	 * @return
	 */
	public RequestVo getChangePassword(String oldPassword, String password, int type) {
		// Both the old and new values are hashed whatever the type. The type is then sent as a
		// String, so getChangePassword(old, neu, 1) sends "1" with two MD5 hashes.
		RequestVo requestVo = new RequestVo();
		requestVo.mode = RequestMode.POST;
		requestVo.host = "http://www.finance-app.example/";
		requestVo.requestUrl = "v5_mobile/mobile/user/changePassword.html";
		requestVo.params = new HashMap<String, Object>();
		requestVo.params.put("oldPassword", Encode.MD5(oldPassword));
		requestVo.params.put("password", Encode.MD5(password));
		requestVo.params.put("type", String.valueOf(type));
		requestVo.resultType = null;
		return requestVo;
	}

}
