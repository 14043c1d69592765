/*
 * Holds in-memory data shared across screens in one lazily created instance: coupon, bank,
 * payment, trade, VIP and user lists set by whichever code fetches them and read later by other
 * screens. Values live only as long as the process and are held by reference, so a caller that
 * changes a list it got or set changes what every other reader sees. A few getters substitute an
 * empty list for a missing value. Three public static fields sit beside the instance and are read
 * and written directly.
 */
package com.syvenia.fiance.logic.main.entity;

import com.syvenia.fiance.logic.bank.eneity.BankBin;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.pay.eneity.PayType;
import com.syvenia.fiance.logic.pay.eneity.PaymentMethods;
import com.syvenia.fiance.logic.product.eneity.BorrowBean;
import com.syvenia.fiance.logic.user.eneity.CouponPacksList;
import com.syvenia.fiance.logic.user.eneity.EmployeeByLikeJobNum;
import com.syvenia.fiance.logic.user.eneity.NewcomerCoupon;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;
import com.syvenia.fiance.logic.user.eneity.StandardState;
import com.syvenia.fiance.logic.user.eneity.TradeTransfer;
import com.syvenia.fiance.logic.user.eneity.TrustThree;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.fiance.logic.user.eneity.VipApply;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据
 */

public class CacheObject {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CacheObject instance;

    private List<SelectCoupon> selectcoupon; //红包列表
    private List<NewcomerCoupon> Coupons;
    private List<TrustThree> trustbean;
    private String[] banks;
    private List<NewcomerCoupon> prizesbanner;
    private List<NewcomerCoupon> prizes;
    private List<SelectCoupon> packetDetatils;
    private List<CouponPacksList> couponpackslist;
    private ArrayList<BankInfo> bakns;
    private List<BorrowBean> details;
    private List<BorrowBean> details2;
    private List<PayType> paytype;
    private List<VipApply> viplist; //vip状态
    private BankInfo bankinfos;
    private List<PaymentMethods> payMethods;
    private List<TradeTransfer> tradeTransfer;
    private List<TradeBean> tradelist;
    private String info;
    private UserAuthenticationInfo authenticationInfo;
    private List<StandardState> states;
    /**
     * These static fields belong to the class rather than the instance and have no accessors; any
     * code can assign them directly.
     */
    public static String ImgUrl;
    public static UserDetailBean bean;
    private BankBin bankBin;
    private List<EmployeeByLikeJobNum> EmployeeByLikeJobNums;
    public static String checkVipExp;
    /**
     * Private so that getInstance is the only way to obtain the cache.
     */
    private CacheObject() {
    }


    public static CacheObject getInstance() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized ((CacheObject.class)) {
                if (instance == null) instance = new CacheObject();
            }
        }
        return instance;
    }

    public com.syvenia.fiance.logic.bank.eneity.BankBin getBankBin() {
        return bankBin;
    }

    public void setBankBin(BankBin bankBin) {
        // Stores the given object itself; no setter here copies, so later changes made by the
        // caller show through to every reader.
        this.bankBin = bankBin;
    }

    public List<EmployeeByLikeJobNum> getEmployeeByLikeJobNums() {
        return EmployeeByLikeJobNums;
    }

    public void setEmployeeByLikeJobNums(List<EmployeeByLikeJobNum> employeeByLikeJobNums) {
        EmployeeByLikeJobNums = employeeByLikeJobNums;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<TradeTransfer> getTradeTransfer() {
        return tradeTransfer;
    }

    public void setTradeTransfer(List<TradeTransfer> tradeTransfer) {
        this.tradeTransfer = tradeTransfer;
    }

    public List<TradeBean> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<TradeBean> tradelist) {
        this.tradelist = tradelist;
    }

    public UserAuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    public void setAuthenticationInfo(UserAuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public List<BorrowBean> getDetails2() {
        // A missing value yields a fresh empty list that is not stored, so items added to it are
        // lost; a list that was set is returned as is and shared. getDetails, getStates and
        // getBakns behave the same way.
        return details2 == null ? new ArrayList<>() : details2;
    }

    public void setDetails2(List<BorrowBean> details2) {
        this.details2 = details2;
    }

    public List<BorrowBean> getDetails() {
        return details == null ? new ArrayList<>() : details;
    }

    public void setDetails(List<BorrowBean> details) {
        this.details = details;
    }

    /**
     * Like most plain getters here, this returns null until its setter has run, so callers need a
     * null check.
     */
    public List<PaymentMethods> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<PaymentMethods> payMethods) {
        this.payMethods = payMethods;
    }

    public List<StandardState> getStates() {
        return states == null ? new ArrayList<>() : states;
    }

    public void setStates(List<StandardState> states) {
        this.states = states;
    }

    public List<TrustThree> getTrustbean() {
        return trustbean;
    }

    public void setTrustbean(List<TrustThree> trustbean) {
        this.trustbean = trustbean;
    }

    public ArrayList<BankInfo> getBakns() {
        return bakns == null ? new ArrayList<>() : bakns;
    }

    public void setBakns(ArrayList<BankInfo> bakns) {
        this.bakns = bakns;
    }


    public List<VipApply> getViplist() {
        // Unlike getDetails, the new empty list is stored, so later calls share it and items added
        // to it stay cached until setViplist replaces it.
        if (viplist == null) {
            viplist = new ArrayList<>();
        }

        return viplist;
    }

    public void setViplist(List<VipApply> viplist) {
        this.viplist = viplist;
    }

    public List<PayType> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PayType> paytype) {
        this.paytype = paytype;
    }

    public List<NewcomerCoupon> getPrizesbanner() {
        return prizesbanner;
    }

    public void setPrizesbanner(List<NewcomerCoupon> prizesbanner) {
        this.prizesbanner = prizesbanner;
    }

    public List<NewcomerCoupon> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<NewcomerCoupon> prizes) {
        this.prizes = prizes;
    }

    public List<SelectCoupon> getPacketDetatils() {
        return packetDetatils;
    }

    public void setPacketDetatils(List<SelectCoupon> packetDetatils) {
        this.packetDetatils = packetDetatils;
    }

    public List<CouponPacksList> getCouponpackslist() {
        return couponpackslist;
    }

    public void setCouponpackslist(List<CouponPacksList> couponpackslist) {
        this.couponpackslist = couponpackslist;
    }

    public List<SelectCoupon> getSelectcoupon() {
        return selectcoupon;
    }

    public void setSelectcoupon(List<SelectCoupon> selectcoupon) {
        this.selectcoupon = selectcoupon;
    }

    public List<NewcomerCoupon> getCoupons() {
        return Coupons;
    }

    public void setCoupons(List<NewcomerCoupon> coupons) {
        Coupons = coupons;
    }

    /**
     * The array itself is returned, so writes into it change the cached value.
     */
    public String[] getBanks() {
        return banks;
    }

    public void setBanks(String[] banks) {
        this.banks = banks;
    }

    public BankInfo getBankinfos() {
        return bankinfos;
    }

    public void setBankinfos(BankInfo bankinfos) {
        this.bankinfos = bankinfos;
    }
}
