/*
 * Wraps the single BankInfo used for a withdrawal.
 */
package com.syvenia.fiance.logic.bank.eneity;

/**
 * 提现
 */
public class WithdrewBean {
	private BankInfo baninfo;

	public BankInfo getBaninfo() {
		return baninfo;
	}

	public void setBaninfo(BankInfo baninfo) {
		this.baninfo = baninfo;
	}

}
