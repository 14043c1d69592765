/*
 * Keeps, in one shared object, the lists and detail beans that other code fetches, so one caller
 * can store a result with a setter and another can read it back later through getInstance. There
 * is a single instance, created lazily on the first getInstance call. A few fields (bean,
 * ispanuan, ImgUrl, moneyinfo) are static, so they are shared without calling getInstance at all.
 * Nothing is copied: setters keep the caller's reference and getters hand it back, so a list
 * changed through one reference is changed for every reader. Getters differ when a value is
 * missing: most return null, a few return a fresh empty list, and getViplist creates and stores
 * one.
 */
package com.syvenia.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheObject {
	/**
	 * Stays null until the first getInstance call. After that it holds the one object that every
	 * caller gets back.
	 */
	private static CacheObject instance;
	/**
	 * Static, so it belongs to the class rather than to the instance, and any code can read or
	 * replace it directly.
	 */
	public static UserDetailBean bean;
	//是否已经登录
	public boolean islogin = false;
	//交易详情集合
	private List<BorrowBean> details;
	/**
	 * Kept apart from details, but it has the same empty-list fallback in its getter.
	 */
	private List<BorrowBean> details2;
	/**
	 * A static array that is shared by reference. Nothing in this class assigns or clears it.
	 */
	public static String[] ispanuan;
	//购买返回集合
	private ArrayList<BankInfo> bakns;
	//银行信息
	private BankInfo bank;
	/**
	 * Its getter has no fallback and returns null until setBankBin is called.
	 */
	private BankBin bankBin;
	//忘记支付密码集合
	private List<PasswordQuestion> questions;
	//忘记支付密码 答案集合
	private Map<String, String> problem;
	//我的账户信息数据实体BOEAN
	private MyAccountVoDetails myAccountDetails;
	//我的账户信息数据集合
	private List<MyAccountVoBean> myAccountsList;
	//银行卡集合
	private BankInfo bankinfos;
	private UserAuthenticationInfo authenticationInfo;
	//我的现金红包集合
	private List<NewcomerCoupon> Coupons;
	//我的累计收益
	private UserIncome income;
	//全部未回收本金
	private ArrayList<NoRecoveryMoney> nrms;
	//交易记录集合
	private ArrayList<Recharge> recharges;
	//累计投资
	private ArrayList<CountInvest> invests;
	//提现记录集合
	private ArrayList<Withdrawals> withdrawals;
	/**
	 * Two independent strings, each with its own getter and setter, and both null until set.
	 */
	private String info,info1;
	//借款详情的实体BEAN
	private BorrowDetailsBean borrowDetailsBean;
	/**
	 * The caller's array is stored as is, so later writes into that array show up here.
	 */
	private String[] banks;
	private List<TradeBean> tradelist;
	//申请累计投资实体BEAN
	private NewPlanListBean  newPlan;
	//交易转让中心集合投资人信息
	private List<TradeTransfer> tradeTransfer;
	//交易转让投资记录
	private List<TradeTransferBean> requestList;
	//资金明细集合
	private List<MoneyRecordBean> moneyRecordList;
	private List<PaymentMethods> payMethods;
	/**
	 * getStates returns an empty list instead of null while this is unset.
	 */
	private List<StandardState> states;

	private List<CouponPacksList> couponpackslist;
	private LoanDetailerBean loandetail;

	private List<Accoutppt> ppts;
	private List<PayType> paytype;
	//普通标的实体BEAN
	private BorrowDetails b_details;
	//协议标的实体BEAN
	private XplandetailsBean xplandetail;
	private List<SyceeBean> syceeList;
	private List<StandardRepayAccountBean> standardRepays;
	private List<RepayAccountBean> repays;
	private List<BorrowTenderBean> tenders;
	private List<SelectCoupon> packetDetatils;
	private List<NewcomerCoupon> prizesbanner;
	private List<TrustThree> trustbean;
	private List<VipApply> viplist;
	/**
	 * Static and null until other code assigns it.
	 */
	public static String ImgUrl;
	/**
	 * Created when the class is initialized, so unlike the other fields it starts out non-null.
	 */
	public static MoneyInfo moneyinfo=new MoneyInfo();
	/**
	 * Uses double-checked locking. The outer check skips the lock once the instance exists. The
	 * inner check, made while holding the class lock, stops a second thread that also saw null
	 * from creating another one. For example, if threads A and B both see null, A locks and
	 * creates the instance, then B locks, finds it set and returns A's object.
	 */
	public static CacheObject getInstance() {
		if (instance == null) {
			synchronized (CacheObject.class) {
				if (instance == null) {
					instance = new CacheObject();
				}
			}
		}
		return instance;
	}
	/**
	 * The constructor is private, so getInstance is the only way to obtain the object.
	 */
	private CacheObject() {
	};
	public UserAuthenticationInfo getAuthenticationInfo() {
		return authenticationInfo;
	}
	public BorrowDetails getB_details() {
		return b_details;
	}
	public ArrayList<BankInfo> getBakns() {
		// When bakns is unset, this returns a new empty list that is not stored. Adding to that
		// list does not change the cache, so use setBakns to keep items.
		return bakns != null ? bakns : new ArrayList<>();
	}
	public BankInfo getBank() {
		return bank;
	}
	public BankBin getBankBin() {
		return bankBin;
	}
	public BankInfo getBankinfos() {
		return bankinfos;
	}
	public String[] getBanks() {
		return banks;
	}
	public BorrowDetailsBean getBorrowDetailsBean() {
		return borrowDetailsBean;
	}

	public List<CouponPacksList> getCouponpackslist() {
		return couponpackslist;
	}

	public List<NewcomerCoupon> getCoupons() {
		return Coupons;
	}

	public List<BorrowBean> getDetails() {
		// Each call made while details is null returns a different new empty list, and none of
		// them is stored.
		return details != null ? details : new ArrayList<>();
	}
	public List<BorrowBean> getDetails2() {
		return details2 != null ? details2 : new ArrayList<>();
	}

	public UserIncome getIncome() {
		return income;
	}

	public String getInfo() {
		return info;
	}

	public String getInfo1() {
		return info1;
	}

	public ArrayList<CountInvest> getInvests() {
		return invests;
	}

	public LoanDetailerBean getLoandetail() {
		return loandetail;
	}

	public List<MoneyRecordBean> getMoneyRecordList() {
		return moneyRecordList;
	}

	public MyAccountVoDetails getMyAccountDetails() {
		return myAccountDetails;
	}

	public List<MyAccountVoBean> getMyAccountsList() {
		return myAccountsList;
	}

	public NewPlanListBean getNewPlan() {
		return newPlan;
	}

	public ArrayList<NoRecoveryMoney> getNrms() {
		// Follows the same pattern: a fresh, unstored empty list when nrms is null.
		return nrms != null ? nrms : new ArrayList<>();
	}

	public List<SelectCoupon> getPacketDetatils() {
		return packetDetatils;
	}

	public List<PaymentMethods> getPayMethods() {
		return payMethods;
	}
	public List<PayType> getPaytype() {
		return paytype;
	}
	public List<Accoutppt> getPpts() {
		return ppts;
	}
	public List<NewcomerCoupon> getPrizes() {
		// Reads the prizes field declared further down; Java allows a method to use a field
		// declared later in the class.
		return prizes;
	}
	public List<NewcomerCoupon> getPrizesbanner() {
		return prizesbanner;
	}
	public Map<String, String> getProblem() {
		return problem;
	}
	public List<PasswordQuestion> getQuestions() {
		return questions;
	}
	public ArrayList<Recharge> getRecharges() {
		return recharges;
	}
	public List<RepayAccountBean> getRepays() {
		return repays;
	}
	public List<TradeTransferBean> getRequestList() {
		return requestList;
	}

	public List<SelectFundBean> getSelectFunds() {
		// selectFunds and selectTrades are declared near the end of the class and return null
		// until set.
		return selectFunds;
	}

	public List<SelectTradeBean> getSelectTrades() {
		return selectTrades;
	}
	public List<StandardRepayAccountBean> getStandardRepays() {
		return standardRepays;
	}
	public List<StandardState> getStates() {
		return states != null ? states : new ArrayList<>();
	}
	public List<TrustThree> getTrustbean() {
		return trustbean;
	}
	public List<SyceeBean> getSyceeList() {
		return syceeList;
	}
	public List<TradeTransfer> getTradeTransfer() {
		return tradeTransfer;
	}
	public List<TradeBean> getTradelist() {
		return tradelist;
	}
	public List<BorrowTenderBean> getTenders() {
		// Returns a fresh empty list, which is not stored, while tenders is null.
		return tenders != null ? tenders : new ArrayList<>();
	}
	public List<EmployeeByLikeJobNum> getEmployeeByLikeJobNums() {
		// The field name starts with a capital letter and is declared near the end of the class.
		return EmployeeByLikeJobNums;
	}
	public List<VipApply> getViplist() {
		// Unlike the other fallbacks, this stores the new list. Items a caller adds are kept, and
		// later calls return that same list.
		if (viplist == null) {
			viplist = new ArrayList<>();
		}
		return viplist;
	}
	public ArrayList<Withdrawals> getWithdrawals() {
		return withdrawals;
	}
	public XplandetailsBean getXplandetail() {
		return xplandetail;
	}

	public void setAuthenticationInfo(UserAuthenticationInfo authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
	}
	public void setB_details(BorrowDetails b_details) {
		this.b_details = b_details;
	}

	public void setBakns(ArrayList<BankInfo> bakns) {
		this.bakns = bakns;
	}

	public void setBank(BankInfo bank) {
		this.bank = bank;
	}

	public void setBankBin(BankBin bankBin) {
		this.bankBin = bankBin;
	}

	public void setBankinfos(BankInfo bankinfos) {
		this.bankinfos = bankinfos;
	}

	public void setBanks(String[] banks) {
		this.banks = banks;
	}

	public void setBorrowDetailsBean(BorrowDetailsBean borrowDetailsBean) {
		this.borrowDetailsBean = borrowDetailsBean;
	}

	public void setCouponpackslist(List<CouponPacksList> couponpackslist) {
		this.couponpackslist = couponpackslist;
	}

	public void setCoupons(List<NewcomerCoupon> coupons) {
		// Assigns the capitalized field Coupons. The parameter's name differs only in case, so no
		// this qualifier is needed.
		Coupons = coupons;
	}

	public void setDetails(List<BorrowBean> details) {
		this.details = details;
	}
	public void setDetails2(List<BorrowBean> details2) {
		this.details2 = details2;
	}

	public void setIncome(UserIncome income) {
		this.income = income;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setInfo1(String info1) {
		this.info1 = info1;
	}
	public void setInvests(ArrayList<CountInvest> invests) {
		this.invests = invests;
	}
	public void setLoandetail(LoanDetailerBean loandetail) {
		this.loandetail = loandetail;
	}

	public void setMoneyRecordList(List<MoneyRecordBean> moneyRecordList) {
		this.moneyRecordList = moneyRecordList;
	}
	public void setMyAccountDetails(MyAccountVoDetails myAccountDetails) {
		this.myAccountDetails = myAccountDetails;
	}

	public void setMyAccountsList(List<MyAccountVoBean> myAccountsList) {
		this.myAccountsList = myAccountsList;
	}
	public void setNewPlan(NewPlanListBean newPlan) {
		this.newPlan = newPlan;
	}
	public void setNrms(ArrayList<NoRecoveryMoney> nrms) {
		this.nrms = nrms;
	}
	public void setPacketDetatils(List<SelectCoupon> packetDetatils) {
		this.packetDetatils = packetDetatils;
	}

	public void setPayMethods(List<PaymentMethods> payMethods) {
		this.payMethods = payMethods;
	}

	public void setPaytype(List<PayType> paytype) {
		this.paytype = paytype;
	}

	public void setPpts(List<Accoutppt> ppts) {
		this.ppts = ppts;
	}

	public void setPrizes(List<NewcomerCoupon> prizes) {
		this.prizes = prizes;
	}
	public void setPrizesbanner(List<NewcomerCoupon> prizesbanner) {
		this.prizesbanner = prizesbanner;
	}
	public void setProblem(Map<String, String> problem) {
		this.problem = problem;
	}

	public void setQuestions(List<PasswordQuestion> questions) {
		this.questions = questions;
	}
	public void setRecharges(ArrayList<Recharge> recharges) {
		this.recharges = recharges;
	}
	public void setRepays(List<RepayAccountBean> repays) {
		this.repays = repays;
	}
	public void setRequestList(List<TradeTransferBean> requestList) {
		this.requestList = requestList;
	}
	public void setSelectFunds(List<SelectFundBean> selectFunds) {
		this.selectFunds = selectFunds;
	}
	public void setSelectTrades(List<SelectTradeBean> selectTrades) {
		this.selectTrades = selectTrades;
	}
	public void setStandardRepays(List<StandardRepayAccountBean> standardRepays) {
		this.standardRepays = standardRepays;
	}
	public void setStates(List<StandardState> states) {
		this.states = states;
	}
	public void setTrustbean(List<TrustThree> trustbean) {
		this.trustbean = trustbean;
	}
	public void setSyceeList(List<SyceeBean> syceeList) {
		this.syceeList = syceeList;
	}
	public void setTradeTransfer(List<TradeTransfer> tradeTransfer) {
		this.tradeTransfer = tradeTransfer;
	}
	public void setTradelist(List<TradeBean> tradelist) {
		this.tradelist = tradelist;
	}
	public void setTenders(List<BorrowTenderBean> tenders) {
		this.tenders = tenders;
	}
	public void setEmployeeByLikeJobNums(
			List<EmployeeByLikeJobNum> employeeByLikeJobNums) {
		// Like setCoupons, this writes the capitalized field directly.
		EmployeeByLikeJobNums = employeeByLikeJobNums;
	}
	public void setViplist(List<VipApply> viplist) {
		this.viplist = viplist;
	}
	public void setWithdrawals(ArrayList<Withdrawals> withdrawals) {
		this.withdrawals = withdrawals;
	}
	public void setXplandetail(XplandetailsBean xplandetail) {
		this.xplandetail = xplandetail;
	}

	public void setSelectcoupon(List<SelectCoupon> selectcoupon) {
		// selectcoupon has the same element type as packetDetatils but is a separate list with its
		// own accessors.
		this.selectcoupon = selectcoupon;
	}

	public List<SelectCoupon> getSelectcoupon() {
		return selectcoupon;
	}

	public boolean isNeedReloadFromFirstPage() {
		// Starts false because of the field's initializer and changes only through the setter.
		return isNeedReloadFromFirstPage;
	}

	public void setNeedReloadFromFirstPage(boolean isNeedReloadFromFirstPage) {
		this.isNeedReloadFromFirstPage = isNeedReloadFromFirstPage;
	}

	/**
	 * Kept apart from prizesbanner even though both hold NewcomerCoupon lists.
	 */
	private List<NewcomerCoupon>  prizes;
	/**
	 * Holds a GetValueDateBean and is null until setValuesDate is called.
	 */
	private GetValueDateBean ValuesDate;
	public GetValueDateBean getValuesDate() {
		return ValuesDate;
	}

	public void setValuesDate(GetValueDateBean valuesDate) {
		ValuesDate = valuesDate;
	}

	//选择打包投资集合
	private List<SelectFundBean> selectFunds;
	private List<SelectTradeBean> selectTrades;

	private List<EmployeeByLikeJobNum> EmployeeByLikeJobNums;//好友集合
	/**
	 * Has no empty-list fallback, so getFrozenslist returns null until a list is set.
	 */
	private List<FrozenSum> frozenslist;

	public List<FrozenSum> getFrozenslist() {
		return frozenslist;
	}

	public void setFrozenslist(List<FrozenSum> frozenslist) {
		this.frozenslist = frozenslist;
	}

	private List<SelectCoupon> selectcoupon;

	private boolean isNeedReloadFromFirstPage = false;//是否需要加载规则页面

}
