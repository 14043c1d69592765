/*
 * Serializable summary of one loan built on QuqutityBean, with String fields for amounts, rate,
 * progress, status, type and tender bounds, plain accessors, and one class-wide flag.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

/**
 * 借款的信息
 */
public class BorrowBean extends QuqutityBean implements Serializable{

   
    
    /**
     * Static and public, so one value is shared by all instances and any code may flip it; it
     * starts false and is not saved with serialized objects.
     */
    public static boolean isType = false;
	private String account;//账户
    private String accountYes;//可投金额
    private String apr;//借款利率
    private String award;//奖励
    /**
     * id and borrowId are independent; either may be set without the other.
     */
    private String id;//id
    private String name;//借款名称
    private String schedule;//进度
    private String status;//状态
    /**
     * surplus and surplus2 are separate fields with no link between them; setting one never
     * updates the other.
     */
    private String surplus;//可投金额
    private String timeLimit;//借期
    private String type;//类型
    private String borrowId;//借款ID
    private String lowestTender;//最低投标金额
    private String mostTender;//最高投标金额
    private String surplus2;//可投金额（列表显示用）
	public String getAccount() {
		return account;
	}
	public String getAccountYes() {
		return accountYes;
	}
	public String getApr() {
		return apr;
	}
	public String getAward() {
		return award;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getSchedule() {
		return schedule;
	}
	public String getStatus() {
		return status;
	}
	public String getSurplus() {
		return surplus;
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
	public void setAccountYes(String accountYes) {
		this.accountYes = accountYes;
	}
	public void setApr(String apr) {
		this.apr = apr;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public String getLowestTender() {
		return lowestTender;
	}
	public String getMostTender() {
		return mostTender;
	}
	/**
	 * surplus2 has a getter but no setter, so nothing in this class assigns it, and it stays null
	 * unless written directly to the field.
	 */
	public String getSurplus2() {
		return surplus2;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public void setLowestTender(String lowestTender) {
		this.lowestTender = lowestTender;
	}
	public void setMostTender(String mostTender) {
		this.mostTender = mostTender;
	}

}
