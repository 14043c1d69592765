/*
 * Holds one frozen-money record with the same string fields as CountInvest, plus a visibility
 * flag. It builds on QuqutityBean and is Serializable. It has no static totals.
 */
package com.syvenia.entity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

//冻结记录集合
public class FrozenSum extends QuqutityBean implements Serializable{
	private String addTime;
	private String moneyType;
	private String operateMoney;
	private String operateType;
	private String remark;
	/**
	 * Defaults to false. Because of the boolean getter naming isVisible()/setVisible, bean tools
	 * see the property as "visible".
	 */
	private boolean isVisible=false;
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
	public boolean isVisible() {
		return isVisible;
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
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	
}
