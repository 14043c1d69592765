/*
 * Groups two string totals with a list of XplanDetails entries. setData stores the given list
 * itself and getData returns that same list, so changes made through either reference show up in
 * both. The list is null until set.
 */
package com.syvenia.fiance.logic.records.eneity;

import java.util.List;

public class XplanDataBean {

    private String accountMoney;
    private String collectEdInterest;
    private List<XplanDetails> data;

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getCollectEdInterest() {
        return collectEdInterest;
    }

    public void setCollectEdInterest(String collectEdInterest) {
        this.collectEdInterest = collectEdInterest;
    }

    public List<XplanDetails> getData() {
        return data;
    }

    public void setData(List<XplanDetails> data) {
        this.data = data;
    }

}
