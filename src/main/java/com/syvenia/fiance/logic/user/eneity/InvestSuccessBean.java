/*
 * Holds a set of investment figures: income totals, first repayment date, amount, open and close
 * times, a date, a trade id and a nested ActivityInfo. The class passes them between Android
 * components as a Parcelable. It builds on ActivityInfo, so the parent's fields are written and
 * read first. The write and read sequences must list the same fields in the same order for a round
 * trip to work.
 */
package com.syvenia.fiance.logic.user.eneity;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvenia.fiance.logic.pay.eneity.ActivityInfo;

public class InvestSuccessBean extends ActivityInfo implements Parcelable {
    private String totalIncome;
    private String incomeDay;
    private String firstRepayDate;
    private String money;
    private String termsIncome;
    private String account;
    private String closetime;
    private String opentime;
    private String date;
    private ActivityInfo thanksGivingDayActivity;
    private String tradeId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first because the Parcel constructor calls super(in) before
        // reading any field of this class.
        super.writeToParcel(dest, flags);
        // Each string written here with writeString is read back with readString at the same
        // position. A new field must be inserted at the same place in both this method and the
        // Parcel constructor, or every later value shifts by one.
        dest.writeString(totalIncome);
        dest.writeString(incomeDay);
        dest.writeString(firstRepayDate);
        dest.writeString(money);
        dest.writeString(termsIncome);
        dest.writeString(account);
        dest.writeString(closetime);
        dest.writeString(opentime);
        dest.writeString(date);
        // writeParcelable stores the class name and accepts null, so a missing activity reads back
        // as null.
        dest.writeParcelable(thanksGivingDayActivity,flags);
    }

    public InvestSuccessBean() {
    }

    /**
     * Called by CREATOR below. It reads values in exactly the order writeToParcel wrote them.
     */
    protected InvestSuccessBean(Parcel in) {
        super(in);
        totalIncome = in.readString();
        incomeDay = in.readString();
        firstRepayDate = in.readString();
        money = in.readString();
        termsIncome = in.readString();
        account = in.readString();
        closetime = in.readString();
        opentime = in.readString();
        date = in.readString();
        thanksGivingDayActivity = in.readParcelable(ActivityInfo.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR on the concrete class when unparcelling and uses it to
     * build InvestSuccessBean instances and arrays of them.
     */
    public static final Creator<InvestSuccessBean> CREATOR = new Creator<InvestSuccessBean>() {
        @Override
        public InvestSuccessBean createFromParcel(Parcel source) {
            return new InvestSuccessBean(source);
        }

        @Override
        public InvestSuccessBean[] newArray(int size) {
            return new InvestSuccessBean[size];
        }
    };

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getIncomeDay() {
        return incomeDay;
    }

    public void setIncomeDay(String incomeDay) {
        this.incomeDay = incomeDay;
    }

    public String getFirstRepayDate() {
        return firstRepayDate;
    }

    public void setFirstRepayDate(String firstRepayDate) {
        this.firstRepayDate = firstRepayDate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTermsIncome() {
        return termsIncome;
    }

    public void setTermsIncome(String termsIncome) {
        this.termsIncome = termsIncome;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ActivityInfo getThanksGivingDayActivity() {
        return thanksGivingDayActivity;
    }

    public void setThanksGivingDayActivity(ActivityInfo thanksGivingDayActivity) {
        this.thanksGivingDayActivity = thanksGivingDayActivity;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
