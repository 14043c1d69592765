/*
 * Serializable holder for one loan's detail values on top of QuqutityBean, all kept as Strings.
 * Setters fill the fields and getters read them back unchanged. Nothing parses, checks or links
 * the values, so a surplus above the loan amount, or a lowest tender above the most, is stored as
 * given. toString gives a readable dump for logging.
 */
package com.syvenia.entity;

import java.io.Serializable;

/**
 * 存放借款详情的bean类
 */
public class BorrowDetails extends QuqutityBean implements Serializable {

	/**
	 * Like every value here, an amount arrives as text, so it must be parsed before any
	 * arithmetic; an unset one reads as null.
	 */
	private String account;// 金额
	private String apr;// 利率
	private String award;// 奖励

	private String borrowId;// id

	/**
	 * Flag kept as raw text; its allowed values are decided by whoever fills it, not here.
	 */
	private String borrowyes;// 是否还款

	private String content;// 详情

	private String creditLevel;// 信用等级

	private String headImg;// 头像

	private String income;// 收入

	/**
	 * The two tender bounds are independent Strings; no code here keeps lowest at or below most.
	 */
	private String lowestTender;// 最低投标额

	private String mostTender;// 最高投标额
	private String name;// 借款名称

	private String overdue;// 逾期次数
	private String provinceCity;//省-市

	/**
	 * The only field that toString leaves out, so logged dumps do not show the loan's progress.
	 */
	private String schedule;// 借款进度

	private String style;// 利息
	/**
	 * Text value; compare it with a bid only after parsing both, since "900" sorts after "1000" as
	 * a string.
	 */
	private String surplus;// 剩余可投金额
	private String tenderTimes;// 投标次数
	private String timeLimit;// 借期
	private String userName;// 用户名

	public String getAccount() {
		return account;
	}

	public String getApr() {
		return apr;
	}

	public String getAward() {
		return award;
	}

	public String getBorrowId() {
		return borrowId;
	}

	public String getBorrowyes() {
		return borrowyes;
	}

	public String getContent() {
		return content;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getIncome() {
		return income;
	}

	public String getLowestTender() {
		return lowestTender;
	}

	public String getMostTender() {
		return mostTender;
	}

	public String getName() {
		return name;
	}

	public String getOverdue() {
		return overdue;
	}

	public String getProvinceCity() {
		return provinceCity;
	}

	public String getSchedule() {
		return schedule;
	}

	public String getStyle() {
		return style;
	}

	public String getSurplus() {
		return surplus;
	}

	public String getTenderTimes() {
		return tenderTimes;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public String getUserName() {
		return userName;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public void setBorrowyes(String borrowyes) {
		this.borrowyes = borrowyes;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setLowestTender(String lowestTender) {
		this.lowestTender = lowestTender;
	}

	public void setMostTender(String mostTender) {
		this.mostTender = mostTender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public void setProvinceCity(String provinceCity) {
		this.provinceCity = provinceCity;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public void setTenderTimes(String tenderTimes) {
		this.tenderTimes = tenderTimes;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Builds the dump from nineteen fields in a fixed order, skipping schedule and not calling
	 * super.toString(), so superclass state never appears; null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "BorrowDetails [name=" + name + ", apr=" + apr + ", account="
				+ account + ", borrowId=" + borrowId + ", mostTender="
				+ mostTender + ", timeLimit=" + timeLimit + ", style=" + style
				+ ", award=" + award + ", userName=" + userName + ", surplus="
				+ surplus + ", content=" + content + ", lowestTender="
				+ lowestTender + ", tenderTimes=" + tenderTimes
				+ ", headImg=" + headImg + ", provinceCity=" + provinceCity
				+ ", income=" + income + ", borrowyes=" + borrowyes
				+ ", overdue=" + overdue + ", creditLevel=" + creditLevel
				+ "]";
	}

	

}
