/*
 * Groups five total figures as strings: investAll, waitInvest, interestAll, profitAll and
 * awardAll. The class does no arithmetic, so any relation between these totals depends on whoever
 * sets them. Each field is null until it is set.
 */
package com.syvenia.entity;

public class CumulativeProfit {
	private String investAll;
	private String waitInvest;
	private String interestAll;
	private String profitAll;
	private String awardAll;
	public String getAwardAll() {
		return awardAll;
	}
	public String getInterestAll() {
		return interestAll;
	}
	public String getInvestAll() {
		return investAll;
	}
	public String getProfitAll() {
		return profitAll;
	}
	public String getWaitInvest() {
		return waitInvest;
	}
	public void setAwardAll(String awardAll) {
		this.awardAll = awardAll;
	}
	public void setInterestAll(String interestAll) {
		this.interestAll = interestAll;
	}
	public void setInvestAll(String investAll) {
		this.investAll = investAll;
	}
	public void setProfitAll(String profitAll) {
		this.profitAll = profitAll;
	}
	public void setWaitInvest(String waitInvest) {
		this.waitInvest = waitInvest;
	}
	

}
