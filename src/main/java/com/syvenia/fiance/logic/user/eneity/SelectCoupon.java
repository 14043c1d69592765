/*
 * Holds one coupon as String properties with plain accessors: code, amount or percent, dates,
 * status, selection flag and descriptions. Two values are static and so shared by every coupon:
 * briefDesc, which is null until assigned, and quota, a primitive double that starts at 0.0.
 * Assigning either one changes it for all coupons at once. The per-coupon money is a String while
 * quota is numeric, so comparing them requires the caller to parse.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

/**优惠券*/
public class SelectCoupon extends QuqutityBean{

        /**简单描述*/
        public static   String briefDesc;

        /**最高限额*/
        public static double quota;

        /**优惠券获取范围*/

        private String acquire;
    /**优惠券码*/
    private  String couponCode;
    /**优惠券描述*/
    private String desc;
    /** 到期时间*/
    private String endTime;
    /**是否选中*/
    private String isCheck;
    /** 金额*/
    private String money;
    /**百分比*/
    private String percent;
    /**描述*/
    private String remark;
    /**发放时间*/
    private String startTime;
    /**当前状态*/
    private String status;
    /** 使用时间*/
    private String useTime;

        public String getAcquire() {
                return acquire;
        }

        public String getCouponCode() {
                return couponCode;
        }

        public String getDesc() {
                return desc;
        }

        public String getEndTime() {
                return endTime;
        }

        /**
         * Selection state is a String rather than a boolean, so a check must compare text; null
         * means it was never set.
         */
        public String getIsCheck() {
                return isCheck;
        }

        public String getMoney() {
                return money;
        }

        /**
         * Percent and money are separate fields; nothing here chooses between them or keeps them
         * mutually exclusive.
         */
        public String getPercent() {
                return percent;
        }

        public String getRemark() {
                return remark;
        }

        public String getStartTime() {
                return startTime;
        }

        public String getStatus() {
                return status;
        }

        public String getUseTime() {
                return useTime;
        }

        /**
         * Stores the acquisition scope as given; like every setter here, it replaces the previous
         * value without checks.
         */
        public void setAcquire(String acquire) {
                this.acquire = acquire;
        }

        public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
        }

        public void setDesc(String desc) {
                this.desc = desc;
        }

        public void setEndTime(String endTime) {
                this.endTime = endTime;
        }

        public void setIsCheck(String isCheck) {
                this.isCheck = isCheck;
        }

        public void setMoney(String money) {
                this.money = money;
        }

        public void setPercent(String percent) {
                this.percent = percent;
        }

        public void setRemark(String remark) {
                this.remark = remark;
        }

        public void setStartTime(String startTime) {
                this.startTime = startTime;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public void setUseTime(String useTime) {
                this.useTime = useTime;
        }
}
