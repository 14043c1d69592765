/*
 * Holds three strings, principalMoney, principalInterest and repaymentTime, on top of the state in
 * the imported QuqutityBean. Setters store them and getters return them unchanged, with no parsing
 * or checks.
 */
package com.syvenia.entity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

public class CashBack  extends  QuqutityBean{
	private String principalMoney;
	private String principalInterest;
	private String repaymentTime;
	public String getPrincipalInterest() {
		return principalInterest;
	}
	public String getPrincipalMoney() {
		return principalMoney;
	}
	public String getRepaymentTime() {
		return repaymentTime;
	}
	public void setPrincipalInterest(String principalInterest) {
		this.principalInterest = principalInterest;
	}
	public void setPrincipalMoney(String principalMoney) {
		this.principalMoney = principalMoney;
	}
	public void setRepaymentTime(String repaymentTime) {
		this.repaymentTime = repaymentTime;
	}
}
