/*
 * Holds one repayment entry of a borrow as plain strings: which borrow it belongs to, its order,
 * its status, and a planned time and amount alongside a "yes" time and amount. It adds these to
 * whatever QuqutityBean holds. Setters store values as given and getters return them unchanged,
 * with no parsing, formatting or checks, so any date or number format is whatever the caller
 * supplied. It is Serializable, so it can be passed or stored as a whole.
 */
package com.syvenia.entity;

import java.io.Serializable;

public class BorrowRepayment extends QuqutityBean implements Serializable {

	/**
	 * Only setBorrowId fills this field; neither constructor sets it, so it stays null until that
	 * call.
	 */
	private String borrowId;
	private String order;
	private String status;
	private String repaymentTime;
	private String repaymentYesTime;
	private String repaymentYesAccount;
	private String repaymentAccount;

	public BorrowRepayment() {
		super();
	}

	/**
	 * Fills every field except borrowId. For example, new BorrowRepayment("1", status, time, null,
	 * null, amount) leaves both "yes" fields and borrowId null.
	 */
	public BorrowRepayment(String order, String status, String repaymentTime,
			String repaymentYesTime, String repaymentYesAccount,
			String repaymentAccount) {
		super();
		this.order = order;
		this.status = status;
		this.repaymentTime = repaymentTime;
		this.repaymentYesTime = repaymentYesTime;
		this.repaymentYesAccount = repaymentYesAccount;
		this.repaymentAccount = repaymentAccount;
	}

	public String getBorrowId() {
		return borrowId;
	}

	public String getOrder() {
		return order;
	}

	public String getRepaymentAccount() {
		return repaymentAccount;
	}

	public String getRepaymentTime() {
		return repaymentTime;
	}

	public String getRepaymentYesAccount() {
		return repaymentYesAccount;
	}

	public String getRepaymentYesTime() {
		return repaymentYesTime;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * @param borrowId the borrowId to set
	 */
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setRepaymentAccount(String repaymentAccount) {
		this.repaymentAccount = repaymentAccount;
	}

	public void setRepaymentTime(String repaymentTime) {
		this.repaymentTime = repaymentTime;
	}

	public void setRepaymentYesAccount(String repaymentYesAccount) {
		this.repaymentYesAccount = repaymentYesAccount;
	}

	public void setRepaymentYesTime(String repaymentYesTime) {
		this.repaymentYesTime = repaymentYesTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
