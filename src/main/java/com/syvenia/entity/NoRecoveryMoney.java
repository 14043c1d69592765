/*
 * Represents one unrecovered repayment row as instance Strings: order, title, time, capital,
 * income and amount. Three static Strings sit alongside it for award and interest totals. Because
 * awardAll, awardMonth and interest are static, every NoRecoveryMoney shares one value of each,
 * which the last setter call replaces, and Java serialization leaves them out. total_count is
 * likewise shared through QuqutityBean.
 */
package com.syvenia.entity;

import java.io.Serializable;

/**
 * Description: 未回收金额数据类
 */
public class NoRecoveryMoney extends QuqutityBean implements Serializable {

	/**
	 * 还款利息
	 */
	private String repayIncome;
	public static  String awardAll;

	public static String awardMonth;

	public static String interest;

	public static String  getAwardAll() {
		return awardAll;
	}

	public static String getAwardMonth() {
		return awardMonth;
	}

	public static String getInterest() {
		return interest;
	}

	/**
	 * Assigns through the class name because the parameter shadows the static field; a bare
	 * awardAll = awardAll would leave the field unchanged.
	 */
	public static void setAwardAll(String awardAll) {
		NoRecoveryMoney.awardAll = awardAll;
	}

	public static void setAwardMonth(String awardMonth) {
		NoRecoveryMoney.awardMonth = awardMonth;
	}

	public static void setInterest(String interest) {
		NoRecoveryMoney.interest = interest;
	}

	/**
	 * 序号
	 */
	private String order;
	/**
	 * 还款金额
	 */
	private String repayAccount;
	/**
	 * 还款本金
	 */
	private String repayCapital;

	public String getOrder() {
		return order;
	}

	public String getRepayAccount() {
		return repayAccount;
	}

	public String getRepayCapital() {
		return repayCapital;
	}

	public String getRepayIncome() {
		return repayIncome;
	}

	public String getRepayTime() {
		return repayTime;
	}

	public String getTenderTitle() {
		return tenderTitle;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setRepayAccount(String repayAccount) {
		this.repayAccount = repayAccount;
	}

	public void setRepayCapital(String repayCapital) {
		this.repayCapital = repayCapital;
	}

	public void setRepayIncome(String repayIncome) {
		this.repayIncome = repayIncome;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public void setTenderTitle(String tenderTitle) {
		this.tenderTitle = tenderTitle;
	}

	/**
	 * 还款时间
	 */
	private String repayTime;
	/**
	 * 出借项目标题
	 */
	private String tenderTitle;


}
