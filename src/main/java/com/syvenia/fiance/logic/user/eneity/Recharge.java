/*
 * Holds one recharge or withdrawal record as Serializable String properties: logo, amount, time,
 * status and type. The static awardAll is a boxed Double shared by all instances. It reads as null
 * until setAwardAll runs, so unboxing it before then throws a NullPointerException. Serialization
 * does not carry it.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

/**
 * Description: 充值/提现记录数据类
 */
public class Recharge extends QuqutityBean implements Serializable {

	/**
	 * 图标
	 */
	private String logo;
	/**
	 * 充值/提现金额
	 */
	private String rechargeMoney;

	public static  Double awardAll;

	public static Double getAwardAll() {
		return awardAll;
	}

	public static void setAwardAll(Double awardAll) {
		Recharge.awardAll = awardAll;
	}

	/**
	 * 操作时间
	 */
	private String rechargeTime;
	/**
	 * 交易状态
	 */
	private String status;

	/** 类型 */
	private String type;

	public String getLogo() {
		return logo;
	}

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public String getRechargeTime() {
		return rechargeTime;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public void setRechargeTime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

}
