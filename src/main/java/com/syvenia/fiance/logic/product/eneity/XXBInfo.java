/*
 * Read-only exchange record. All four values are server strings with getters only, so the coin
 * count and money need parsing before any arithmetic.
 */
package com.syvenia.fiance.logic.product.eneity;

/**
 * 一条币币兑换记录
 */
public class XXBInfo {

    private String changeType;// 兑换类型
    private String changeNum;// 兑换的币数
    private String changeMoney;// 兑换的金额
    private String changeTime;// 兑换时间

    public String getChangeType() {
        return changeType;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getChangeTime() {
        return changeTime;
    }
}
