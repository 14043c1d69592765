/*
 * Describes one of the user's investments as a flat set of String properties. These cover project
 * and tender ids, amounts, rate, progress, status, term, tender time and type, plus borrow type,
 * repayment method and transfer method. Every getter returns the stored reference unchanged, and
 * nothing is parsed or cross-checked. For example, account, effectiveMoney and funds can disagree
 * freely. Fields left unset read as null.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

/**
 * 我的投资
 */
public class MyAccountVoBean extends QuqutityBean implements Serializable {
	/**
	 * 金额
	 */
	private String account;
	/**
	 * 年化预期收益
	 */
	private String apr;
	/**
	 * 项目编号
	 */
	private String borrowId;
	/**
	 * 借款用途
	 */
	private String desc;
	/**
	 * 投资金额
	 */
	private String effectiveMoney;
	/**
	 *项目可借款额度
	 */
	private String funds;
	/**
	 * 借款名称
	 */
	private String name;
	/**
	 * 还款金额
	 */
	private String repaymentAmount;

	/**
	 * Appears before the requestId declaration; Java resolves fields regardless of order, so this
	 * behaves like the other getters.
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * 申请编号
	 */
	private String requestId;
	/**
	 *项目进度
	 */
	private String schedule;
	/**
	 * 项目状态
	 */
	private String status;
	/**
	 * 借款期限
	 */
	private String timeLimit;
	/**
	 * 出借日期
	 */
	private String tenderTime;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 出借编号
	 */
	private String tenderId;
	/**
	 * 标的类型
	 */
	private String borrowType;
	/**
	 * 还款方式
	 */
	private String paymentMethod;
	/**
	 * 债权转让方式
	 */
	private String traderequsetMethod;


	public String getAccount() {
		return account;
	}

	public String getApr() {
		return apr;
	}

	public String getBorrowId() {
		return borrowId;
	}

	public String getDesc() {
		return desc;
	}

	public String getEffectiveMoney() {
		return effectiveMoney;
	}

	public String getFunds() {
		return funds;
	}

	public String getName() {
		return name;
	}

	public String getRepaymentAmount() {
		return repaymentAmount;
	}

	/**
	 * Progress is returned as text, so any percentage format is whatever was set.
	 */
	public String getSchedule() {
		return schedule;
	}

	/**
	 * Status is free text; this class enforces no set of allowed values.
	 */
	public String getStatus() {
		return status;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public String getTenderTime() {
		return tenderTime;
	}

	public String getType() {
		return type;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEffectiveMoney(String effectiveMoney) {
		this.effectiveMoney = effectiveMoney;
	}

	public void setFunds(String funds) {
		this.funds = funds;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRepaymentAmount(String repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public void setTenderTime(String tenderTime) {
		this.tenderTime = tenderTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTenderId(String tenderId) {
		this.tenderId = tenderId;
	}

	/**
	 * tenderId identifies the tender itself and is kept apart from borrowId, which identifies the
	 * project.
	 */
	public String getTenderId() {
		return tenderId;
	}

	public String getBorrowType() {
		return borrowType;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public String getTraderequsetMethod() {
		return traderequsetMethod;
	}
}
