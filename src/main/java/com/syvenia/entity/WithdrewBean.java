/*
 * Wraps a single BankInfo, which is stored and returned by reference unchanged.
 */
package com.syvenia.entity;

public class WithdrewBean {
	private BankInfo baninfo;

	public BankInfo getBaninfo() {
		return baninfo;
	}

	public void setBaninfo(BankInfo baninfo) {
		this.baninfo = baninfo;
	}
	
}
