/*
 * A plain holder for a user's account statistics. Every value is stored as a String with its own
 * getter and setter, including the yes/no flags, the count, the date and the total amount, and
 * toString prints all seven fields.
 */
package com.syvenia.fiance.logic.user.eneity;

public class UserStatistics {
    private String isUsable;      //是否可用
    private String isProduct;      //是否有定期在投
    private String investerCount;    //贷款次数
    private String age;       //所处月份
    private String isRealnameAppro;   //是否实名认证
    private String expireDate;  //认证到期时间
    private String totalMoney;    //总额度



    /**
     * Flags such as this one are strings rather than booleans, so callers compare string values
     * instead of testing a boolean.
     */
    public String getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public String getIsProduct() {
        return isProduct;
    }

    public void setIsProduct(String isProduct) {
        this.isProduct = isProduct;
    }

    public String getInvesterCount() {
        return investerCount;
    }

    public void setInvesterCount(String investerCount) {
        this.investerCount = investerCount;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsRealnameAppro() {
        return isRealnameAppro;
    }

    public void setIsRealnameAppro(String isRealnameAppro) {
        this.isRealnameAppro = isRealnameAppro;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }


    /**
     * Every value is wrapped in single quotes, so a null field prints as isUsable='null' and
     * cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "UserStatistics{" +
                "isUsable='" + isUsable + '\'' +
                ", isProduct='" + isProduct + '\'' +
                ", investerCount='" + investerCount + '\'' +
                ", age='" + age + '\'' +
                ", isRealnameAppro='" + isRealnameAppro + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                '}';
    }
}
