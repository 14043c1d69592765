/*
 * Holds a bank card record as three Strings, bank_name, card_no and no_agree, each passed through
 * a plain getter and setter with no checks or formatting.
 */
package com.syvenia.entity;

public class UnionPay {
	 private String bank_name ;
	 
	 private String card_no ;
	 private String no_agree ;
	public String getBank_name() {
		return bank_name;
	}
	public String getCard_no() {
		return card_no;
	}
	public String getNo_agree() {
		return no_agree;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}
	 
	 
}
