/*
 * Serializable product detail whose fields are all server strings, read through getters. Two
 * derived getters cut the daily start and end times down to hours and minutes through hourMinute.
 * Flags such as curUserCanBuy, isNewUser and isGameOver stay as text, so callers compare strings,
 * not booleans. Because the class is Serializable, every field must itself be serialisable to pass
 * through an Intent.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

/**
 * 七壹（七天大胜）/月进斗金产品详情；在详情页和确认投资页之间以 Intent 传递
 */
public class SevenVictorBean implements Serializable {

    private String prodKindCode;// 产品编号（投资时作为 deployId）
    private String name;// 产品名称
    private String type;// 产品类型 1：七天大胜 其它：月进斗金
    private String apr;// 年化收益
    private String floatApr;// 新手加息
    private String timeLimit;// 锁定期
    private String validDays;// 有效天数
    private String lowestTender;// 最低起投金额
    private String mostTender;// 单笔最高可投金额
    private String stepSum;// 递增金额
    private String untendSum;// 剩余可投金额
    private String percent;// 完成度，如 0.37
    private String totalCount;// 加入人数
    private String startDate;// 每日开抢时间 yyyy-MM-dd HH:mm:ss
    private String endDate;// 每日结束时间 yyyy-MM-dd HH:mm:ss
    private String curUserCanBuy;// 当前用户能否购买 yes/no
    private String isNewUser;// 是否新用户 true/false
    private String isGameOver;// 1：今日已售罄

    public String getProdKindCode() {
        return prodKindCode;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getApr() {
        return apr;
    }

    public String getFloatApr() {
        return floatApr;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getValidDays() {
        return validDays;
    }

    public String getLowestTender() {
        return lowestTender;
    }

    public String getMostTender() {
        return mostTender;
    }

    public String getStepSum() {
        return stepSum;
    }

    public String getUntendSum() {
        return untendSum;
    }

    public String getPercent() {
        return percent;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * 开抢时间的时和分，如 "2016-05-01 10:00:00" 得 "10:00"
     */
    public String getStartDate2() {
        return hourMinute(startDate);
    }

    /**
     * 结束时间的时和分，如 "2016-05-01 22:00:00" 得 "22:00"
     */
    public String getEndDate2() {
        return hourMinute(endDate);
    }

    public String getCurUserCanBuy() {
        return curUserCanBuy;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public String getIsGameOver() {
        return isGameOver;
    }

    /**
     * Takes the part after the first space and keeps at most five characters. For example, "day
     * 22:15:30" becomes "22:15:30" and then "22:15". A null date gives an empty string, so a view
     * never shows "null".
     */
    private static String hourMinute(String date) {
        if (date == null) {
            return "";
        }
        // indexOf finds the first space only, so everything after it is kept, later spaces
        // included. Text with no space at all is used whole.
        String time = date.contains(" ") ? date.substring(date.indexOf(' ') + 1) : date;
        // Strings of five characters or fewer pass through unchanged; for example, "8:05" stays
        // "8:05" and is not padded.
        return time.length() > 5 ? time.substring(0, 5) : time;
    }
}
