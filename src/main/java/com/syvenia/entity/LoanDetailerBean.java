/*
 * Holds the fields of a loan detail view as one mutable Serializable record. Every value is a
 * String that the setters store and the getters return unchanged, including amounts, rates, dates
 * and flags. Nothing is parsed, checked or defaulted, so a field that was never set reads back as
 * null and an empty string stays empty. Instances are filled through the setters and then read;
 * there is no constructor logic and no shared static state.
 */
package com.syvenia.entity;

import java.io.Serializable;

/**
 * 借款详情页实体类
 */
public class LoanDetailerBean implements Serializable {
	/**
	 * 出借记录
	 */
	private String account;
//预期收益
	private String apr;
//项目编号
	private String borrowId;
//出借进度
	private String borrowyes;
	/**系统描述*/
	private String content;

	/** 信用等级*/
	private String creditLevel;
//借款金额
	private String funds;
//头像
	private String headImg;
//收入
	private String income;
	/**借款名称*/
	private String name;
//下次还款时间
	private String nextRepaymentTime;
//是否逾期
	private String overdue;
//省市
	private String provinceCity;
	/**剩余日期*/
	private String remainingDate;
//已还本金
	private String repayCapital;

	/**还款总额*/
	private String repaymentAmount;
	/**收益*/
	private String repaymentInterest;

	/**申请编号*/
	private String requestId;

	/**还款方式 按月指定日期还款，按季付息，等额本息*/
	private String style;

	/**
	 * Has no description of its own and is stored and returned as given, in a field separate from
	 * borrowId and requestId.
	 */
	private String tenderId;

/**借款期限 */
	private String timeLimit;

	/** 散标还是票据**/
	private String type;

	/**出借人账号**/
	private String userName;

	public String getAccount() {
		return account;
	}

	public String getApr() {
		return apr;
	}

	public String getBorrowId() {
		return borrowId;
	}

	/**
	 * Returns the progress value exactly as set; because it is text, any percent sign or decimal
	 * format is whatever the producer supplied.
	 */
	public String getBorrowyes()
	{
		return borrowyes;
	}

	public String getContent() {
		return content;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public String getFunds() {
		return funds;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getIncome() {
		return income;
	}

	public String getName() {
		return name;
	}

	public String getNextRepaymentTime() {
		return nextRepaymentTime;
	}

	/**
	 * The overdue flag is a String rather than a boolean, so callers must compare it against the
	 * producer's text; null means it was never set.
	 */
	public String getOverdue() {
		return overdue;
	}

	public String getProvinceCity() {
		return provinceCity;
	}

	public String getRemainingDate() {
		return remainingDate;
	}

	public String getRepayCapital() {
		return repayCapital;
	}

	public String getRepaymentAmount() {
		return repaymentAmount;
	}

	public String getRepaymentInterest() {
		return repaymentInterest;
	}

	public String getRequestId() {
		return requestId;
	}

	/**
	 * Repayment style comes back as free text; nothing limits it to the three methods named in the
	 * field description.
	 */
	public String getStyle() {
		return style;
	}

	public String getTenderId() {
		return tenderId;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Like every setter here, stores the reference as is, with no trimming or validation, and
	 * replaces any earlier value.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public void setBorrowyes(String borrowyes)
	{
		this.borrowyes = borrowyes;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public void setFunds(String funds) {
		this.funds = funds;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNextRepaymentTime(String nextRepaymentTime) {
		this.nextRepaymentTime = nextRepaymentTime;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public void setProvinceCity(String provinceCity) {
		this.provinceCity = provinceCity;
	}

	public void setRemainingDate(String remainingDate) {
		this.remainingDate = remainingDate;
	}

	public void setRepayCapital(String repayCapital) {
		this.repayCapital = repayCapital;
	}

	public void setRepaymentAmount(String repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public void setRepaymentInterest(String repaymentInterest) {
		this.repaymentInterest = repaymentInterest;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTenderId(String tenderId) {
		this.tenderId = tenderId;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
