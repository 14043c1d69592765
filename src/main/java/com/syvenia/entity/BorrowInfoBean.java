/*
 * Request holder for a borrow action sent to the backend: four Strings with getters and setters on
 * top of QuqutityBean, and no validation.
 */
package com.syvenia.entity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

/**
 * 发送给后台的信息
 */
public class BorrowInfoBean extends QuqutityBean{
	private String userId;
	private String borrowId;
	private String accountYes;
	private String payPassword;

	public BorrowInfoBean(){
		
	}
	/**
	 * Stores the arguments in the order userId, borrowId, accountYes, payPassword, exactly as
	 * given; the empty constructor leaves all four null for setters to fill.
	 */
	public BorrowInfoBean(String userId,String borrowId,String accountYes,String payPassword){
		this.userId = userId;
		this.borrowId = borrowId;
		this.accountYes = accountYes;
		this.payPassword =payPassword;
	}
	
	public String getAccountYes() {
		return accountYes;
	}
	public String getBorrowId() {
		return borrowId;
	}

	public String getPayPassword() {
		return payPassword;
	}
	public String getUserId() {
		return userId;
	}

	public void setAccountYes(String accountYes) {
		this.accountYes = accountYes;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
