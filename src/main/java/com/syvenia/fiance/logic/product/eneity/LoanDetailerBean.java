/*
 * Serializable record for the detail view of one loan-type investment the user holds. It extends
 * TradeBean with what is still to be collected (interest, amount, next repayment time, remaining
 * periods), the lent amount, the loan id and the borrower's profile. All values are raw Strings
 * with plain accessors and no checks, so empty values reach the caller unchanged, and any numeric
 * or date handling happens elsewhere. The borrower fields share names with those in BorrowDetails,
 * but the two types do not share a parent here.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.syvenia.fiance.logic.main.entity.TradeBean;

import java.io.Serializable;

/**
 * 我的投资（借款类产品详情）
 */
public class LoanDetailerBean extends TradeBean implements Serializable {
  private String repaymentInterest; // 待收利息
  private String nextRepaymentTime; // 下次还款时间
  private String remainingDate; // 剩余期数
  private String repaymentAmount; // 待收金额
  private String borrowId; // 标Id
  private String funds; // 出借金额
  private String style; // 用户信用等级类型
  private String userName; // 用户名
  private String creditLevel; // 用户信用等级
  private String borrowyes; // 历史借款笔数
  private String overdue; // 历史逾期笔数
  private String provinceCity; // 地区
  private String income; // 年收入
  private String content; // 内心独白
  /**
   * These accessors only store and return. Unlike SelectFundBean, whose getters turn empty values
   * into "0", nothing here supplies a default.
   */
  public String getBorrowId() {
    return borrowId;
  }
  public void setBorrowId(String borrowId) {
    this.borrowId = borrowId;
  }
  public String getFunds() {
    return funds;
  }
  public void setFunds(String funds) {
    this.funds = funds;
  }
  public String getRepaymentInterest() {
    return repaymentInterest;
  }
  public void setRepaymentInterest(String repaymentInterest) {
    this.repaymentInterest = repaymentInterest;
  }
  
  public String getNextRepaymentTime() {
    return nextRepaymentTime;
  }
  public void setNextRepaymentTime(String nextRepaymentTime) {
    this.nextRepaymentTime = nextRepaymentTime;
  }
  
  public String getRemainingDate() {
    return remainingDate;
  }
  public void setRemainingDate(String remainingDate) {
    this.remainingDate = remainingDate;
  }
  public String getRepaymentAmount() {
    return repaymentAmount;
  }
  public void setRepaymentAmount(String repaymentAmount) {
    this.repaymentAmount = repaymentAmount;
  }
  public String getStyle() {
    return style;
  }
  public void setStyle(String style) {
    this.style = style;
  }
  public String getUserName() {
    return userName;
  }
  public void setUserName(String userName) {
    this.userName = userName;
  }
  public String getCreditLevel() {
    return creditLevel;
  }
  public void setCreditLevel(String creditLevel) {
    this.creditLevel = creditLevel;
  }
  public String getBorrowyes() {
    return borrowyes;
  }
  public void setBorrowyes(String borrowyes) {
    this.borrowyes = borrowyes;
  }
  public String getOverdue() {
    return overdue;
  }
  public void setOverdue(String overdue) {
    this.overdue = overdue;
  }
  public String getProvinceCity() {
    return provinceCity;
  }
  public void setProvinceCity(String provinceCity) {
    this.provinceCity = provinceCity;
  }
  public String getIncome() {
    return income;
  }
  public void setIncome(String income) {
    this.income = income;
  }
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }
}
