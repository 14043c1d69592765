/*
 * Carries one fund product's display data for a user: names and codes, dates, income figures,
 * purchase and redemption amounts, and per-user investment limits. Every value, numbers and dates
 * included, is held as a String and passed through unchanged by a plain getter and setter pair, so
 * any parsing, formatting or validation happens wherever the bean is filled or read. It implements
 * Serializable without declaring serialVersionUID, so Java derives one from the class shape, and
 * adding, removing or renaming a field changes it and stops older serialized copies from reading
 * back.
 */
package com.syvenia.entity;

import java.io.Serializable;

public class SelectFundBean implements Serializable {

	private String fcode;
	private String fname;
	private String status;
	private String arrivalDate;// 到账时间
	private String totalEarnings;// 累计收益
	private String activityIncome;// 活动收益
	private String dailyIncome;// 昨日收益
	private String openDate;// 开放日期
	private String closeDate;// 封闭日期
	private String url;// 详情链接
	private String apr;// 年化收益
	private String title;
	/**
	 * Kept apart from apr, though both carry an annual-yield comment; nothing here copies one into
	 * the other, so a reader has to know which one the filler sets.
	 */
	private String yearIncome;// 年化收益率
	private String userAccount;// 有米金额
	private String account;
	private String purchase;// 购买
	private String ransom;// 赎回
	private String investUsable;// 可投资
	private String isIncome;// 是否为交易收益
	private String isInvested;// 是否已投资钱袋宝 0 表示未投资钱袋宝
								// 1表示已投资钱袋宝

	private String MostTender; // 最大可投 = 账户余额 + 钱袋宝
	private String userMostTender; // 最大可投
	private String maxAvailableRansom;// 钱袋宝最大可赎回

	/**
	 * No code here keeps lowestTender at or below MostTender or userMostTender, and as Strings
	 * they must be parsed before they can be compared.
	 */
	private String lowestTender; // 最低可投
	private String isBalance;
	private String remAccount;// 剩余可投
	/**
	 * A count held as a String, so any decrement or zero check needs parsing by the caller.
	 */
	private String tradeNum;// 剩余交易次数

	public String getAccount() {
		return account;
	}

	public String getActivityIncome() {
		return activityIncome;
	}

	public String getApr() {
		return apr;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public String getCloseDate() {
		return closeDate;
	}

	public String getDailyIncome() {
		return dailyIncome;
	}

	public String getFcode() {
		return fcode;
	}

	public String getFname() {
		return fname;
	}

	public String getInvestUsable() {
		return investUsable;
	}

	public String getIsBalance() {
		return isBalance;
	}

	public String getIsIncome() {
		return isIncome;
	}

	public String getIsInvested() {
		return isInvested;
	}

	public String getLowestTender() {
		return lowestTender;
	}

	public String getMaxAvailableRansom() {
		return maxAvailableRansom;
	}

	public String getMostTender() {
		return MostTender;
	}

	public String getOpenDate() {
		return openDate;
	}

	public String getPurchase() {
		return purchase;
	}

	public String getRansom() {
		return ransom;
	}

	public String getRemAccount() {
		return remAccount;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getTotalEarnings() {
		return totalEarnings;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public String getUrl() {
		return url;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getUserMostTender() {
		return userMostTender;
	}

	public String getYearIncome() {
		return yearIncome;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setActivityIncome(String activityIncome) {
		this.activityIncome = activityIncome;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}

	public void setDailyIncome(String dailyIncome) {
		this.dailyIncome = dailyIncome;
	}

	public void setFcode(String fcode) {
		this.fcode = fcode;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setInvestUsable(String investUsable) {
		this.investUsable = investUsable;
	}

	public void setIsBalance(String isBalance) {
		this.isBalance = isBalance;
	}

	public void setIsIncome(String isIncome) {
		this.isIncome = isIncome;
	}

	public void setIsInvested(String isInvested) {
		this.isInvested = isInvested;
	}

	public void setLowestTender(String lowestTender) {
		this.lowestTender = lowestTender;
	}

	public void setMaxAvailableRansom(String maxAvailableRansom) {
		this.maxAvailableRansom = maxAvailableRansom;
	}

	/**
	 * Assigns without this. because the parameter name differs from the field only in case;
	 * renaming the parameter to MostTender would shadow the field and leave it unset.
	 */
	public void setMostTender(String mostTender) {
		MostTender = mostTender;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public void setPurchase(String purchase) {
		this.purchase = purchase;
	}

	public void setRansom(String ransom) {
		this.ransom = ransom;
	}

	public void setRemAccount(String remAccount) {
		this.remAccount = remAccount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalEarnings(String totalEarnings) {
		this.totalEarnings = totalEarnings;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserMostTender(String userMostTender) {
		this.userMostTender = userMostTender;
	}

	public void setYearIncome(String yearIncome) {
		this.yearIncome = yearIncome;
	}
}
