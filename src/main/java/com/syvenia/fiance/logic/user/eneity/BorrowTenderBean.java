/*
 * Holds one tender entry: user name, money, add time, terminalVer and status, all as strings. It
 * builds on QuqutityBean and is Serializable. Values are stored and returned unchanged.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

public class BorrowTenderBean extends QuqutityBean implements Serializable{

	private String userName;
	private String money;
	private String addTime;
	private String terminalVer;
	private String status;
	/**
	 * Leaves every field null until its setter is called.
	 */
	public BorrowTenderBean() {
		super();
	}
	/**
	 * Assigns all five fields in parameter order. They are all strings, so the compiler cannot
	 * catch two swapped arguments, such as money and addTime.
	 */
	public BorrowTenderBean(String userName, String money, String addTime,
			String terminalVer, String status) {
		super();
		this.userName = userName;
		this.money = money;
		this.addTime = addTime;
		this.terminalVer = terminalVer;
		this.status = status;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getMoney() {
		return money;
	}
	public String getStatus() {
		return status;
	}
	public String getTerminalVer() {
		return terminalVer;
	}
	public String getUserName() {
		return userName;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTerminalVer(String terminalVer) {
		this.terminalVer = terminalVer;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
