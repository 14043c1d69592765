/*
 * Holds one user's money summary as a flat set of String values: balances, frozen and pending
 * amounts, credit coins and their money value, running totals, and the limits and fees for
 * withdrawals. Every field has a plain getter and setter with no parsing, rounding or validation.
 * Callers must convert the strings themselves and decide what a null or empty value means. All
 * fields are Strings, so Java serialization can write the whole object without other types needing
 * to be serializable.
 */
package com.syvenia.fiance.logic.user.eneity;

import java.io.Serializable;

public class MoneyInfo implements Serializable {

	private String userAccount; // 用户账号
	private String useMoney; // 可用余额
	private String totalMoney;// 累计资产
	private String collectionMoney; // 待收金额
	private String noUseMoney;// 冻结金额
	private String coins; // 信用金
	private String countRecharge; // 累计充值
	private String countCash; // 累计提现
	private String experienceMoney; // 体验金
	/**
	 * Kept as text even though it is a count. Parse it before comparing it as a number, and tell a
	 * value such as "0" apart from a missing null one.
	 */
	private String freeCount; // 剩余免费提提现次数
	/**
	 * The rate is stored exactly as received and this class never applies it. Any fee computed
	 * from it, together with minimumCharge and maximumCharge, is worked out by the caller.
	 */
	private String cashRate; // 提现费率
	private String minimumCharge; // 最低免费提现金额
	private String profitAll; // 累计收益
	private String currentMonthEarnings;// 本月待收收益
	private String couldCashMoney;// 可提金额
	private String redenvelopeRecord; // 红包记录提示
	private String maximumCharge; // 最高无费提现金额
	/**
	 * This class fixes no meaning for cashInfoFlag, cashFaq or totalEffectiveMoney; they pass
	 * through unchanged.
	 */
	private String cashInfoFlag;
	private String cashFaq;
	private String totalEffectiveMoney;
	/**
	 * coinsMoney and coinsRatio are stored independently of coins, and nothing here derives one
	 * from the others. To stay consistent, all three must be set from the same source.
	 */
	private String coinsMoney; // 信用金对应的金额
	private String coinsRatio;  // 比率



	public String getCoinsMoney() {
		return coinsMoney;
	}

	public void setCoinsMoney(String coinsMoney) {
		this.coinsMoney = coinsMoney;
	}

	public String getCoinsRatio() {
		return coinsRatio;
	}

	public void setCoinsRatio(String coinsRatio) {
		this.coinsRatio = coinsRatio;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getRedenvelopeRecord() {
		return redenvelopeRecord;
	}

	public void setRedenvelopeRecord(String redenvelopeRecord) {
		this.redenvelopeRecord = redenvelopeRecord;
	}

	public String getCouldCashMoney() {
		return couldCashMoney;
	}

	public void setCouldCashMoney(String couldCashMoney) {
		this.couldCashMoney = couldCashMoney;
	}

	public String getCurrentMonthEarnings() {
		return currentMonthEarnings;
	}

	public void setCurrentMonthEarnings(String currentMonthEarnings) {
		this.currentMonthEarnings = currentMonthEarnings;
	}

	public String getProfitAll() {
		return profitAll;
	}

	public void setProfitAll(String profitAll) {
		this.profitAll = profitAll;
	}

	public String getUseMoney() {
		return useMoney;
	}

	public void setUseMoney(String useMoney) {
		this.useMoney = useMoney;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getCollectionMoney() {
		return collectionMoney;
	}

	public void setCollectionMoney(String collectionMoney) {
		this.collectionMoney = collectionMoney;
	}

	public String getNoUseMoney() {
		return noUseMoney;
	}

	public void setNoUseMoney(String noUseMoney) {
		this.noUseMoney = noUseMoney;
	}

	public String getCountRecharge() {
		return countRecharge;
	}

	public void setCountRecharge(String countRecharge) {
		this.countRecharge = countRecharge;
	}

	public String getCountCash() {
		return countCash;
	}

	public void setCountCash(String countCash) {
		this.countCash = countCash;
	}

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public String getExperienceMoney() {
		return experienceMoney;
	}

	public void setExperienceMoney(String experienceMoney) {
		this.experienceMoney = experienceMoney;
	}


	public String getTotalEffectiveMoney() {
		return totalEffectiveMoney;
	}

	public void setTotalEffectiveMoney(String totalEffectiveMoney) {
		this.totalEffectiveMoney = totalEffectiveMoney;
	}

	public String getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(String freeCount) {
		this.freeCount = freeCount;
	}

	public String getCashRate() {
		return cashRate;
	}

	public void setCashRate(String cashRate) {
		this.cashRate = cashRate;
	}

	public String getMinimumCharge() {
		return minimumCharge;
	}

	public void setMinimumCharge(String minimumCharge) {
		this.minimumCharge = minimumCharge;
	}

	public String getCashFaq() {
		return cashFaq;
	}

	public void setCashFaq(String cashFaq) {
		this.cashFaq = cashFaq;
	}

	public String getCashInfoFlag() {
		return cashInfoFlag;
	}

	public void setCashInfoFlag(String cashInfoFlag) {
		this.cashInfoFlag = cashInfoFlag;
	}

	public String getMaximumCharge() {
		return maximumCharge;
	}

	public void setMaximumCharge(String maximumCharge) {
		this.maximumCharge = maximumCharge;
	}




}
