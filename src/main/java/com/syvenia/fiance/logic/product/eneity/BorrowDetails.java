/*
 * Serializable record for a borrowing project's detail screen. On top of BorrowBean it adds
 * borrower profile fields (avatar, self-description, region, income, loan and overdue counts, user
 * name, credit level) plus style and tender times. Every value is held as an unparsed String with
 * plain getters and setters, so any parsing, validation and formatting is left to the caller.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

/** 项目详情（借款） */
public class BorrowDetails extends BorrowBean implements Serializable {
	private String style;
	private String tenderTimes;
	private String headImg; // 用户头像
	private String content; // 内心独白
	private String provinceCity; // 地区
	private String income; // 年收入
	/**
	 * These two counts are stored as strings, so arithmetic needs parsing by the caller, and an
	 * empty value passes straight through.
	 */
	private String borrowyes; // 历史借款笔数
	private String overdue; // 历史逾期笔数
	private String userName; // 用户名
	private String creditLevel; // 用户信用等级

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTenderTimes() {
		return tenderTimes;
	}

	public void setTenderTimes(String tenderTimes) {
		this.tenderTimes = tenderTimes;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProvinceCity() {
		return provinceCity;
	}

	public void setProvinceCity(String provinceCity) {
		this.provinceCity = provinceCity;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getBorrowyes() {
		return borrowyes;
	}

	public void setBorrowyes(String borrowyes) {
		this.borrowyes = borrowyes;
	}

	public String getOverdue() {
		return overdue;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}
}
