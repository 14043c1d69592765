/*
 * Plain Serializable holder for the four strings of a card-BIN check. All four have setters, but
 * only bank code and bank name can be read back.
 */
package com.syvenia.fiance.logic.bank.eneity;

import java.io.Serializable;

/**
 * 银行卡卡BIN校验结果，经 Intent 在绑卡页面间传递
 */
public class BankBin implements Serializable {
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 银行代码
     */
    private String bankCode;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 卡类型
     */
    private String cardType;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * cardNo and cardType have no getter here; they travel only as part of the serialised object.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
