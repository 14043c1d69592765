/*
 * Holds a user's identity and verification state: real name, ID card type and number, phone,
 * email, a verification flag for each, bank details and a VIP name. The flags are Strings whose
 * comments give 0 and 1; nothing here checks or converts them, so a check has to be a string
 * comparison such as "1".equals(getMobileIspassed()). It is Serializable with no declared
 * serialVersionUID, so any field change alters the derived id.
 */
package com.syvenia.entity;

import java.io.Serializable;

public class UserAuthenticationInfo implements Serializable {

	/**
	 * Only calls Object's constructor, so every field starts null.
	 */
	public UserAuthenticationInfo() {
		super();
	}

	/**
	 * 用户真实姓名
	 */
	private String realName;
	/**
	 * 身份证类型
	 */
	private String idCardType;
	/**
	 * 身份证号
	 */
	private String idCardNo;
	/**
	 * 手机号
	 */
	private String mobileNum;
	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * 手机验证状态 0 为未验证，1为通过
	 */
	private String mobileIspassed;
	/**
	 * 真实姓名验证状态 0 为未验证，1为通过
	 */
	private String RealNameIspassed;
	/**
	 * VIP冻结状态 0 为未验证，1为通过
	 */
	private String vipIspassed;

	/**
	 * 邮箱验证状态 0 为未验证，1为通过
	 */
	private String emailIspassed;

	/**
	 * 银行卡信息
	 */
	private String bankCode;

	/**
	 * 银行name
	 */
	private String bankName;

	/**
	 * vip的名字
	 */
	private String vipServerName;

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailIspassed() {
		return emailIspassed;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getIdCardType() {
		return idCardType;
	}

	public String getMobileIspassed() {
		return mobileIspassed;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getRealName() {
		return realName;
	}

	public String getRealNameIspassed() {
		return RealNameIspassed;
	}

	public String getVipIspassed() {
		return vipIspassed;
	}

	public String getVipServerName() {
		return vipServerName;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailIspassed(String emailIspassed) {
		this.emailIspassed = emailIspassed;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}

	public void setMobileIspassed(String mobileIspassed) {
		this.mobileIspassed = mobileIspassed;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * The field is RealNameIspassed with a capital R, so the assignment on the next line needs no
	 * this.; the accessors expose it as the property realNameIspassed.
	 */
	public void setRealNameIspassed(String realNameIspassed) {
		RealNameIspassed = realNameIspassed;
	}

	public void setVipIspassed(String vipIspassed) {
		this.vipIspassed = vipIspassed;
	}

	public void setVipServerName(String vipServerName) {
		this.vipServerName = vipServerName;
	}

}
