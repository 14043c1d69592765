/*
 * Groups monthly earnings figures as String properties with plain getters and setters: the
 * all-time coin award, the monthly award, and the interest totals. Nothing is computed, and unset
 * fields stay null.
 */
package com.syvenia.entity;

/**
 *我的月份收益
 */
public class MonthProfit {
	/**历史云币*/
	private String awardCoinAll;

	/**本月收益*/
	private String currentMonthEarnings;

	private String monthAward;

	public String getAwardCoinAll() {
		return awardCoinAll;
	}

	public String getCurrentMonthEarnings() {
		return currentMonthEarnings;
	}

	public String getMonthAward() {
		return monthAward;
	}

	public String getMonthInterestAll() {
		return monthInterestAll;
	}

	public String getWaitInterestAll() {
		return waitInterestAll;
	}

	/**
	 * Declared after the getters that read it; field order has no effect in Java, so this field
	 * and waitInterestAll behave like the fields above.
	 */
	private String monthInterestAll;

	private String waitInterestAll;

	public void setAwardCoinAll(String awardCoinAll) {
		this.awardCoinAll = awardCoinAll;
	}

	public void setCurrentMonthEarnings(String currentMonthEarnings) {
		this.currentMonthEarnings = currentMonthEarnings;
	}

	public void setMonthAward(String monthAward) {
		this.monthAward = monthAward;
	}

	public void setMonthInterestAll(String monthInterestAll) {
		this.monthInterestAll = monthInterestAll;
	}

	public void setWaitInterestAll(String waitInterestAll) {
		this.waitInterestAll = waitInterestAll;
	}


}
