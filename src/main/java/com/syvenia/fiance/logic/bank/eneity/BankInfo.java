/*
 * Serializable bank card record on top of QuqutityBean, holding card identity, location codes and
 * names, deletion and verification flags, withdrawal caps and a selected marker. Values are
 * Strings except the selected flag, and setters store input unchanged. Four limit values have
 * getters only, so nothing in this class ever assigns them.
 */
package com.syvenia.fiance.logic.bank.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

/**
 * 银行卡信息实体类
 */
public class BankInfo extends QuqutityBean implements Serializable{
    private String banded;
    private String bankAddress;
    private String bankCode;
    private String bankId;
    private String bankLogo;
    private String bankName;
    private String city;
    private String cityName;
    private String isCanDelete;
    private String maxCashAmount;
    private String province;
    private String provinceName;
    /**
     * Plain boolean, false by default; the accessor pair is isSelected and setSelected, so bean
     * tools see it as the property selected.
     */
    private boolean isSelected;
    private String signNo;
    /**
     * 是否已验证，"1" 为已验证
     */
    private String isVerified;
    /** 单笔限额（带单位） */
    private String limit;
    /** 单日限额 */
    private String dayLimit;
    /** 单月限额 */
    private String monthLimit;
    /** 单笔限额（不带单位），"-1" 为不限 */
    private String limitWithoutUnit;
    /**
     * Public and static, so one value is shared by every instance and any code can change it;
     * being static, it is not written by Java serialization.
     */
    public static String info;
    public String getBanded() {
        return banded;
    }
    public String getBankAddress() {
        return bankAddress;
    }
    public String getBankCode() {
        return bankCode;
    }
    public String getBankId() {
        return bankId;
    }
    public String getBankLogo() {
        return bankLogo;
    }
    public String getBankName() {
        return bankName;
    }
    public String getCity() {
        return city;
    }
    
    /**
     * cityName and provinceName are separate from city and province; each pair is set on its own,
     * and nothing here keeps them consistent.
     */
    public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getIsCanDelete() {
        return isCanDelete;
    }
    public String getMaxCashAmount() {
        return maxCashAmount;
    }
    public String getProvince() {
        return province;
    }
  
    
    public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public boolean isSelected() {
        return isSelected;
    }
    public String getSignNo() {
        return signNo;
    }
    
    public void setBanded(String banded) {
        this.banded = banded;
    }
    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public void setCity(String city) {
        this.city = city;
    }
   
    public void setIsCanDelete(String isCanDelete) {
        this.isCanDelete = isCanDelete;
    }
    public void setMaxCashAmount(String maxCashAmount) {
        this.maxCashAmount = maxCashAmount;
    }
    public void setProvince(String province) {
        this.province = province;
    }
   
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
    public String getIsVerified() {
        return isVerified;
    }
    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }
    /**
     * This getter and the next three have no matching setter, so these fields stay null unless
     * filled by a mechanism that writes fields directly.
     */
    public String getLimit() {
        return limit;
    }
    public String getDayLimit() {
        return dayLimit;
    }
    public String getMonthLimit() {
        return monthLimit;
    }
    /**
     * Check for "-1" before parsing this as a cap: used as a number, -1 would reject every
     * positive amount, e.g. 500 > -1.
     */
    public String getLimitWithoutUnit() {
        return limitWithoutUnit;
    }
   
   
    
}
