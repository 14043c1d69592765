/*
 * Holds one fund-record row as text fields on top of QuqutityBean.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

/**
 * 此类描述的是： 资金接口数据集合
 */
public class CountInvest extends QuqutityBean implements Serializable {
	private String addTime;
	private String operateType;
	private String operateMoney;
	private String moneyType;
	private String remark;
	/**
	 * These two totals are static, so every instance shares them rather than storing them per row,
	 * and Java serialization leaves them out. Setting them while handling one record changes what
	 * all records see.
	 */
	public static String revenueAll;
	public static String expensesAll;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateMoney() {
		return operateMoney;
	}

	public void setOperateMoney(String operateMoney) {
		this.operateMoney = operateMoney;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
