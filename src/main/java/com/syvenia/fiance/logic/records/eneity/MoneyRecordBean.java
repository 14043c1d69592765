/*
 * Models one fund transaction row as Strings: time, amount, type, remark and status. A per-row
 * boolean controls whether the row is shown or hidden. The flag is an ordinary Serializable field,
 * so it is saved and restored with the data.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

public class MoneyRecordBean extends QuqutityBean implements Serializable {
	/**交易时间*/
	private String addTime;

	/**收入，支出金额*/
	private String operateMoney;

	/**账户支付 投标，网银支付，其他*/
	private String operateType;

	/**备注*/
	private String remark;

	public String getStatus() {
		return status;
	}

/**状态*/
	private String status;

	/**
	 * Starts false, so each new record begins hidden until setVisible(true) is called; isVisible
	 * and setVisible expose it as a boolean property named visible.
	 */
	private boolean isVisible=false;//显示与隐藏

	public String getAddTime() {
		return addTime;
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

	public void setOperateMoney(String operateMoney) {
		this.operateMoney = operateMoney;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
