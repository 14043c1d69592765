/*
 * Carries the detail data for one borrow. It extends BorrowBean with description text, limits per
 * tender, a credit block from LevelsBean, and three lists of related borrows, tenders and
 * repayments. Every value is a String or a nested bean with a plain getter and setter, and nothing
 * is checked or converted, so callers must parse numbers and handle null themselves. Because the
 * class is Serializable, every object reachable from its fields, list elements included, must also
 * be serializable for the bean to be written.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.BorrowBean;

import java.io.Serializable;
import java.util.List;

public class BorrowDetailsBean extends BorrowBean implements Serializable {
	private BaseInfoBean baseinfo;
	private String content;
	private String style;
	// 投资保底奖，百分比
	private String  award;
	private String repaymentAccount;
	private String borrowId;
	// 最低投标款
	private String lowestTender;
	// 最高投标款
	private String mostTender;
	// 投标次数
	private String tenderTimes;
	// 借款剩余天数
	private String endTime;

	private String timeUnit;

	public String getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	/**
	 * Overrides the inherited pair so borrowId is stored in the field declared here. The same
	 * pattern is used for surplus, award, lowestTender and mostTender.
	 */
	@Override
	public String getBorrowId() {
		return borrowId;
	}

	@Override
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public String getRepaymentAccount() {
		return repaymentAccount;
	}

	public void setRepaymentAccount(String repaymentAccount) {
		this.repaymentAccount = repaymentAccount;
	}

	public BaseInfoBean getBaseinfo() {
		return baseinfo;
	}

	private String surplus;
	private String use;

	@Override
	public String getSurplus() {
		return surplus;
	}

	@Override
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public void setBaseinfo(BaseInfoBean baseinfo) {
		this.baseinfo = baseinfo;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 描述
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	
	
	@Override
	public String getAward() {
		return award;
	}
	@Override
	public void setAward(String award) {
		this.award = award;
	}

	@Override
	public String getLowestTender() {
		return lowestTender;
	}

	@Override
	public void setLowestTender(String lowestTender) {
		this.lowestTender = lowestTender;
	}

	@Override
	public String getMostTender() {
		return mostTender;
	}

	@Override
	public void setMostTender(String mostTender) {
		this.mostTender = mostTender;
	}

	public String getTenderTimes() {
		return tenderTimes;
	}

	public void setTenderTimes(String tenderTimes) {
		this.tenderTimes = tenderTimes;
	}

	public String getOnceTender() {
		return onceTender;
	}

	public void setOnceTender(String onceTender) {
		this.onceTender = onceTender;
	}

	private String onceTender;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	private LevelsBean levels;

	public LevelsBean getLevels() {
		return levels;
	}

	public void setLevels(LevelsBean levels) {
		this.levels = levels;
	}

	/**
	 * Holds other borrow records shown with this one. This object is itself a BorrowBean, but the
	 * list is a separate collection and stays null until setBorrow is called.
	 */
	private List<BorrowBean> borrow;

	public List<BorrowBean> getBorrow() {
		return borrow;
	}

	public void setBorrow(List<BorrowBean> borrow) {
		this.borrow = borrow;
	}

	private List<BorrowTenderBean> tender;

	public List<BorrowTenderBean> getTender() {
		return tender;
	}

	public void setTender(List<BorrowTenderBean> tender) {
		this.tender = tender;
	}

	/**
	 * Repayment entries as BorrowRepayment items. The setter stores the list reference as given,
	 * so later changes the caller makes to that list are visible here.
	 */
	private List<BorrowRepayment> repayment;

	public List<BorrowRepayment> getRepayment() {
		return repayment;
	}

	public void setRepayment(List<BorrowRepayment> repayment) {
		this.repayment = repayment;
	}

}
