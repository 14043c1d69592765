/*
 * Holds one bid offered for transfer, all as Strings: ids of the bid and its listing, name,
 * repayment method, capital and interest due, next repayment date, term, description, amount,
 * status and VIP level. Each field has a plain getter and setter, and toString prints a chosen
 * subset of them.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

public class TradeTransfer extends QuqutityBean implements Serializable {
	
	/**
	 * Only runs the base constructor, so all fields start null.
	 */
	public TradeTransfer() {
		super();
	}
	  //下一还款日
	private String nextRepaymentTime;
	/**
	 * Three separate ids are kept, requestId, tenderId and borrowId; nothing here ties them
	 * together, so setting one leaves the others as they were.
	 */
	private String requestId;//编号
	private String name;//名字
	private String reqMethod;//还款方式
	private String repayCapital;//应还本金
	private String repaymentInterest;//应还利息
	private String desc ;//描述
	private String account;//投标金额
	private String tenderId;//投标记录id
	private String borrowId;//投标标的id
	private String timeLimit;
	private String status;//投标状态
	private String vip ;//vip等级
	
	public String getAccount() {
		return account;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public String getDesc() {
		return desc;
	}
	public String getName() {
		return name;
	}
	public String getNextRepaymentTime() {
		return nextRepaymentTime;
	}
	public String getRepayCapital() {
		return repayCapital;
	}
	public String getRepaymentInterest() {
		return repaymentInterest;
	}
	public String getReqMethod() {
		return reqMethod;
	}
	public String getRequestId() {
		return requestId;
	}
	public String getStatus() {
		return status;
	}
	public String getTenderId() {
		return tenderId;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	
	 
	public String getVip() {
		return vip;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNextRepaymentTime(String nextRepaymentTime) {
		this.nextRepaymentTime = nextRepaymentTime;
	}
	public void setRepayCapital(String repayCapital) {
		this.repayCapital = repayCapital;
	}
	public void setRepaymentInterest(String repaymentInterest) {
		this.repaymentInterest = repaymentInterest;
	}
	public void setReqMethod(String reqMethod) {
		this.reqMethod = reqMethod;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTenderId(String tenderId) {
		this.tenderId = tenderId;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	 
	public void setVip(String vip) {
		this.vip = vip;
	}
	/**
	 * Prints requestId, name, reqMethod, repayCapital, repaymentInterest, nextRepaymentTime and
	 * timeLimit only. desc, account, tenderId, borrowId, status and vip stay out of the text, so
	 * two beans that differ only in those print alike. A null field prints as "null".
	 */
	@Override
	public String toString() {
		return "TradeTransfer [requestId=" + requestId + ", name=" + name
				+ ", reqMethod=" + reqMethod + ", repayCapital="
				+ repayCapital + ", repaymentInterest=" + repaymentInterest
				+ ", nextRepaymentTime=" + nextRepaymentTime + ", timeLimit="
				+ timeLimit + "]";
	}
	 
}
