/*
 * Describes one xplan offer. Amounts, rates, dates, counts and status are all held as raw strings,
 * so no arithmetic, parsing or range check happens here, and any formatting falls to the code that
 * reads them. It builds on QuqutityBean and gives each of its own fields a getter and a setter. It
 * adds a visibility flag, an xplanId and a class-wide type value. Implementing Serializable lets
 * an instance be written with Java serialization, which covers the non-static fields declared
 * here.
 */
package com.syvenia.entity;

import java.io.Serializable;

public class XplandetailsBean extends QuqutityBean implements Serializable{
	 private String account;  //总投资额
	  private String amountDate; //开放日期
	  /**
	   * The rate fields apr, maxApr and minApr are independent strings; nothing here keeps minApr
	   * at or below maxApr, or apr between them.
	   */
	  private String apr; //起始利率
	  private String collectEdInterest; //已收利息
	  private String collectInterest; //待收利息
	  private String count; //已投人次
	  private String earnestMax; //最大赔付保证金
	  private String earnestPercent; //赔付保证金比例
	  private String expirationDate; //到期日
	  private String forfeitpercent; //退出赔付比例
	  private String frontMoney; //前期待支付
	  private String frontYesMoney; //前期赔付
	  private String handle; //当前操作人
	  /**
	   * No relation between leastAmount, step, mostAmount and surplusMoney is enforced here, so a
	   * caller that needs one has to parse the strings first.
	   */
	  private String leastAmount; //最低购买金额
	  private String maxApr; //最高利率
	  private String minApr; //最低利率
	  private String mostAmount; //已投资额
	  private String name; //服务名称
	  private String outDate; //周期
	  private String presalePayEnd; //前期截止日
	  private String presetTim; //锁定期
	  private String repayAccountMoney; //还款金额
	  private String schedule; //进度
	  private String startTime; //开始时间
	  private String status; //状态
	  private String step; //递增金额
	  private String surplus; //剩余人次
	  private String surplusMoney; //当前可投
	  /**
	   * timeLimit carries no comment and is stored and returned like the others, with no format
	   * implied.
	   */
	  private String timeLimit;
	  
	  
	public String getAccount() {
		return account;
	}
	public String getAmountDate() {
		return amountDate;
	}
	public String getApr() {
		return apr;
	}
	public String getCollectEdInterest() {
		return collectEdInterest;
	}
	public String getCollectInterest() {
		return collectInterest;
	}
	public String getCount() {
		return count;
	}
	public String getEarnestMax() {
		return earnestMax;
	}
	public String getEarnestPercent() {
		return earnestPercent;
	}
	public String getExpirationDate() {
		return expirationDate;
	}
	public String getForfeitpercent() {
		return forfeitpercent;
	}
	public String getFrontMoney() {
		return frontMoney;
	}
	public String getFrontYesMoney() {
		return frontYesMoney;
	}
	public String getHandle() {
		return handle;
	}
	public String getLeastAmount() {
		return leastAmount;
	}
	public String getMaxApr() {
		return maxApr;
	}
	public String getMinApr() {
		return minApr;
	}
	public String getMostAmount() {
		return mostAmount;
	}
	public String getName() {
		return name;
	}
	public String getOutDate() {
		return outDate;
	}
	public String getPresalePayEnd() {
		return presalePayEnd;
	}
	public String getPresetTim() {
		return presetTim;
	}
	public String getRepayAccountMoney() {
		return repayAccountMoney;
	}
	public String getSchedule() {
		return schedule;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getStatus() {
		return status;
	}
	public String getStep() {
		return step;
	}
	public String getSurplus() {
		return surplus;
	}
	public String getSurplusMoney() {
		return surplusMoney;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	/**
	 * Each setter assigns the given value without trimming or null checks, so passing null clears
	 * a field.
	 */
	public void setAccount(String account) {
		this.account = account;
	}
	public void setAmountDate(String amountDate) {
		this.amountDate = amountDate;
	}
	public void setApr(String apr) {
		this.apr = apr;
	}
	public void setCollectEdInterest(String collectEdInterest) {
		this.collectEdInterest = collectEdInterest;
	}
	public void setCollectInterest(String collectInterest) {
		this.collectInterest = collectInterest;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setEarnestMax(String earnestMax) {
		this.earnestMax = earnestMax;
	}
	public void setEarnestPercent(String earnestPercent) {
		this.earnestPercent = earnestPercent;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public void setForfeitpercent(String forfeitpercent) {
		this.forfeitpercent = forfeitpercent;
	}
	public void setFrontMoney(String frontMoney) {
		this.frontMoney = frontMoney;
	}
	public void setFrontYesMoney(String frontYesMoney) {
		this.frontYesMoney = frontYesMoney;
	}
	public void setHandle(String handle) {
		this.handle = handle;
	}
	public void setLeastAmount(String leastAmount) {
		this.leastAmount = leastAmount;
	}
	public void setMaxApr(String maxApr) {
		this.maxApr = maxApr;
	}
	public void setMinApr(String minApr) {
		this.minApr = minApr;
	}
	public void setMostAmount(String mostAmount) {
		this.mostAmount = mostAmount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
	public void setPresalePayEnd(String presalePayEnd) {
		this.presalePayEnd = presalePayEnd;
	}
	public void setPresetTim(String presetTim) {
		this.presetTim = presetTim;
	}
	public void setRepayAccountMoney(String repayAccountMoney) {
		this.repayAccountMoney = repayAccountMoney;
	}
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public void setSurplusMoney(String surplusMoney) {
		this.surplusMoney = surplusMoney;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	/**
	 * Defaults to false, so isVisibility returns false until setVisibility(true) is called.
	 */
	private boolean visibility;

	/**
	 * Null until setXplanId is called; nothing here ties it to the name or to the other fields.
	 */
	private String xplanId;
	
	/**
	 * Static, so one type value is shared by every instance and by the class itself. Assigning it
	 * anywhere changes what all instances see, and Java serialization does not write it with an
	 * instance.
	 */
	public static int type = 1;

	/**
	 * This boolean getter uses the is prefix, so JavaBeans tools see a property named visibility.
	 */
	public boolean isVisibility() {
		return visibility;
	}
	public String getXplanId() {
		return xplanId;
	}
	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}
	public void setXplanId(String xplanId) {
		this.xplanId = xplanId;
	}
	
}
