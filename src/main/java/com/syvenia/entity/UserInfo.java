/*
 * Carries a user's verification flags, contact details, identity number, bank data and vip server
 * name, all as strings. Each field is set and read through its own accessor pair, with no
 * validation or conversion.
 */
package com.syvenia.entity;

public class UserInfo {
	/**
	 * The capitalised field name is used only inside this class; callers reach it through
	 * getRealNameIspassed and setRealNameIspassed.
	 */
	private String RealNameIspassed;
	private String bankCode;
	private String bankName;
	private String email;
	/**
	 * The Ispassed fields are strings, not booleans, so whatever values they hold are stored and
	 * returned untouched, and a flag that was never set reads as null.
	 */
	private String emailIspassed;
	private String idCardNo;
	private String mobileIspassed;
	private String mobileNum;
	private String realName;
	private String vipIspassed;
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

	public void setMobileIspassed(String mobileIspassed) {
		this.mobileIspassed = mobileIspassed;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRealNameIspassed(String realNameIspassed) {
		// No this prefix is needed because the parameter's lower-case first letter keeps it
		// distinct from the field.
		RealNameIspassed = realNameIspassed;
	}

	public void setVipIspassed(String vipIspassed) {
		this.vipIspassed = vipIspassed;
	}

	public void setVipServerName(String vipServerName) {
		this.vipServerName = vipServerName;
	}

}
