/*
 * Holds a user's account profile: id and names, cash and credit figures, login and payment
 * passwords, contact details, security grades and question, last login, sharer, verification flag,
 * registration time, head image link and a linked BankInfo. Every field has one getter and one
 * setter that store and return the value as given, with no parsing or checks. Fields are declared
 * both before and after the accessors, which Java allows, and the last four sit at the end of the
 * class. It does not implement Serializable.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.bank.eneity.BankInfo;

public class UserDetailBean {


	/**
	 * userId is the only identifier field; userName and nickName are separate fields, and nothing
	 * here links them.
	 */
	private String userId;
	/**
	 * 现金余额
	 */
	private String cleanMoney;
	/**
	 * 授信额度
	 */
	private String creditLimit;
	/**
	 * 可用额度
	 */
	private String creditMoney;

	/**
	 * 真实姓名
	 */
	private String realName;
	
	/**
	  输入密码次数，三次锁定
     */
	private String status ;
	
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 登陆密码
	 */
	private String logPassword;
	/**
	 * 支付密码
	 */
	private String payPassword;
	/**
	 * 手机
	 */
	private String mobileNum;
	/**
	 * 安全等级
	 */
	private String securityGrade;

	/**
	 * 信息等级
	 */
	private String infoGrade;
	/**
	 * 安全问题ID
	 */
	private String securityQid;
	
	
	/**
	 * 安全问题答案
	 */
	private String securityans;

	/**
	 * 上次登陆时间
	 */
	private String lastLoginTime;
	/**
	 * 上次登陆IP
	 */
	private String Ipadd;
	/**
	 * 分享人
	 */
	private String sharePerson;
	
	public String getAddTime() {
		return addTime;
	}

	/**
	 * Returns the stored BankInfo itself, not a copy, so changes made through the returned object
	 * show up in this bean; it is null until setBaninfo is called.
	 */
	public BankInfo getBaninfo() {
		return baninfo;
	}

	public String getCleanMoney() {
		return cleanMoney;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public String getCreditMoney() {
		return creditMoney;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getInfoGrade() {
		return infoGrade;
	}

	public String getIpadd() {
		return Ipadd;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getLogPassword() {
		return logPassword;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public String getRealName() {
		return realName;
	}

	public String getRealNameIspassed() {
		return realNameIspassed;
	}

	public String getSecurityGrade() {
		return securityGrade;
	}

	public String getSecurityQid() {
		return securityQid;
	}

	public String getSecurityans() {
		return securityans;
	}

	public String getSharePerson() {
		return sharePerson;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * Stores the reference as given, so the caller and this bean share one BankInfo; passing null
	 * clears it.
	 */
	public void setBaninfo(BankInfo baninfo) {
		this.baninfo = baninfo;
	}

	public void setCleanMoney(String cleanMoney) {
		this.cleanMoney = cleanMoney;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}

	public void setCreditMoney(String creditMoney) {
		this.creditMoney = creditMoney;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setInfoGrade(String infoGrade) {
		this.infoGrade = infoGrade;
	}

	/**
	 * The field is Ipadd with a capital I, so no this. is needed; the accessors expose it as the
	 * property ipadd.
	 */
	public void setIpadd(String ipadd) {
		Ipadd = ipadd;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLogPassword(String logPassword) {
		this.logPassword = logPassword;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Writes a field declared near the end of the class; using it before its declaration is legal
	 * because fields are class members, not local variables.
	 */
	public void setRealNameIspassed(String realNameIspassed) {
		this.realNameIspassed = realNameIspassed;
	}

	public void setSecurityGrade(String securityGrade) {
		this.securityGrade = securityGrade;
	}

	public void setSecurityQid(String securityQid) {
		this.securityQid = securityQid;
	}

	public void setSecurityans(String securityans) {
		this.securityans = securityans;
	}

	public void setSharePerson(String sharePerson) {
		this.sharePerson = sharePerson;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 是否通过实名认证
	 */
	private String realNameIspassed;
	
	

	/**
	 * 注册时间
	 */
	private String addTime;
	
	
	
	/**
	 * 头像图片连接
	 */
	private String headImg;

	/**
	 * 银行卡信息
	 */

	private BankInfo baninfo;

}
