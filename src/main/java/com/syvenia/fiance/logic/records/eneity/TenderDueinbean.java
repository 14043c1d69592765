/*
 * Represents one repayment entry (total, interest, principal and date) as strings, and orders
 * entries by their numeric type code. It is Serializable and extends QuqutityBean. toString lists
 * all five of its own fields for logging.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TenderDueinbean extends QuqutityBean implements Serializable, Comparable<TenderDueinbean> {

    /**
     * Must hold a decimal integer string. compareTo and SortByType pass it to Integer.parseInt,
     * which throws NumberFormatException for null or non-numeric text.
     */
    String type;
    String tenderDuein;//还款金额
    String repaymentInterest;//利息
    String repayCapital;//本金
    String repayTime;//还款日期

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTenderDuein() {
        return tenderDuein;
    }

    public void setTenderDuein(String tenderDuein) {
        this.tenderDuein = tenderDuein;
    }

    public String getRepaymentInterest() {
        return repaymentInterest;
    }

    public void setRepaymentInterest(String repaymentInterest) {
        this.repaymentInterest = repaymentInterest;
    }

    public String getRepayCapital() {
        return repayCapital;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    @Override
    public String toString() {
        return "TenderDueinbean [type=" + type + ", tenderDuein=" + tenderDuein + ", repaymentInterest="
                + repaymentInterest + ", repayCapital=" + repayCapital + ", repayTime=" + repayTime + "]";
    }

    /**
     * Orders only by the numeric type. Two items with equal type compare as equal.
     */
    @Override
    public int compareTo(TenderDueinbean arg0) {
        // Parsing as integers makes "2" sort before "10", where plain string order would put "10"
        // first.
        Integer MyType = Integer.parseInt(this.getType());
        Integer OtherType = Integer.parseInt(arg0.getType());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            sdf.parse(this.repayTime);
            sdf.parse(arg0.getRepayTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return MyType.compareTo(OtherType);
    }

    /**
     * This is an inner, non-static class, so getType() reads the enclosing instance's type. It
     * returns 1 when that type is smaller than arg0's and -1 otherwise, giving a descending order;
     * for example, enclosing "1" against "3" gives 1.
     */
    public class SortByType implements Comparable<TenderDueinbean> {


        @Override
        public int compareTo(TenderDueinbean arg0) {
            Integer MyType = Integer.parseInt(getType());
            Integer OtherType = Integer.parseInt(arg0.getType());
            return MyType < OtherType ? 1 : -1;
        }
    }


}
