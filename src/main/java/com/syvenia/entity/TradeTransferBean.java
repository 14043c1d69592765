/*
 * Carries one transfer listing as Strings: request id, name, next repayment date, term, bid price,
 * status, annual rate and total repayment. It can be built empty and filled through setters, or
 * filled in one step by the eight-argument constructor; both routes end in the same fields. Its
 * base class is the QuqutityBean imported from the product entity package, not one from its own
 * package.
 */
package com.syvenia.entity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

public class TradeTransferBean extends QuqutityBean {
     private String requestId;
    //标的名字
     private String name;
     private String nextRepaymentTime ;//下一次还款日期

    //交易日 期限
    private String timeLimit;
    ///投标价格
    private String account;

    private String status;

    //年化
    private String apr;
    //还款总额 本金+利息
    private String repaymentAmount;

    /**
     * Without this, new TradeTransferBean() would not compile, because declaring the
     * eight-argument constructor removes Java's implicit no-argument one.
     */
    public TradeTransferBean() {

    }

    /**
     * Arguments are positional and all Strings, in the same order as the field declarations, so
     * swapping two of them, such as account and apr, compiles without complaint.
     */
    public TradeTransferBean(String requestId, String name, String nextRepaymentTime, String timeLimit, String account, String status, String apr,String repaymentAmount) {
        this.requestId = requestId;
        this.name = name;
        this.nextRepaymentTime = nextRepaymentTime;
        this.timeLimit = timeLimit;
        this.account = account;
        this.status = status;
        this.apr = apr;
        this.repaymentAmount =  repaymentAmount;
     }

     public String getAccount() {
          return account;
     }

     public String getApr() {
          return apr;
     }

     public String getName() {
          return name;
     }

     public String getNextRepaymentTime() {
          return nextRepaymentTime;
     }

     public String getRepaymentAmount() {
          return repaymentAmount;
     }

     public String getRequestId() {
          return requestId;
     }

     public String getStatus() {
          return status;
     }

     public String getTimeLimit() {
          return timeLimit;
     }

     public void setAccount(String account) {
          this.account = account;
     }

     public void setApr(String apr) {
          this.apr = apr;
     }

     public void setName(String name) {
          this.name = name;
     }

     public void setNextRepaymentTime(String nextRepaymentTime) {
          this.nextRepaymentTime = nextRepaymentTime;
     }

     public void setRepaymentAmount(String repaymentAmount) {
          this.repaymentAmount = repaymentAmount;
     }

     public void setRequestId(String requestId) {
          this.requestId = requestId;
     }

     public void setStatus(String status) {
          this.status = status;
     }

     public void setTimeLimit(String timeLimit) {
          this.timeLimit = timeLimit;
     }
}
