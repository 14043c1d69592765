/*
 * Serializable data holder for one withdrawal record: four String values with plain getters and
 * setters, no validation and no defaults, so an unset field reads as null.
 */
package com.syvenia.entity;

import java.io.Serializable;

/**
 * 资金管理提现返回的数据封装
 */
public class AccountCash implements Serializable{
	private String cashTime;
	/**
	 * The amount arrives as text, so parse it before doing any arithmetic or comparison.
	 */
	private String cashAmount;
	private String bankName;
	private String cashStatus;

	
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
