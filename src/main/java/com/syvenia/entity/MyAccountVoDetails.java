/*
 * Describes one pending-collection item: summary amounts for a project plus a list of per-tender
 * TenderDueinbean entries. It extends the QuqutityBean in this package, so every instance shares
 * the single static total_count instead of holding its own. Amounts stay as unparsed Strings.
 */
package com.syvenia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待收明细
 */
public class MyAccountVoDetails extends QuqutityBean implements Serializable{
	/**
	 * 金额
	 */
	private String account;

	/**
	 * 预期收益
	 */
	private String apr;
	/**项目名称 */
	private String name;
	/**还款剩余期限*/
	private String remainingDate;
	/**还款本金*/
	private String repayCapital;
	/**还款金额*/
	private String repaymentAmount;
	/** 已还金额*/
	private String repaymentAmountYes;
	/**投资明细列表*/
	private List<TenderDueinbean> tenderDuein;
	/**
	 * An undocumented value kept as text; nothing in this class interprets it.
	 */
	private String vip;

	public String getAccount() {
		return account;
	}

	public String getApr() {
		return apr;
	}

	public String getName() {
		return name;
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

	public String getRepaymentAmountYes() {
		return repaymentAmountYes;
	}

	/**
	 * Returns the same List reference that was set, not a copy, so changes made through it show up
	 * in this object; it is null until setTenderDuein is called.
	 */
	public List<TenderDueinbean> getTenderDuein() {
		return tenderDuein;
	}

	public String getVip() {
		return vip;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setRepaymentAmountYes(String repaymentAmountYes) {
		this.repaymentAmountYes = repaymentAmountYes;
	}

	public void setTenderDuein(List<TenderDueinbean> tenderDuein) {
		this.tenderDuein = tenderDuein;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
