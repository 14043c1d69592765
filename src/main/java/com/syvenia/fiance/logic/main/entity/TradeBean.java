/*
 * Carries one row of the trading-area listing as Strings: image link, amount, name, ids, rate,
 * term, type and transfer details. It also has one static flag shared by the whole process. Eight
 * fields have getter and setter pairs; repayCapital, paymentMethod and borrowType have getters
 * only, so nothing in this class assigns them.
 */
package com.syvenia.fiance.logic.main.entity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

public class TradeBean extends QuqutityBean implements Serializable {
	  
	private String headImg ;//头像图片连接
	private String account;//金额
	private String name;//标的名字
	private String requestId;//标的id
	private String tenderId;
	private String apr;//利息
	private String timeLimit;//期限
	private String type;//标的类型
	private String repayCapital;//待收本金（转让价格）
	private String paymentMethod;//还款方式
	private String borrowType;//借款类型 1、2、3 对应列表图标
	/**
	 * Static and public, so it is one value for every TradeBean and any code can change it; it
	 * starts false, and no method here reads or writes it.
	 */
	public static boolean isType = false;//交易专区标的列表的回调
	
	public String getAccount() {
		return account;
	}
	public String getApr() {
		return apr;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getName() {
		return name;
	}
	public String getRequestId() {
		return requestId;
	}
	public String getTenderId() {
		return tenderId;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public String getType() {
		return type;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setApr(String apr) {
		this.apr = apr;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setTenderId(String tenderId) {
		this.tenderId = tenderId;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRepayCapital() {
		return repayCapital;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public String getBorrowType() {
		return borrowType;
	}

}
