/*
 * Holds the state of one listing or bid in ten String fields, each with a plain getter and setter:
 * name, rate, type, status, term, bid time, schedule, effective money, money and borrow id.
 * Nothing here parses or relates them, so any progress or remaining amount derived from schedule,
 * money and effectiveMoney is computed by the code that reads the bean.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

/**
 * 标状态实体类；
 *
 */
public class StandardState  extends QuqutityBean{
  private String name;
  private String apr;
  private String type;
  private String status;
  private String timeLimit;
  private String tenderAddtime; 
  private String schedule; 
  private String effectiveMoney;
  private String money;
  /**
   * borrowId is the only link to a listing record; it is stored as given, with no format check.
   */
  private String borrowId;
public String getApr() {
	return apr;
}
public String getBorrowId() {
	return borrowId;
}
public String getEffectiveMoney() {
	return effectiveMoney;
}
public String getMoney() {
	return money;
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
public String getTenderAddtime() {
	return tenderAddtime;
}
public String getTimeLimit() {
	return timeLimit;
}
public String getType() {
	return type;
}
public void setApr(String apr) {
	this.apr = apr;
}
public void setBorrowId(String borrowId) {
	this.borrowId = borrowId;
}
public void setEffectiveMoney(String effectiveMoney) {
	this.effectiveMoney = effectiveMoney;
}
public void setMoney(String money) {
	this.money = money;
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
public void setTenderAddtime(String tenderAddtime) {
	this.tenderAddtime = tenderAddtime;
}
public void setTimeLimit(String timeLimit) {
	this.timeLimit = timeLimit;
}
public void setType(String type) {
	this.type = type;
}
  
}
