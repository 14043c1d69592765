/*
 * Holds a credit summary of three text values (creditLevel, borrowyes and overdue) with plain
 * accessors. It is Serializable so that it can be written as part of BorrowDetailsBean.
 */
package com.syvenia.fiance.logic.user.eneity;

import java.io.Serializable;

public class LevelsBean implements Serializable {
	private String creditLevel;
	private String borrowyes;
	private String overdue;

	public String getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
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
}
