/*
 * Holds a user's income figures as strings, together with a list of Profit entries. They are
 * filled and read through plain getters and setters, with no parsing, checks or defaults beyond
 * null.
 */
package com.syvenia.entity;

import java.util.List;

public class UserIncome {

	/**
	 * currentMonthEarnings and profitAll are public, so code can read or assign them directly as
	 * well as through their accessors.
	 */
	public String currentMonthEarnings;
	private String investAll;
	private String monthAward;
	private String monthInterestAll;
	public String profitAll;
	private String waitInvest;
	private List<Profit> profits;

	

	public String getCurrentMonthEarnings() {
		return currentMonthEarnings;
	}

	public String getInvestAll() {
		return investAll;
	}

	public String getMonthAward() {
		return monthAward;
	}

	public String getMonthInterestAll() {
		return monthInterestAll;
	}

	public String getProfitAll() {
		return profitAll;
	}

	public List<Profit> getProfits() {
		return profits;
	}

	public String getWaitInvest() {
		return waitInvest;
	}

	public void setCurrentMonthEarnings(String currentMonthEarnings) {
		this.currentMonthEarnings = currentMonthEarnings;
	}

	public void setInvestAll(String investAll) {
		this.investAll = investAll;
	}

	public void setMonthAward(String monthAward) {
		this.monthAward = monthAward;
	}

	public void setMonthInterestAll(String monthInterestAll) {
		this.monthInterestAll = monthInterestAll;
	}

	public void setProfitAll(String profitAll) {
		this.profitAll = profitAll;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getProfits.
	 */
	public void setProfits(List<Profit> profits) {
		this.profits = profits;
	}

	public void setWaitInvest(String waitInvest) {
		this.waitInvest = waitInvest;
	}

}
