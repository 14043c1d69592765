/*
 * Represents one earnings row as String properties: order, repayment amount and time, tender title
 * and type. It extends QuqutityBean and stores and returns each value unchanged.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

/**
 * Description: 收益数据类
 */
public class Profit extends QuqutityBean {

	/**
	 * 序号
	 */
	private String order;
	/**
	 * 还款金额
	 */
	private String repayAccount;
	/**
	 * 还款时间
	 */
	private String repayTime;

	public String getOrder() {
		return order;
	}

	public String getRepayAccount() {
		return repayAccount;
	}

	public String getRepayTime() {
		return repayTime;
	}

	public String getTenderTitle() {
		return tenderTitle;
	}

	public String getType() {
		return type;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setRepayAccount(String repayAccount) {
		this.repayAccount = repayAccount;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	/**
	 * Writes a field declared after the methods; declaration order makes no difference in Java.
	 */
	public void setTenderTitle(String tenderTitle) {
		this.tenderTitle = tenderTitle;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 出借项目标题
	 */
	private String tenderTitle;
	/**
	 * 类型
	 */
	private String type;
}
