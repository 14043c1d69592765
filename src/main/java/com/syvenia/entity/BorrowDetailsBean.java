/*
 * Serializable detail view of one loan, built on its BorrowBean superclass and adding nested data:
 * base credential info, level info, and lists of related loans, repayment rows and tender records.
 * Every scalar is a String. Every setter stores the given reference as is, so the lists stay
 * shared with whoever passed them, and null stays null.
 */
package com.syvenia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 所有的借款的详情页面
 */
public class BorrowDetailsBean extends BorrowBean implements Serializable{

	/**
	 * Declared again here although the superclass also exposes award; the overriding accessors
	 * below read and write this field, so even a BorrowBean reference to this object sees this
	 * copy.
	 */
	private String award;// 奖励
	private BaseInfoBean baseinfo;//基本认证信息
	/**
	 * Other loans attached to this detail, typed as BorrowBean; null until setBorrow is called.
	 */
	private List<BorrowBean> borrow;
	private String borrowId;
	private String content; // 详情
	private String endTime;//结束时间 
	private LevelsBean levels;//等级信息
	private String lowestTender;//最低投标额
	private String mostTender;//最高投标额

	private String onceTender;
	private List<BorrowRepayment> repayment;
	private String repaymentAccount;//还款本息
	private String style;// 利息
	private String surplus;//剩余可投金额
	private List<BorrowTenderBean> tender;
	private String tenderTimes;// 投标次数
	private String timeUnit;//时间单位
	private String use;//用途
	@Override
	public String getAward() {
		return award;
	}

	public BaseInfoBean getBaseinfo() {
		return baseinfo;
	}

	public List<BorrowBean> getBorrow() {
		return borrow;
	}

	public String getBorrowId() {
		return borrowId;
	}

	public String getContent() {
		return content;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public LevelsBean getLevels() {
		return levels;
	}

	public String getLowestTender() {
		return lowestTender;
	}

	public String getMostTender() {
		return mostTender;
	}

	public String getOnceTender() {
		return onceTender;
	}

	public List<BorrowRepayment> getRepayment() {
		return repayment;
	}

	public String getRepaymentAccount() {
		return repaymentAccount;
	}

	public String getStyle() {
		return style;
	}

	/**
	 * Overrides the superclass getter so that reads go to this class's own surplus field;
	 * setSurplus is overridden the same way, which keeps the pair consistent.
	 */
	@Override
	public String getSurplus() {
		return surplus;
	}

	public List<BorrowTenderBean> getTender() {
		return tender;
	}

	public String getTenderTimes() {
		return tenderTimes;
	}

	public String getTimeUnit() {
		return timeUnit;
	}

	public String getUse() {
		return use;
	}

	@Override
	public void setAward(String award) {
		this.award = award;
	}

	public void setBaseinfo(BaseInfoBean baseinfo) {
		this.baseinfo = baseinfo;
	}

	public void setBorrow(List<BorrowBean> borrow) {
		this.borrow = borrow;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLevels(LevelsBean levels) {
		this.levels = levels;
	}

	public void setLowestTender(String lowestTender) {
		this.lowestTender = lowestTender;
	}

	public void setMostTender(String mostTender) {
		this.mostTender = mostTender;
	}

	public void setOnceTender(String onceTender) {
		this.onceTender = onceTender;
	}

	public void setRepayment(List<BorrowRepayment> repayment) {
		this.repayment = repayment;
	}

	public void setRepaymentAccount(String repaymentAccount) {
		this.repaymentAccount = repaymentAccount;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	@Override
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public void setTender(List<BorrowTenderBean> tender) {
		this.tender = tender;
	}

	public void setTenderTimes(String tenderTimes) {
		this.tenderTimes = tenderTimes;
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	public void setUse(String use) {
		this.use = use;
	}

	
}
