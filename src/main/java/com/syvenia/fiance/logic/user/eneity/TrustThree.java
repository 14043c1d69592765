/*
 * A name/value pair describing a third-party custody account field; it can only be written.
 */
package com.syvenia.fiance.logic.user.eneity;

/**
 * 第三方托管账户信息（名称和值）
 */
public class TrustThree {
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
