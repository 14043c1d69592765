/*
 * Holds a user's verification profile: bank card details, real name and identity number, email,
 * mobile number and VIP service info, with separate *Ispassed status strings. All values are
 * Strings with plain accessors and no checks. Because the class is Serializable, personal values
 * such as idCardNo and mobileNum are part of any serialized copy.
 */
package com.syvenia.fiance.logic.user.eneity;

import java.io.Serializable;

/**
 * 此类描述的是：认证信息
 */
public class UserAuthenticationInfo implements Serializable {
    private String bankCode;
    private String bankName;
    /**
     * The Ispassed fields are strings, not booleans, and this class does not define their
     * encoding. Compare them against the exact values the data source uses, and treat null as
     * unknown.
     */
    private String realNameIspassed;
    /**
     * Stored exactly as given, with no masking. Any masking for display must be done by the
     * caller.
     */
    private String idCardNo;
    private String email;
    private String emailIspassed;
    private String mobileNum;
    private String realName;
    private String mobileIspassed;
    private String vipServerName;
    private String vipIspassed;
    private String vipUpdate;
    private String serviceNum;
    private String idCardType;

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getRealNameIspassed() {
        return realNameIspassed;
    }

    public void setRealNameIspassed(String realNameIspassed) {
        this.realNameIspassed = realNameIspassed;
    }

    public String getVipServerName() {
        return vipServerName;
    }

    public void setVipServerName(String vipServerName) {
        this.vipServerName = vipServerName;
    }

    public String getVipIspassed() {
        return vipIspassed;
    }

    public void setVipIspassed(String vipIspassed) {
        this.vipIspassed = vipIspassed;
    }

    public String getVipUpdate() {
        return vipUpdate;
    }

    public void setVipUpdate(String vipUpdate) {
        this.vipUpdate = vipUpdate;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getMobileIspassed() {
        return mobileIspassed;
    }

    public void setMobileIspassed(String mobileIspassed) {
        this.mobileIspassed = mobileIspassed;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailIspassed() {
        return emailIspassed;
    }

    public void setEmailIspassed(String emailIspassed) {
        this.emailIspassed = emailIspassed;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }
}
