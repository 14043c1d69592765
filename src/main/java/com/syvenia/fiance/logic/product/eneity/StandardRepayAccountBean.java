/*
 * Holds one repayment entry as Strings, amount, date, capital and order, each with a getter and
 * setter; order is text too, so sorting by it needs parsing first or "10" sorts before "2".
 */
package com.syvenia.fiance.logic.product.eneity;

public class StandardRepayAccountBean extends  QuqutityBean {
  private String repayAccount;
  private String repayDate;
  private String repayCapital;
  private String order;
public String getOrder() {
	return order;
}
public String getRepayAccount() {
	return repayAccount;
}
public String getRepayCapital() {
	return repayCapital;
}
public String getRepayDate() {
	return repayDate;
}
public void setOrder(String order) {
	this.order = order;
}
public void setRepayAccount(String repayAccount) {
	this.repayAccount = repayAccount;
}
public void setRepayCapital(String repayCapital) {
	this.repayCapital = repayCapital;
}
public void setRepayDate(String repayDate) {
	this.repayDate = repayDate;
}
  
  
}
