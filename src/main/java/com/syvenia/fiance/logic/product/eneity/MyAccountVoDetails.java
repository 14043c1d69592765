/*
 * Serializable detail record for a transferable investment, also used in comparison with loan
 * product details. It extends QuqutityBean with amounts still to collect, transfer price, original
 * rate, fee discount, days to the next period, due dates, name, current capital and a transfer
 * flag. Values stay as raw strings, except tenderDuein, which is a list of TenderDueinbean
 * entries. Nothing is checked. Because QuqutityBean keeps total_count as a static, that count is
 * shared by every instance rather than stored per record.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.syvenia.fiance.logic.records.eneity.TenderDueinbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目详情（转让产品）
 * 借款产品详情对比
 */
public class MyAccountVoDetails extends QuqutityBean implements Serializable   {
  private String repaymentAmount; // 待收总额
  private String repaymentAmountYes; // 待收本息
  private String account; // 转让总价
  private String apr; // 原始年收益
  private String vip; // 借款人服务费折扣
  private String remainingDate; // 下一期剩余天数
  private ArrayList<TenderDueinbean> tenderDuein; // 下一期应还日期
  private String name; // 项目名称
  private String repayCapital; // 当前本金
  private String isTradeTransfer; // 是否可转让，1：是0：否（满标或流标并且已转让的不能转让）
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }
  
  public String getRepaymentAmount() {
    return repaymentAmount;
  }
  public void setRepaymentAmount(String repaymentAmount) {
    this.repaymentAmount = repaymentAmount;
  }
  public String getRepaymentAmountYes() {
    return repaymentAmountYes;
  }
  public void setRepaymentAmountYes(String repaymentAmountYes) {
    this.repaymentAmountYes = repaymentAmountYes;
  }
  public String getAccount() {
    return account;
  }
  public void setAccount(String account) {
    this.account = account;
  }
  public String getApr() {
    return apr;
  }
  public void setApr(String apr) {
    this.apr = apr;
  }
  public String getVip() {
    return vip;
  }
  public void setVip(String vip) {
    this.vip = vip;
  }
  public String getRemainingDate() {
    return remainingDate;
  }
  public void setRemainingDate(String remainingDate) {
    this.remainingDate = remainingDate;
  }
  /**
   * Returns the stored list itself, so changes made through it alter this record.
   */
  public ArrayList<TenderDueinbean> getTenderDuein() {
    return tenderDuein;
  }
  public void setTenderDuein(ArrayList<TenderDueinbean> tenderDuein) {
    this.tenderDuein = tenderDuein;
  }
  public String getRepayCapital() {
    return repayCapital;
  }
  public void setRepayCapital(String repayCapital) {
    this.repayCapital = repayCapital;
  }
  /**
   * The flag comes back as raw text, so callers compare it with "1" themselves. There is no
   * boolean helper like MonthSent.isBuy.
   */
  public String getIsTradeTransfer() {
    return isTradeTransfer;
  }
  public void setIsTradeTransfer(String isTradeTransfer) {
    this.isTradeTransfer = isTradeTransfer;
  }
}
