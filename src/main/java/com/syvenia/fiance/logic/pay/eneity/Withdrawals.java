/*
 * Holds one withdrawal record: bank logo and bank name, plus cash amount, status and time, all as
 * strings. It builds on the QuqutityBean from the product eneity package, and implementing
 * Serializable lets instances go through Java serialization.
 */
package com.syvenia.fiance.logic.pay.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

public class Withdrawals extends QuqutityBean implements Serializable{
	private String bankLogo;
	private String bankName;
	/**
	 * cashAmount and cashTime stay unparsed strings, so sorting or summing records needs a
	 * conversion first.
	 */
	private String cashAmount;
	private String cashStatus;
	private String cashTime;
	
	public String getBankLogo() {
		return bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public String getCashAmount() {
		return cashAmount;
	}
	public String getCashStatus() {
		return cashStatus;
	}
	public String getCashTime() {
		return cashTime;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setCashAmount(String cashAmount) {
		this.cashAmount = cashAmount;
	}
	public void setCashStatus(String cashStatus) {
		this.cashStatus = cashStatus;
	}
	public void setCashTime(String cashTime) {
		this.cashTime = cashTime;
	}
	
	
}
