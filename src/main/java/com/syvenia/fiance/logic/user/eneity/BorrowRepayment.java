/*
 * Describes one repayment entry of a borrow as text fields, extending QuqutityBean and marked
 * Serializable. It can be built empty and filled through setters, or built with the six schedule
 * values at once.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

/**
 * 此类描述的是：还款项
 */
public class BorrowRepayment extends QuqutityBean implements Serializable {

	private String borrowId;

	private String order;
	private String status;
	private String repaymentTime;
	private String repaymentYesTime;
	private String repaymentYesAccount;
	private String repaymentAccount;

	/**
	 * Lets code create the bean empty and fill it through setters, alongside the full constructor
	 * below.
	 */
	public BorrowRepayment() {
	}

	/**
	 * Sets the six repayment fields in parameter order. borrowId is not a parameter, so it stays
	 * null until setBorrowId is called. All arguments are stored as given, with no parsing or null
	 * checks.
	 */
	public BorrowRepayment(String order, String status, String repaymentTime,
			String repaymentYesTime, String repaymentYesAccount,
			String repaymentAccount) {
		this.order = order;
		this.status = status;
		this.repaymentTime = repaymentTime;
		this.repaymentYesTime = repaymentYesTime;
		this.repaymentYesAccount = repaymentYesAccount;
		this.repaymentAccount = repaymentAccount;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRepaymentTime() {
		return repaymentTime;
	}

	public void setRepaymentTime(String repaymentTime) {
		this.repaymentTime = repaymentTime;
	}

	public String getRepaymentYesTime() {
		return repaymentYesTime;
	}

	public void setRepaymentYesTime(String repaymentYesTime) {
		this.repaymentYesTime = repaymentYesTime;
	}

	public String getRepaymentYesAccount() {
		return repaymentYesAccount;
	}

	public void setRepaymentYesAccount(String repaymentYesAccount) {
		this.repaymentYesAccount = repaymentYesAccount;
	}

	public String getRepaymentAccount() {
		return repaymentAccount;
	}

	public void setRepaymentAccount(String repaymentAccount) {
		this.repaymentAccount = repaymentAccount;
	}

	public String getBorrowId() {
		return borrowId;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

}
