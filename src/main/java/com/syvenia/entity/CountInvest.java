/*
 * Holds one money record as strings: add time, money type, amount, operation type and remark. It
 * builds on QuqutityBean and can be serialized. Values pass through unchanged with no parsing.
 */
package com.syvenia.entity;

import java.io.Serializable;

public class CountInvest extends QuqutityBean implements Serializable{
	private String addTime;
	private String moneyType;
	private String operateMoney;
	private String operateType;
	private String remark;
	/**
	 * expensesAll and revenueAll are static, so each holds one value shared by every CountInvest
	 * rather than one per record. Both stay null until other code assigns them.
	 */
	public static String expensesAll;
	public static String revenueAll;
	public String getAddTime() {
		return addTime;
	}
	public String getMoneyType() {
		return moneyType;
	}
	public String getOperateMoney() {
		return operateMoney;
	}
	public String getOperateType() {
		return operateType;
	}
	public String getRemark() {
		return remark;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}
	public void setOperateMoney(String operateMoney) {
		this.operateMoney = operateMoney;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
