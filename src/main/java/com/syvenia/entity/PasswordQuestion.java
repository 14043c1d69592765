/*
 * Pairs a security question id with the user's answer as two String properties, stored and
 * returned exactly as given and null until set.
 */
package com.syvenia.entity;

/** 设置安全问题 */
public class PasswordQuestion {

    /**安全的问题id*/
    private String securityQid;

    /**安全回答答案*/
    private String securityans;

    public String getSecurityQid() {
        return securityQid;
    }

    public String getSecurityans() {
        return securityans;
    }

    public void setSecurityQid(String securityQid) {
        this.securityQid = securityQid;
    }

    public void setSecurityans(String securityans) {
        this.securityans = securityans;
    }

}
